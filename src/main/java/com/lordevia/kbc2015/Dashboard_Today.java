/*
 * Shows today's leaderboard and holds the request code that all three leaderboard screens share.
 * onCreate wires the buttons, attaches an adapter over an empty list and calls getUsers. getUsers
 * posts to the given path and, on a success reply, appends one DashboardModel per JSON row to the
 * caller's list before notifying the adapter already set on the RecyclerView. The sound setting
 * from the launching intent is kept only so it can be passed on to Score.
 */
package com.lordevia.kbc2015;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.lordevia.kbc2015.Adapter.DashboardAdapter;
import com.lordevia.kbc2015.Model.DashboardModel;
import com.lordevia.kbc2015.restapi.AppController;
import com.lordevia.kbc2015.restapi.QBQueries;
import com.lordevia.kbc2015.widget.Functions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Today's leaderboard from GETTODAYUSER. DashboardAdapter fills tvrank_today when the signed-in
 * user's row binds. Opens the weekly and all-time boards, and Score with the "IsSound" extra.
 */
public class Dashboard_Today extends Activity {

    /**
     * Static so the adapter can write to it; each onCreate points it at the newest instance's
     * view.
     */
    public static TextView tvrank_today;
    RecyclerView recyclerView;
    Button btn_thisweek, btn_alltime, btn_score;
    List<DashboardModel> list = new ArrayList<DashboardModel>();
    /**
     * Null if the activity was started without the extra; the value is passed on unchanged.
     */
    String IsSoundPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        IsSoundPlay = getIntent().getStringExtra("IsSound");
        tvrank_today = (TextView) findViewById(R.id.tvrank);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btn_thisweek = (Button) findViewById(R.id.btn_thisweek);
        btn_alltime = (Button) findViewById(R.id.btn_alltime);
        btn_score = (Button) findViewById(R.id.btn_score);
        // Only this board sets the score button visible on the shared dashboard layout; the other
        // two leave the layout's own setting.
        btn_score.setVisibility(View.VISIBLE);
        btn_thisweek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard_Today.this, Dashboard_ThisWeek.class));
            }
        });
        btn_alltime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard_Today.this, Dashboard_AllTime.class));
            }
        });
        btn_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dashboard_Today.this, Score.class);
                Bundle b = new Bundle();
                // Passed on under the same key it arrived under, so Score reads it as this
                // activity did.
                b.putString("IsSound", IsSoundPlay);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        // The adapter has to exist before getUsers, whose response calls notifyDataSetChanged on
        // it.
        recyclerView.setAdapter(new DashboardAdapter(this, list));
        getUsers(this, QBQueries.GETTODAYUSER, list, recyclerView);
    }

    /**
     * The three boards' request: fills list with the rows of a leaderboard path, highest first,
     * and shows them with the adapter already set on recyclerView.
     */
    static void getUsers(final Activity act, String url, final List<DashboardModel> list, final RecyclerView recyclerView) {
        // Checked before the dialog is shown, so when offline no dialog appears and the list stays
        // empty.
        if (!new Functions(act).isOnline()) {
            Toast.makeText(act.getApplicationContext(), "Please check your internet connection and retry", Toast.LENGTH_SHORT).show();
            return;
        }
        // Local and final so that each call's callbacks dismiss their own dialog.
        final ProgressDialog pd = ProgressDialog.show(act, "", "Loading...", true);
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pd.dismiss();
                Log.e("response", "dashboard" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other success value leaves the list untouched and shows no message.
                    if (jsonObject.getInt("success") == 1) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject row = data.getJSONObject(i);
                            // Rows are appended to whatever the list already holds. Each board
                            // creates its list empty and calls getUsers once, from onCreate. If a
                            // key is missing, the rows added before it remain and no notify
                            // follows.
                            list.add(new DashboardModel(row.getString("user_id"), row.getString("user_name"),
                                    row.getString("points"), row.getString("user_image")));
                        }
                        // This needs the caller to have set an adapter over this same list;
                        // getAdapter() returning null would throw here.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                Toast.makeText(act.getApplicationContext(), "Check Connectivity", Toast.LENGTH_LONG).show();
            }
        });
        // Zero retries, so any failure goes straight to the error listener.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }
}
