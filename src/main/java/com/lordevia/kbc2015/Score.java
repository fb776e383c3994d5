/*
 * Builds the score screen. It reads every category from the local database, appends a final "All"
 * entry with id "000", and hands the parallel id and name arrays to scrore_grid, which draws the
 * stats for each category. Back finishes this screen and opens HomeScreen.
 */
package com.lordevia.kbc2015;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordevia.kbc2015.database.DBAdapter;

import java.util.ArrayList;

public class Score extends Activity {

    private DBAdapter dba = new DBAdapter(this);
    ArrayList<String> categoryname = new ArrayList<String>();
    private GridView grid_new;
    private ListView grid;
    private scrore_list adapter;
    GradientDrawable gd;
    Button geography,history,science,mix,sports,movies,religion,world,politics,technology;
    ArrayList<String> categoryid = new ArrayList<String>();
    String[] _catname;
    String[] _catid;
    private scrore_grid grid_adapter;
    TextView txt_nt , text_Header;
    String IsSoundPlay;
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_score_grid);
        // The launching intent must carry extras; b.getCharSequence below would fail on a null
        // bundle.
        Bundle b = getIntent().getExtras();
        text_Header = (TextView) findViewById(R.id.text_Header);
		text_Header.setText("Score");
        System.gc(); /* Garbage Collector used to Clean the Previous Low Memory  Objects Not Using in Right Now*/
        gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setCornerRadius(15);
        gd.setColor(Color.parseColor("#348f00"));
        // setBackground needs API 16, which is the level the TargetApi annotation on onCreate
        // names.
        text_Header.setBackground(gd);
        IsSoundPlay = (String) b.getCharSequence("IsSound");
        System.out.println(" Isspund play is... chosse category>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + IsSoundPlay);
        dba.open();
        Cursor c = dba.getCategory();
        // Column 1 is taken as the name and column 0 as the id, added in the same order so index i
        // in both lists is the same category.
        if (c.getCount()> 0 ) {
            if (c.moveToFirst() == true) {
                do {
                    categoryname.add(c.getString(1));
                    categoryid.add(c.getString(0));
                } while (c.moveToNext());
            }
        }
        c.close();
        // Added after the database rows, so "All" is always the last cell.
        categoryname.add("All");
        categoryid.add("000");
        // Converted to arrays because scrore_grid takes String arrays.
        _catname = categoryname.toArray(new String[categoryname.size()]);
        _catid = categoryid.toArray(new String[categoryid.size()]);

        grid_adapter = new scrore_grid(Score.this, _catid, _catname,IsSoundPlay);
        grid_new = (GridView) findViewById(R.id.grid1);
        grid_new.setAdapter(grid_adapter);
        txt_nt = (TextView) findViewById(R.id.txt_note);
    }
    public void onResume() {
        super.onResume();


    }

    public void onPause() {
        super.onPause();
    }
    /**
     * Replaces the default back behaviour: this screen is finished and HomeScreen is started as a
     * new activity.
     */
    public void onBackPressed() {
        finish();
        Intent i1 = new Intent(Score.this,HomeScreen.class);
        startActivity(i1);
    }
}
