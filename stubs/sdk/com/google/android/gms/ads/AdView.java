// Stand-in for Google Mobile Ads (an ad service, not served by a registry): an empty view; no ad is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "no ad service here; request for test devices " + request.testDevices);
    }
}
