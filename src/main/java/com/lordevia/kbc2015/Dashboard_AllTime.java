/*
 * Fetches and shows the all-time ranking. onCreate attaches a DashboardAdapter_alltime over an
 * empty list and then passes that same list and RecyclerView to Dashboard_Today.getUsers, which
 * appends the rows from the response and refreshes the adapter. The two buttons each start another
 * board activity on top of this one.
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

import com.lordevia.kbc2015.Adapter.DashboardAdapter_alltime;
import com.lordevia.kbc2015.Model.DashboardModel;
import com.lordevia.kbc2015.restapi.QBQueries;

import java.util.ArrayList;
import java.util.List;

/**
 * The all-time leaderboard from GETALLTIMEUSER. DashboardAdapter_alltime fills tvrank_alltime when
 * the signed-in user's row binds. Opens the today and weekly boards.
 */
public class Dashboard_AllTime extends Activity {

    /**
     * Static so code outside the activity can reach it; each onCreate reassigns it, so it points
     * at the view of the most recently created instance.
     */
    public static TextView tvrank_alltime;
    RecyclerView recyclerView;
    Button btn_today, btn_thisweek;
    /**
     * Shared by reference with both the adapter and getUsers; rows reach the screen only through
     * this one list.
     */
    List<DashboardModel> list = new ArrayList<DashboardModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        tvrank_alltime = (TextView) findViewById(R.id.tvrank);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btn_today = (Button) findViewById(R.id.btn_today);
        btn_thisweek = (Button) findViewById(R.id.btn_thisweek);
        btn_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard_AllTime.this, Dashboard_Today.class));
            }
        });
        btn_thisweek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard_AllTime.this, Dashboard_ThisWeek.class));
            }
        });
        // This must come before getUsers, whose response handler calls
        // recyclerView.getAdapter().notifyDataSetChanged().
        recyclerView.setAdapter(new DashboardAdapter_alltime(this, list));
        Dashboard_Today.getUsers(this, QBQueries.GETALLTIMEUSER, list, recyclerView);
    }
}
