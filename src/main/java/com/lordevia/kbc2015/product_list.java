/*
 * Turns parallel id and name arrays into list rows, one for each name. Only the alldata button
 * reacts to taps. It switches to the click_answer background, attaches the scale animation and,
 * one second later, opens MainActivity with the row's name, id and the IsSoundPlay value.
 */
package com.lordevia.kbc2015;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

@SuppressLint("ViewHolder")
public class product_list extends BaseAdapter {
    private final String[] catname;
    private final String[] catid;
    private final String IsSoundPlay;
    LayoutInflater inflater;
    final Animation animTranslate;
    private Context mContext;

    /**
     * The arrays are stored by reference; catid must be at least as long as catnamearray, whose
     * length sets the row count.
     */
    public product_list(Context c, String[] catid, String[] catnamearray,String IsSoundPlay ) {
        mContext = c;
        this.catid = catid;
        this.catname = catnamearray;
        this.IsSoundPlay = IsSoundPlay;
        animTranslate = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
    }

    public int getCount() {
        return catname.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates a fresh row on each call without reusing convertView, hence the suppressed
        // ViewHolder lint.
        final View itemView = inflater.inflate(R.layout.listview_item, parent, false);

        final Button name = (Button) itemView.findViewById(R.id.catname);
        final TextView id = (TextView) itemView.findViewById(R.id.catid);
        final Button alldata = (Button) itemView.findViewById(R.id.alldata);
        name.setText(catname[position]);
        alldata.setText(catname[position]);
        id.setText(catid[position]);

        alldata.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {/*-----for animation and intent to MainActivity----*/
                alldata.setBackgroundResource(R.drawable.click_answer);
                alldata.setAnimation(animTranslate);
                // The Handler is created on the main thread during the click, so the launch runs
                // there after 1000 ms and the highlight stays visible for that second; every tap
                // posts its own delayed launch.
                new Handler().postDelayed(new Runnable() {
                    public void run() { Intent detail = new Intent(mContext, MainActivity.class);
                        Bundle b = new Bundle();
                        // The extras come from the row's views, matching catname[position] and
                        // catid[position].
                        b.putString("name",name.getText().toString());
                        b.putString("id",id.getText().toString());
                        b.putString("IsSoundPlay", IsSoundPlay);
                        detail.putExtras(b);
                        mContext.startActivity(detail);
                    }
                },1000);
            }
        });
        return itemView;
    }
}
