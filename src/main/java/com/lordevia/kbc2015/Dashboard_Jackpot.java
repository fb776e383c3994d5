/*
 * Fetches the jackpot winner list once, when the screen opens and the device is online, and shows
 * it in a RecyclerView. getJackpotWinnerList posts to the server through the app-wide Volley queue
 * while a progress dialog is up, and either callback dismisses the dialog. On a success reply the
 * JSON rows become JackpotModel objects in the activity's list, and only then is an adapter
 * created and attached.
 */
package com.lordevia.kbc2015;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.lordevia.kbc2015.Adapter.JackpotAdapter;
import com.lordevia.kbc2015.Model.JackpotModel;
import com.lordevia.kbc2015.restapi.AppController;
import com.lordevia.kbc2015.restapi.QBQueries;
import com.lordevia.kbc2015.widget.Functions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The jackpot winners from GETJACKPOTWINNERLIST, shown with JackpotAdapter. The winner
 * notification opens this screen.
 */
public class Dashboard_Jackpot extends Activity {

    RecyclerView recyclerView;
    List<JackpotModel> list = new ArrayList<JackpotModel>();
    Functions func;
    ProgressDialog pd;
    private String tag_string_req = "string_req";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_jackpot);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        func = new Functions(this);
        // When offline no request is sent, so the list stays empty and no adapter is set until the
        // screen is opened again.
        if (func.isOnline()) {
            getJackpotWinnerList();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your internet connection and retry", Toast.LENGTH_SHORT).show();
        }
    }

    public void getJackpotWinnerList() {
        // Indeterminate, and stored in the field so that both callbacks can dismiss it.
        pd = ProgressDialog.show(this, "", "Loading...", true);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                QBQueries.GETJACKPOTWINNERLIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pd.dismiss();
                Log.e("response", "jackpotwinnerlist" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other success value leaves the screen unchanged with no message; a
                    // missing key throws JSONException, which the catch below logs.
                    if (jsonObject.getInt("success") == 1) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject row = data.getJSONObject(i);
                            // Each row needs all three keys. If one is missing the loop stops part
                            // way, the rows added so far stay in the list, and no adapter is set.
                            list.add(new JackpotModel(row.getString("user_name"), row.getString("win_date"),
                                    row.getString("user_image")));
                        }
                        // The adapter is set only after every row is parsed, whereas the
                        // leaderboards attach an empty adapter first and notify it later.
                        recyclerView.setAdapter(new JackpotAdapter(Dashboard_Jackpot.this, list));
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
        // Zero retries, so a failed request goes straight to the error listener.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
