/*
 * Collects card details and pays a fixed amount with them. newInstance packs the payment type,
 * card kind and amount value into the fragment's arguments, and onCreateView reads them back and
 * builds a new Amount from the string. The pay button will not proceed while any field is blank;
 * it then calls payByCard, which answers through a callback. On success the host activity gets the
 * payment type, the card kind's name and the raw JSON response; on failure it gets the error
 * message.
 */
package com.lordevia.kbc2015.Payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.response.CitrusError;
import com.lordevia.kbc2015.R;

/**
 * One tab of CardPaymentActivity: a card form whose pay button sends the amount through
 * CitrusClient and hands the result to the activity (a WalletFragmentListener).
 */
public class CreditDebitCardFragment extends Fragment {

    EditText edtCardNumber, edtExpiry, edtCvv, edtHolderName;
    Button btnPay;

    /**
     * These are read back from the arguments in onCreateView, so the values come from the
     * arguments bundle each time the view is created.
     */
    private Utilsp.PaymentType paymentType;
    private CType cType;
    private Amount amount;

    public static CreditDebitCardFragment newInstance(Utilsp.PaymentType paymentType, CType cType, Amount amount) {
        CreditDebitCardFragment fragment = new CreditDebitCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("paymentType", paymentType);
        args.putSerializable("cType", cType);
        // Only the value string is stored, and onCreateView builds a new Amount from it.
        args.putString("amount", amount.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dynamic pricing pays the altered amount when there is one.
     */
    public static CreditDebitCardFragment newInstance(Utilsp.DPRequestType dpRequestType, CType cType, Amount originalAmount, String couponCode, Amount alteredAmount) {
        // Example: an original amount of 100 with an altered amount of 80 pays 80; if the altered
        // amount is null, it pays 100.
        return newInstance(Utilsp.PaymentType.DYNAMIC_PRICING, cType, alteredAmount != null ? alteredAmount : originalAmount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_debit_card, container, false);

        // Read here, so the fragment must be created through newInstance; without arguments,
        // getArguments() returns null.
        paymentType = (Utilsp.PaymentType) getArguments().getSerializable("paymentType");
        cType = (CType) getArguments().getSerializable("cType");
        amount = new Amount(getArguments().getString("amount"));

        edtCardNumber = (EditText) view.findViewById(R.id.edt_card_number);
        edtExpiry = (EditText) view.findViewById(R.id.edt_expiry);
        edtCvv = (EditText) view.findViewById(R.id.edt_cvv);
        edtHolderName = (EditText) view.findViewById(R.id.edt_holder_name);
        btnPay = (Button) view.findViewById(R.id.btn_pay);

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = edtCardNumber.getText().toString().trim();
                String expiry = edtExpiry.getText().toString().trim();
                String cvv = edtCvv.getText().toString().trim();
                String holderName = edtHolderName.getText().toString().trim();
                // Fields are checked after trimming, so input made only of spaces counts as empty;
                // no format checks are made before the SDK call.
                if (number.equals("") || expiry.equals("") || cvv.equals("") || holderName.equals("")) {
                    Toast.makeText(getActivity(), "Please fill in all the card details", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cast when the button is tapped, so the host activity must implement
                // WalletFragmentListener or this throws ClassCastException.
                final WalletFragmentListener listener = (WalletFragmentListener) getActivity();
                // The callback runs once the SDK is done, using the listener captured above rather
                // than looking the activity up again.
                CitrusClient.getInstance(getActivity()).payByCard(amount, number, expiry, cvv, holderName, new Callback<TransactionResponse>() {
                    @Override
                    public void success(TransactionResponse transactionResponse) {
                        // cType.name() gives "CREDIT" or "DEBIT".
                        listener.onPaymentComplete(paymentType, transactionResponse, cType.name(), transactionResponse.getJsonResponse().toString());
                    }

                    @Override
                    public void error(CitrusError error) {
                        // A failure only shows the message; the form stays filled in so the user
                        // can try again.
                        listener.showSnackBar(error.getMessage());
                    }
                });
            }
        });
        return view;
    }
}
