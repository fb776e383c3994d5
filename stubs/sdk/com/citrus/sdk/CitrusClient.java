// Stand-in for the Citrus payment SDK (billing, not served by a registry): payments come back unpaid unless a test turns them on.
package com.citrus.sdk;

import android.content.Context;

import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CashoutInfo;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;
import com.citrus.sdk.response.PaymentResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CitrusClient {
    private static final CitrusClient INSTANCE = new CitrusClient();
    private static volatile boolean paymentsSucceedForTest;

    public static CitrusClient getInstance(Context context) { return INSTANCE; }

    /** For tests only; off by default, and nothing in the app turns it on. */
    public static void setPaymentsSucceedForTest(boolean succeed) { paymentsSucceedForTest = succeed; }

    public void init(String signUpId, String signUpSecret, String signInId, String signInSecret,
                     String vanity, Environment environment) { }
    public void enableLog(boolean enable) { }
    public void enableAutoOtpReading(boolean enable) { }
    public void isAutoLoadAvailable(Callback<Boolean> callback) { callback.success(false); }

    public void saveCashoutInfo(CashoutInfo info, Callback<CitrusResponse> cb) { cb.error(new CitrusError("No cashout")); }
    public void cashout(CashoutInfo info, Callback<PaymentResponse> cb) { cb.error(new CitrusError("No cashout")); }

    public void payByCard(Amount amount, String cardNumber, String expiry, String cvv, String holderName,
                          Callback<TransactionResponse> callback) {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("[\\s-]", "");
        if (amount == null || !digits.matches("\\d{12,19}")) {
            callback.error(new CitrusError("Invalid card number"));
            return;
        }
        // In this stub, success depends only on the test flag and no card is charged, unlike the
        // real client, which sends the payment to the Citrus gateway.
        boolean paid = paymentsSucceedForTest;
        String status = paid ? "SUCCESS" : "FAIL";
        String message = paid ? "Transaction Successful" : "Transaction Failed: no payment service here";
        String last4 = digits.substring(digits.length() - 4);
        String txId = "CTX" + Long.toString(System.currentTimeMillis(), 36).toUpperCase(Locale.US) + last4;
        try {
            JSONObject json = new JSONObject().put("TxStatus", status).put("TxId", txId)
                    .put("TxMsg", message).put("amount", amount.getValue());
            if (paid) {
                char first = digits.charAt(0);
                json.put("cardType", first == '4' ? "VISA" : first == '5' ? "MCRD" : first == '3' ? "AMEX" : "RUPAY")
                        .put("txnDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                        .put("cardHolderName", holderName)
                        .put("maskedCardNumber", digits.substring(0, 6) + "X".repeat(digits.length() - 10) + last4)
                        .put("signature", Integer.toHexString((txId + status + amount.getValue()).hashCode()));
            }
            callback.success(new TransactionResponse(message, json));
        } catch (JSONException e) {
            callback.error(new CitrusError(e.getMessage()));
        }
    }
}
