/*
 * Shows the terms page, loaded from the termurl string resource, in a WebView. Its WebViewClient
 * keeps every followed link inside the view and shows a progress dialog from page start to page
 * finish. onBackPressed walks the page history before leaving the screen.
 */
package com.lordevia.kbc2015;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class terms_conditions extends Activity {

    private WebView Wv_terms;
    ProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.termsconditions_signup);

        Wv_terms = (WebView) findViewById(R.id.wv_webView1);
        // Sets UTF-8 as the encoding used when a page declares none.
        Wv_terms.getSettings().setDefaultTextEncodingName("utf-8");
        Wv_terms.loadUrl(getResources().getString(R.string.termurl));
        Wv_terms.setFocusable(true);
        Wv_terms.setFocusableInTouchMode(true);
        Wv_terms.getSettings().setJavaScriptEnabled(true);
        Wv_terms.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages are fetched from the network rather than from the cache on each load.
        Wv_terms.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        Wv_terms.getSettings().setDomStorageEnabled(true);
        Wv_terms.getSettings().setAppCacheEnabled(true);
        Wv_terms.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        Wv_terms.getSettings().setDatabaseEnabled(true);
        Wv_terms.getSettings().setSupportMultipleWindows(true);
        Wv_terms.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start dismisses the dialog in pd and shows a new one. onPageFinished
                // dismisses whichever dialog pd holds at that moment.
                if (terms_conditions.this.pd != null) {
                    terms_conditions.this.pd.dismiss();
                }
                terms_conditions.this.pd = ProgressDialog.show(terms_conditions.this, "", "Loading...");


            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {


                super.onPageFinished(view, url);

                pd.dismiss();


            }

        });

    }

    @Override
    public void onBackPressed() {
        // Back first steps through earlier pages; the activity closes only when there is no page
        // to return to.
        if (Wv_terms.canGoBack()) {
            Wv_terms.goBack();
        } else {
            super.onBackPressed();
        }

    }
}
