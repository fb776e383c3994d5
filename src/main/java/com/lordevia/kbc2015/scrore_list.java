/*
 * Adapter that turns parallel arrays of category ids and names into list rows, one per category.
 * For each row getView inflates a fresh layout and queries DBAdapter for that category's game
 * data. When a record exists, it builds a summary text from the record's columns plus a played
 * time in hh:mm:ss form. The catid and catname arrays share positions, so an index into one must
 * be valid for the other.
 */
package com.lordevia.kbc2015;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lordevia.kbc2015.database.DBAdapter;

/**
 * The lint check is suppressed because getView inflates a new row on every call instead of reusing
 * convertView.
 */
@SuppressLint("ViewHolder")
public class scrore_list extends BaseAdapter {
    private final String[] catname;
    private Context mContext;
    LayoutInflater inflater;
    private final String IsSoundPlay;
    final Animation animTranslate;
    private final String[] catid;
    private DBAdapter dba;


    public scrore_list(Context c, String[] catid, String[] catname,
                       String IsSoundPlay) {
        mContext = c;
        this.catid = catid;
        this.catname = catname;
        this.IsSoundPlay = IsSoundPlay;

        animTranslate = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
        dba = new DBAdapter(mContext);
    }

    @Override
    public int getCount() {
        // The row count comes from catname alone; catid must have at least as many entries, since
        // getView indexes both with the same position.
        return catname.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String value = "";
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.listview_item, parent, false);

        Button name = (Button) row.findViewById(R.id.catname);
        TextView id = (TextView) row.findViewById(R.id.catid);
        Button alldata = (Button) row.findViewById(R.id.alldata);
        dba.open();

        Cursor c = dba.getgamedata_category(catid[position]);
        // With no record for the category, value stays empty, so the row shows only the name.
        if (c.getCount() > 0) {
            c.moveToFirst();

            String quiteno = dba.quite_game_category(catid[position]);

            Log.i("---------11111-------", c.toString());

            // Totals come from the first cursor row. Questions is column 1 plus column 0 (7 and 3
            // give 10), and wrong answers is column 0 minus the quite_game_category count (3 minus
            // 1 gives 2). Integer.parseInt throws NumberFormatException if any of these values is
            // not a whole number.
            value = "Game : " + c.getString(0) + "\t Questions : "
                    + String.valueOf(Integer.parseInt(c.getString(1)) + Integer.parseInt(c.getString(0))) + "\nScore : "
                    + c.getString(2) + "\tWrong Answer : "
                    + String.valueOf(Integer.parseInt(c.getString(0)) - Integer.parseInt(quiteno)) + "\nRight Answer : "
                    + c.getString(1);
            Log.i("----------------", value);

            // column 4 holds the played time in seconds; split it into hh:mm:ss
            int hr = Integer.parseInt(c.getString(4)) / 3600;
            // Trace for 3725 seconds: hr is 1, the remainder 125 gives min 2 and sec 5, so the
            // text becomes 01:02:05.
            int min = Integer.parseInt(c.getString(4)) % 3600;
            int temp_min = Integer.parseInt(c.getString(4)) % 3600;
            min = min / 60;
            int sec = temp_min % 60;
            String hr_s;
            String min_s = "";
            String sec_s = "";

            // Pads single digits to two; hours of 100 or more keep all their digits.
            if (hr < 10) {
                hr_s = "0" + String.valueOf(hr);
            } else {
                hr_s = String.valueOf(hr);
            }

            if (min < 10) {
                min_s = "0" + String.valueOf(min);
            } else {
                min_s = String.valueOf(min);
            }

            if (sec < 10) {
                sec_s = "0" + String.valueOf(sec);
            } else {
                sec_s = String.valueOf(sec);
            }

            value += "\t\tTime: " + hr_s + ":" + min_s + ":" + sec_s + "\n";
        }
        // Closed in both branches, also when the cursor was empty.
        c.close();
        name.setText(catname[position]);

        alldata.setText("\n" + Html.fromHtml("<font color=\'#f38418\'>" + catname[position] + "</font>") + " \n "
                + value);
        id.setText(catid[position]);

        return row;
    }
}
