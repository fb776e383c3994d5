package com.lordevia.kbc2015.Payment;

import android.content.Context;

public class Utilsp {

    public enum PaymentType {
        NEW_PG_PAYMENT, DYNAMIC_PRICING, LOAD_MONEY
    }

    public enum DPRequestType {
        SEARCH_AND_APPLY, CALCULATE_PRICING
    }

    /**
     * The merchant signatures are the placeholders in Constants; there is nothing to update.
     */
    public static void updateMerchantSignatures(Context context) {
    }
}
