/*
 * Reads the stored user id from LoginPrefs when the screen is created and posts it as the userid
 * form field through the shared Volley queue, with a progress dialog shown while it waits. A reply
 * with success 1 fills the three text views from user_name, user_email and user_phone. Any other
 * success value leaves them unchanged. A malformed reply is only logged, and a network error shows
 * a connectivity toast.
 */
package com.lordevia.kbc2015;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.lordevia.kbc2015.restapi.AppController;
import com.lordevia.kbc2015.restapi.QBQueries;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the signed-in user's name, email and phone, fetched by one POST to QBQueries.GETPROFILE.
 */
public class Profile extends Activity {

    TextView txt_name, txt_email, txt_phone;
    ProgressDialog pd;
    public static final String PREFS_NAME = "LoginPrefs";
    String UserId;
    private String tag_string_req = "string_req";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        txt_name = (TextView) findViewById(R.id.txt_profile_name);
        txt_email = (TextView) findViewById(R.id.txt_profile_email);
        txt_phone = (TextView) findViewById(R.id.txt_profile_phone);
        SharedPreferences settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // This is an empty string when no uid was stored, and the request is still sent with that
        // empty id.
        UserId = settings.getString("uid", "");
        getProfile();
    }

    public void getProfile() {
        pd = ProgressDialog.show(this, "", "Loading...", true);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                QBQueries.GETPROFILE, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Dismissed first so the dialog closes whether or not the parsing below succeeds.
                pd.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException when success is missing, and the catch only logs
                    // it, so the views stay as they were.
                    if (jsonObject.getInt("success") == 1) {
                        txt_name.setText(jsonObject.getString("user_name"));
                        txt_email.setText(jsonObject.getString("user_email"));
                        txt_phone.setText(jsonObject.getString("user_phone"));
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
        }) {
            // Volley calls this while building the POST body, so UserId is read when the request
            // is sent, not when it is created.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", UserId);
                return params;
            }
        };
        // The listeners above run on the main thread, which is why they can set the text views
        // directly.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
