/*
 * Fetches and shows this week's ranking. onCreate attaches a DashboardAdapter_thisweek over an
 * empty list and hands the list and RecyclerView to Dashboard_Today.getUsers, which fills the list
 * and notifies the adapter. The two buttons each start another board activity on top of this one.
 */
package com.lordevia.kbc2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordevia.kbc2015.Adapter.DashboardAdapter_thisweek;
import com.lordevia.kbc2015.Model.DashboardModel;
import com.lordevia.kbc2015.restapi.QBQueries;

import java.util.ArrayList;
import java.util.List;

/**
 * This week's leaderboard from GETWEEKLYUSER. DashboardAdapter_thisweek fills tvrank_week when the
 * signed-in user's row binds. Opens the today and all-time boards.
 */
public class Dashboard_ThisWeek extends Activity {

    /**
     * Static so the adapter can reach it; it is reassigned on each onCreate to the view of the
     * newest instance.
     */
    public static TextView tvrank_week;
    RecyclerView recyclerView;
    Button btn_today, btn_alltime;
    /**
     * The adapter and getUsers hold this same list, so rows appended by the request show up
     * without a new adapter.
     */
    List<DashboardModel> list = new ArrayList<DashboardModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        tvrank_week = (TextView) findViewById(R.id.tvrank);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btn_today = (Button) findViewById(R.id.btn_today);
        btn_alltime = (Button) findViewById(R.id.btn_alltime);
        btn_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard_ThisWeek.this, Dashboard_Today.class));
            }
        });
        btn_alltime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard_ThisWeek.this, Dashboard_AllTime.class));
            }
        });
        // This must be set before getUsers runs, because its response handler notifies
        // recyclerView.getAdapter().
        recyclerView.setAdapter(new DashboardAdapter_thisweek(this, list));
        Dashboard_Today.getUsers(this, QBQueries.GETWEEKLYUSER, list, recyclerView);
    }
}
