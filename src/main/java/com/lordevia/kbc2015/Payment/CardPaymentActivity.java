/*
 * Runs a two-tab card checkout: a pager shows a credit-card form and a debit-card form, both built
 * from the payment type and amount fixed in onCreate. The payment SDK client is set up once at
 * creation and reports results back through the WalletFragmentListener callbacks. When a
 * transaction returns the success message and its JSON carries a SUCCESS status, the parsed fields
 * are posted to the app's server by sendPaymentRequest. A server reply with success 1 closes this
 * screen and opens JackpotQuestion. User-facing messages are shown as toasts through showSnackBar.
 */
package com.lordevia.kbc2015.Payment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CashoutInfo;
import com.citrus.sdk.classes.CitrusConfig;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;
import com.citrus.sdk.response.PaymentResponse;
import com.lordevia.kbc2015.JackpotQuestion;
import com.lordevia.kbc2015.R;
import com.lordevia.kbc2015.restapi.AppController;
import com.lordevia.kbc2015.restapi.QBQueries;
import com.lordevia.kbc2015.widget.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymentActivity extends FragmentActivity implements WalletFragmentListener {

    TextView tvTitle, tvJackpot;
    RelativeLayout rlvBack;

    /**
     * Read from the "uid" preference in onCreate, or the empty string when it is absent; it is
     * sent as the "userid" form field with every payment post.
     */
    String UserId;
    ProgressDialog pd;

    PagerSlidingTabStrip tabs;
    public static final String PREFS_NAME = "LoginPrefs";
    SharedPreferences settings;
    /**
     * Tab titles for the pager; the leading tab characters indent the label. Its length is the
     * adapter's page count, so a third entry would need a matching case in getItem.
     */
    private static final String[] OPTIONS = new String[]{"\t\t\tCREDIT CARD",
            "\t\t\tDEBIT CARD"};
    String C_Type;

    /**
     * Set to NEW_PG_PAYMENT in onCreate; SavePayAdapter reads it to choose which fragment factory
     * to call.
     */
    private Utilsp.PaymentType paymentType = null;
    /**
     * dpRequestType, couponCode and alteredAmount are read only on the DYNAMIC_PRICING branch of
     * SavePayAdapter, which the payment type set in onCreate does not take.
     */
    private Utilsp.DPRequestType dpRequestType = null;
    private Amount amount = null;
    private String couponCode = null;
    private Amount alteredAmount = null;
    private CitrusClient citrusClient = null;
    private CitrusConfig citrusConfig = null;
    LinearLayout main_parent_view;
    /**
     * Bottom view added in onCreate; showSnackBar checks only that it is non-null before showing a
     * toast.
     */
    private View snackBarParent = null;
    /**
     * Tag under which sendPaymentRequest queues its request in the shared queue.
     */
    private String tag_string_req = "string_req";

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_card_payment);

        settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        UserId = settings.getString("uid", "");

        rlvBack = (RelativeLayout) findViewById(R.id.imgback);

        tvTitle = (TextView) findViewById(R.id.txttitle);
        tvTitle.setText("Payment Method");

        tvJackpot = (TextView) findViewById(R.id.txtJackpot);
        tvJackpot.setVisibility(View.GONE);

        // Both tab fragments receive this type and an Amount built from the string "25".
        paymentType = Utilsp.PaymentType.NEW_PG_PAYMENT;
        amount = new Amount("25");
        main_parent_view = (LinearLayout) findViewById(R.id.main_parent_view);
        // The client is obtained, its logging is set, and then it is initialised with the merchant
        // credentials, all before any payment fragment is created below.
        citrusClient = CitrusClient.getInstance(this);
        citrusClient.enableLog(Constants.enableLogging);
        initCitrusClient();

        // Full-width view, 200 px tall and anchored to the bottom, appended to the main layout.
        snackBarParent = new View(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 200);
        layoutParams.gravity = Gravity.BOTTOM;
        snackBarParent.setLayoutParams(layoutParams);
        main_parent_view.addView(snackBarParent);

        citrusClient.enableAutoOtpReading(true);

        // Theme colours and the one-tap option go into the shared SDK config, not into this
        // activity's views.
        citrusConfig = CitrusConfig.getInstance();
        citrusConfig.setColorPrimary(Constants.colorPrimary);
        citrusConfig.setColorPrimaryDark(Constants.colorPrimaryDark);
        citrusConfig.setTextColorPrimary(Constants.textColor);
        citrusConfig.enableOneTapPayment(Constants.ENABLE_ONE_TAP_PAYMENT);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.indicator);

        FragmentStatePagerAdapter adapter = new SavePayAdapter(
                getSupportFragmentManager());

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // With only two pages, a limit of 2 keeps both fragments alive, so card details typed on
        // one tab survive a swipe to the other.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);

        tabs.setViewPager(pager);
        tabs.setIndicatorColor(getResources().getColor(R.color.white));

        rlvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void initCitrusClient() {
        // Merchant signatures are updated before init so that init runs with the current values.
        Utilsp.updateMerchantSignatures(this);
        citrusClient.init(Constants.SIGNUP_ID, Constants.SIGNUP_SECRET, Constants.SIGNIN_ID,
                Constants.SIGNIN_SECRET, Constants.VANITY, Constants.environment);
    }

    @Override
    public void onPaymentComplete(Utilsp.PaymentType paymentType, TransactionResponse transactionResponse, String C_Type, String transactionResponseJsonResponse) {
        if (transactionResponse != null) {
            if (transactionResponse.getMessage().equals("Transaction Successful")) {
                showSnackBar(transactionResponse.getMessage());
                Log.e("transactionResponse", "transactionResponseMessage-" + transactionResponse.getMessage() + "transactionResponseJSONMessage-" + transactionResponse.getJsonResponse().toString());

                try {
                    String Transaction_Status, Transaction_Id, Transaction_Msg, Card_Type, Transaction_amount, Transaction_DateTime, CardHolder_Name, Card_Number, Signature;
                    JSONObject jsonObject = new JSONObject(transactionResponse.getJsonResponse().toString());
                    Transaction_Status = jsonObject.getString("TxStatus");
                    Transaction_Id = jsonObject.getString("TxId");
                    Transaction_Msg = jsonObject.getString("TxMsg");
                    Card_Type = jsonObject.getString("cardType");
                    Transaction_amount = jsonObject.getString("amount");
                    Transaction_DateTime = jsonObject.getString("txnDateTime");
                    CardHolder_Name = jsonObject.getString("cardHolderName");
                    Card_Number = jsonObject.getString("maskedCardNumber");
                    Signature = jsonObject.getString("signature");
                    Log.e("trasactionLogggg", "Transaction_Status-" + Transaction_Status + " Transaction_Id-" + Transaction_Id + " Transaction_Msg-" + Transaction_Msg + " Card_Type-" + Card_Type + " Transaction_amount-" + Transaction_amount +
                            " Transaction_DateTime-" + Transaction_DateTime + " CardHolder_Name-" + CardHolder_Name + " Card_Number-" + Card_Number + " Signature-" + Signature);
                    if (Transaction_Status.equals("SUCCESS")) {
                        sendPaymentRequest(Transaction_Status, Transaction_Id, Transaction_Msg, Card_Type, Transaction_amount, Transaction_DateTime, CardHolder_Name, Card_Number, Signature);
                    } else {
                        Toast.makeText(getApplicationContext(), "Unable to get response", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showSnackBar(transactionResponse.getMessage());
            }
        }
        // This checks the paymentType parameter, not the field, and runs whatever the transaction
        // outcome was. The subscription prompt is shown only when the client reports auto-load as
        // available, and errors from that check are ignored.
        if (paymentType == Utilsp.PaymentType.LOAD_MONEY) {
            citrusClient.isAutoLoadAvailable(new com.citrus.sdk.Callback<Boolean>() {
                @Override
                public void success(Boolean aBoolean) {
                    if (aBoolean) {
                        promptAutoLoadSubscription();
                    }
                }

                @Override
                public void error(CitrusError error) {

                }
            });
        }
    }


    public void onPaymentTypeSelected(Utilsp.PaymentType paymentType, Amount amount) {
    }


    /**
     * Position 0 builds the credit-card fragment and position 1 the debit-card one. The null
     * return for other positions is never reached because getCount returns OPTIONS.length, which
     * is 2.
     */
    public class SavePayAdapter extends FragmentStatePagerAdapter {

        public SavePayAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            if (position == 0) {
                Fragment fragment;
                // Dynamic pricing passes the coupon and altered amount along; every other type
                // uses the three-argument factory.
                if (paymentType == Utilsp.PaymentType.DYNAMIC_PRICING) {
                    fragment = CreditDebitCardFragment.newInstance(dpRequestType, CType.CREDIT, amount, couponCode, alteredAmount);
                } else {
                    fragment = CreditDebitCardFragment.newInstance(paymentType, CType.CREDIT, amount);
                }
                return fragment;
            } else if (position == 1) {
                Fragment fragment;
                if (paymentType == Utilsp.PaymentType.DYNAMIC_PRICING) {
                    fragment = CreditDebitCardFragment.newInstance(dpRequestType, CType.DEBIT, amount, couponCode, alteredAmount);
                } else {
                    fragment = CreditDebitCardFragment.newInstance(paymentType, CType.DEBIT, amount);
                }
                return fragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return OPTIONS[position];
        }

        @Override
        public int getCount() {
            return OPTIONS.length;
        }
    }

    public void onPaymentTypeSelected(Utilsp.DPRequestType dpRequestType, Amount originalAmount, String couponCode, Amount alteredAmount) {
    }


    /**
     * The save and cashout calls are issued back to back without waiting for each other, so their
     * toasts can appear in either order.
     */
    public void onCashoutSelected(CashoutInfo cashoutInfo) {

        citrusClient.saveCashoutInfo(cashoutInfo, new com.citrus.sdk.Callback<CitrusResponse>() {
            @Override
            public void success(CitrusResponse citrusResponse) {
                showSnackBar(citrusResponse.getMessage());
            }

            @Override
            public void error(CitrusError error) {
                showSnackBar(error.getMessage());
            }
        });

        citrusClient.cashout(cashoutInfo, new com.citrus.sdk.Callback<PaymentResponse>() {

            @Override
            public void success(PaymentResponse paymentResponse) {
                String message = "";
                // Any status other than SUCCESSFUL leaves the message empty, so a blank toast is
                // shown.
                if (paymentResponse.getStatus() == CitrusResponse.Status.SUCCESSFUL) {
                    message = "Cashout Was Successful";
                }
                showSnackBar(message);
            }

            @Override
            public void error(CitrusError error) {
                showSnackBar(error.getMessage());
            }
        });
    }

    private void promptAutoLoadSubscription() {
    }

    @Override
    public void onAutoLoadSelected(Utilsp.PaymentType paymentType, Amount amount, String updatedLoadAmount, String updatedThresholdAmount, boolean isUpdate) {
    }

    @Override
    public void onUpdateProfileSelected() {

    }

    @Override
    public void showSnackBar(String message) {
        Log.i("SNACKBAR", message);
        // The non-short-circuit & evaluates both operands; the toast is skipped once the activity
        // is finishing, because its context would be going away.
        Boolean validPoint = (snackBarParent != null) & !isFinishing();
        if (validPoint) {
            // Concatenating with "" turns a null message into the text "null" instead of passing
            // null to the toast.
            Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A progress dialog is shown, then the payment fields are posted as form parameters. The
     * dialog is dismissed at the start of onResponse, so it closes on every reply, including ones
     * with other success values or unparsable JSON. A reply of success 1 finishes this activity
     * and starts JackpotQuestion; a reply of 0 leaves the user on this screen.
     */
    public void sendPaymentRequest(final String TxnStatus, final String TxnId, final String TxnMsg, final String Cardtype, final String TxnAmount,
                                   final String TxnDateTime, final String CardHolderName, final String CardNumber, final String Sign) {
        pd = ProgressDialog.show(CardPaymentActivity.this, "", "Loading...",
                true);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                QBQueries.SENDPAYMENTDATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("SendPaymentUrl-", QBQueries.SENDPAYMENTDATA);
                pd.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    int success = jObj.getInt("success");
                    if (success == 1) {
                        // finish() only marks the activity to close, so the startActivity call
                        // below still runs from this activity's context.
                        finish();
                        Intent intent = new Intent(CardPaymentActivity.this, JackpotQuestion.class);
                        startActivity(intent);
                        pd.dismiss();
                    } else if (success == 0) {
                        pd.dismiss();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Error: ", "Error: " + error.getMessage());
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(), "Check Connectivity", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", UserId);
                params.put("transactionstatus", TxnStatus);
                params.put("transactionid", TxnId);
                params.put("transactionmsg", TxnMsg);
                params.put("cardtype", Cardtype);
                params.put("transactionamount", TxnAmount);
                params.put("transactiondatetime", TxnDateTime);
                params.put("cardholdername", CardHolderName);
                params.put("cardnumber", CardNumber);
                params.put("signature", Sign);
                Log.e("params", "paymentparam-" + params.toString());
                return params;
            }
        };
        // Zero retries mean a failed or timed-out attempt is not resent, so each call posts the
        // payment data at most once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs on the application-wide queue held by AppController, not on one owned
        // by this activity.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    @Override
    public void onWalletPgSplitOptionSelected(Fragment currentFragment) {

    }
}
