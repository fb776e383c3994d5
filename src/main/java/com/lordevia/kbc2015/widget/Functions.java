/*
 * Holds a context so callers can ask whether a network is connected, leaving the check to Powr.
 */
package com.lordevia.kbc2015.widget;

import android.content.Context;

public class Functions {

    private Context context;

    public Functions(Context context) {
        this.context = context;
    }

    /**
     * Whether a network is connected.
     */
    public boolean isOnline() {
        return Powr.NetworkAvailability(context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }
}
