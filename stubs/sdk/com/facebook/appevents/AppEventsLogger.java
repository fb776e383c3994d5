// Stand-in for the Facebook SDK (analytics, not served by a registry).
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {
    private final String packageName;

    private AppEventsLogger(String packageName) { this.packageName = packageName; }
    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(context.getPackageName()); }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", packageName + ": " + eventName);
    }
}
