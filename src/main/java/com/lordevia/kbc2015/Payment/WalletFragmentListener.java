/*
 * Callbacks that a payment screen raises on its host: the payment result, an auto-load choice, a
 * profile update, a message to show and the wallet and gateway split option.
 */
package com.lordevia.kbc2015.Payment;

import android.support.v4.app.Fragment;

import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;

/**
 * What the payment pages call on their activity (CardPaymentActivity).
 */
public interface WalletFragmentListener {

    void onPaymentComplete(Utilsp.PaymentType paymentType, TransactionResponse transactionResponse, String C_Type, String transactionResponseJsonResponse);

    void onAutoLoadSelected(Utilsp.PaymentType paymentType, Amount amount, String updatedLoadAmount, String updatedThresholdAmount, boolean isUpdate);

    void onUpdateProfileSelected();

    void showSnackBar(String message);

    /**
     * Receives the fragment that was showing when the split option was chosen.
     */
    void onWalletPgSplitOptionSelected(Fragment currentFragment);
}
