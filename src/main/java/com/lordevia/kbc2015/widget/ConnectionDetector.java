package com.lordevia.kbc2015.widget;

import android.content.Context;

/**
 * Network check helper that signup creates; it keeps the context it is given. The check itself
 * is Functions.isOnline().
 */
public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }
}
