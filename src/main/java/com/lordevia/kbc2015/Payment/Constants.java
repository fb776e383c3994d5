/*
 * Fixed settings read by the payment code: logging and one-tap payment are switched off, the theme
 * colours are hex strings, and the SDK runs against its sandbox environment. The signup, signin
 * and vanity strings are where a merchant's own values go.
 */
package com.lordevia.kbc2015.Payment;

import com.citrus.sdk.Environment;

/**
 * Settings of the payment SDK. The merchant keys are placeholders.
 */
public class Constants {

    public static final boolean enableLogging = false;

    public static final String colorPrimary = "#FF6F00";
    public static final String colorPrimaryDark = "#E65100";
    public static final String textColor = "#FFFFFF";

    public static final boolean ENABLE_ONE_TAP_PAYMENT = false;

    public static final String SIGNUP_ID = "YOUR_SIGNUP_ID";
    public static final String SIGNUP_SECRET = "YOUR_SIGNUP_SECRET";
    public static final String SIGNIN_ID = "YOUR_SIGNIN_ID";
    public static final String SIGNIN_SECRET = "YOUR_SIGNIN_SECRET";
    public static final String VANITY = "YOUR_VANITY";

    public static final Environment environment = Environment.SANDBOX;
}
