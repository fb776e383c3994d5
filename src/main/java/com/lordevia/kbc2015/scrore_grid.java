/*
 * Turns parallel category id and name arrays into score cells. For each cell, getView opens the
 * database and reads the first row of game data for that category plus a count from
 * quite_game_category. From these it fills the game, score, right, wrong, question and time
 * fields. A category with no rows keeps the inflated defaults for those fields and only gets its
 * name and id.
 */
package com.lordevia.kbc2015;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordevia.kbc2015.database.DBAdapter;

@SuppressLint("ViewHolder")
public class scrore_grid extends BaseAdapter {
    private final String[] catname;
    private final String[] catid;
    private final String IsSoundPlay;
    private DBAdapter dba;
    LayoutInflater inflater;
    private Context mContext;
    final Animation animTranslate;
    public scrore_grid(Context c, String[] catid, String[] catnamearray,String IsSoundPlay) {
        mContext = c;
        this.catid = catid;
        this.catname = catnamearray;
        this.IsSoundPlay = IsSoundPlay;
        animTranslate = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
        // Created here but opened in every getView call.
        dba = new DBAdapter(mContext);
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

        final View itemView = inflater.inflate(R.layout.score_back_grid_, parent, false);
        final TextView id = (TextView) itemView.findViewById(R.id.catid);
        final TextView game = (TextView) itemView.findViewById(R.id.game);
        final TextView score = (TextView) itemView.findViewById(R.id.score);
        final TextView right_answer = (TextView) itemView.findViewById(R.id.rightanswer);
        final TextView wrong_answer = (TextView) itemView.findViewById(R.id.wronganswer);
        final TextView time = (TextView) itemView.findViewById(R.id.time);
        final TextView question = (TextView) itemView.findViewById(R.id.noofquestion);
        final TextView cat_name = (TextView) itemView.findViewById(R.id.category_name);
        dba.open();
        int hr, min, sec;
        Cursor c = dba.getgamedata_category(catid[position]);
        if (c.getCount() > 0) {
            // Only the first row of the cursor is shown.
            c.moveToFirst();
            String quiteno = dba.quite_game_category(catid[position]);
            Log.i("----11111-------------", c.toString());
            // Column 0 is shown as games, 1 as right answers and 2 as score; questions are column
            // 1 plus column 0, and the wrong-answer field is column 0 minus the
            // quite_game_category count. parseInt throws NumberFormatException if any of these is
            // null or not a whole number.
            String value = "Game : " + c.getString(0) + "\t Questions : " + (Integer.parseInt(c.getString(1)) + Integer.parseInt(c.getString(0))) + "\n" + "Score : " + c.getString(2) + "\t" + "Wrong Answer : " + (Integer.parseInt(c.getString(0)) - Integer.parseInt(quiteno)) + "\n" + "Right Answer : " + c.getString(1);
            Log.i("--------", value);
            // Column 4 is a total in seconds, split into h:m:s. For 3725, hr is 1, and 3725 % 3600
            // is 125, giving min 2 and sec 125 % 60 = 5, so the time reads 01:02:05.
            hr = Integer.parseInt(c.getString(4)) / 3600;
            min = Integer.parseInt(c.getString(4)) % 3600;
            sec = Integer.parseInt(c.getString(4)) % 3600;
            min = min / 60;
            sec = sec % 60;
            String hr_s, min_s, sec_s;
            // Values under 10 get a leading zero; hours of 100 or more print with three or more
            // digits.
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

            String show = value + "\t\tTime: " + hr_s + ":" + min_s + ":" + sec_s + "\n";
            game.setText(c.getString(0));
            score.setText(c.getString(2));
            right_answer.setText(c.getString(1));
            wrong_answer.setText(String.valueOf(Integer.parseInt(c.getString(0)) - Integer.parseInt(quiteno)));
            time.setText(hr_s + ":" + min_s + ":" + sec_s);
            question.setText(String.valueOf(Integer.parseInt(c.getString(1)) + Integer.parseInt(c.getString(0))));

        }
        // Closed whether or not it had rows.
        c.close();
        cat_name.setText(catname[position]);
        id.setText(catid[position]);
        return itemView;
    }
}
