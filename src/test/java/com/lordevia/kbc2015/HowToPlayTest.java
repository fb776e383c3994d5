/*
 * Checks two plain screens: HowToPlay shows five non-empty instruction texts, and terms_conditions
 * loads its terms address into its WebView and handles a redirected link through its own
 * WebViewClient without leaving a loading dialog up.
 */
package com.lordevia.kbc2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HowToPlayTest {

    @Test
    public void howToPlayShowsItsFiveInstructions() {
        HowToPlay activity = Robolectric.setupActivity(HowToPlay.class);
        int[] ids = {R.id.txt_true_answer, R.id.txt_fifty_fifty, R.id.txt_audience, R.id.txt_flip, R.id.txt_listen_qa};
        for (int id : ids) {
            TextView text = (TextView) activity.findViewById(id);
            assertTrue(text.isShown());
            assertTrue(text.getText().length() > 0);
        }
    }

    @Test
    public void termsLoadTheTermsAddress() {
        terms_conditions activity = Robolectric.setupActivity(terms_conditions.class);
        WebView web = (WebView) activity.findViewById(R.id.wv_webView1);
        assertEquals(activity.getString(R.string.termurl), shadowOf(web).getLastLoadedUrl());

        // a tapped link that redirects once: loaded by the client alone, under one loading dialog
        String link = activity.getString(R.string.termurl) + "#privacy";
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the client takes over the load and loads the link itself, which is
        // why the last loaded URL becomes the link.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        client.onPageStarted(web, link, null);
        // Two starts for one link, as a single redirect produces, then one finish must leave no
        // dialog showing, so the second start cannot stack a dialog that the finish misses.
        client.onPageStarted(web, link, null);
        client.onPageFinished(web, link);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
