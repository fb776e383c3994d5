/*
 * Static help screen: it inflates the how-to-play layout and looks up the header and section text
 * views without changing them, so all visible text comes from the layout resources.
 */
package com.lordevia.kbc2015;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HowToPlay extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);
        TextView txt_header = (TextView) findViewById(R.id.text_Header);
        TextView txt_true_answer = (TextView) findViewById(R.id.txt_true_answer);
        TextView txt_fifty_fifty = (TextView) findViewById(R.id.txt_fifty_fifty);
        TextView txt_audience = (TextView) findViewById(R.id.txt_audience);
        TextView txt_flip = (TextView) findViewById(R.id.txt_flip);
        // Same id as txt_true_answer, so both variables refer to one view.
        TextView txt_true = (TextView) findViewById(R.id.txt_true_answer);
        TextView txt_listen = (TextView) findViewById(R.id.txt_listen_qa);
    }
}
