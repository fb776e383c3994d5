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
import com.lordevia.kbc2015.Adapter.DashboardAdapter_alltime;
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
 * The all-time leaderboard from GETALLTIMEUSER. DashboardAdapter_alltime fills tvrank_alltime when
 * the signed-in user's row binds. Opens the today and weekly boards.
 */
public class Dashboard_AllTime extends Activity {

    public static TextView tvrank_alltime;
    RecyclerView recyclerView;
    Button btn_today, btn_thisweek;
    List<DashboardModel> list = new ArrayList<DashboardModel>();
    Functions func;
    ProgressDialog pd;
    private String tag_string_req = "string_req";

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
        func = new Functions(this);
        if (func.isOnline()) {
            getAllTimeUser();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your internet connection and retry", Toast.LENGTH_SHORT).show();
        }
    }

    public void getAllTimeUser() {
        pd = ProgressDialog.show(this, "", "Loading...", true);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                QBQueries.GETALLTIMEUSER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pd.dismiss();
                Log.e("response", "alltime" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("success") == 1) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject row = data.getJSONObject(i);
                            list.add(new DashboardModel(row.getString("user_id"), row.getString("user_name"),
                                    row.getString("points"), row.getString("user_image")));
                        }
                        recyclerView.setAdapter(new DashboardAdapter_alltime(Dashboard_AllTime.this, list));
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
                Toast.makeText(getApplicationContext(), "Check Connectivity", Toast.LENGTH_LONG).show();
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1));
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
