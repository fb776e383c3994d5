/*
 * Loads and shows the current jackpot winner. onCreate checks connectivity through
 * Functions.isOnline; when offline it shows a toast and makes no request, and when online it calls
 * getJackpotWinner_Info. That method shows a progress dialog and queues a Volley POST with no form
 * parameters on the AppController queue. The response listener dismisses the dialog and parses the
 * JSON; when success is 1 it fills and reveals the name and email views and starts the logo
 * rotation. The error listener dismisses the dialog and shows a toast.
 */
package com.lordevia.kbc2015;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.lordevia.kbc2015.restapi.AppController;
import com.lordevia.kbc2015.restapi.QBQueries;
import com.lordevia.kbc2015.widget.Functions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JackpotWin_Info extends Activity implements View.OnClickListener {

    Functions func;
    String jkpt_win_id, jkpt_win_email, jkpt_win_uname;
    TextView txt_jackpotwin_email, txt_jackpotwin_name;
    Animation anim;
    ProgressDialog pd;
    ImageView ivLogorotate;
    public static final String PREFS_NAME = "LoginPrefs";
    SharedPreferences settings;
    String UserId;
    Context context;
    String text;
    /**
     * Tag attached to the request when it is queued.
     */
    private String tag_string_req = "string_req";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		FacebookSdk.sdkInitialize(getApplicationContext());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.jackpot_winner_temp);
        txt_jackpotwin_email = (TextView) findViewById(R.id.txt_jackpotwin_email);
        txt_jackpotwin_name = (TextView) findViewById(R.id.txt_jackpotwin_name);
        ivLogorotate = (ImageView) findViewById(R.id.ivlogo);
        func = new Functions(this);
        settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        UserId = settings.getString("uid", "");
        if (func.isOnline()) {
            getJackpotWinner_Info();
        } else {
            Log.e("Error", "Network Connetction");
            Toast.makeText(getApplicationContext(), "Please check your internet connection and retry", Toast.LENGTH_SHORT).show();
        }
        // Loaded after the request is queued, which is still in time: Volley delivers responses on
        // the main thread, so the listener only runs after onCreate has returned.
        anim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
    }

    @Override
    public void onClick(View v) {
        
    }

    public void getJackpotWinner_Info() {
        // Indeterminate and not cancelable; it stays up until one of the two listeners dismisses
        // it.
        pd = ProgressDialog.show(this, "", "Loading...", true);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                QBQueries.GETJACKPOTWININFO, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // getInt throws JSONException when success is missing or not a number; the
                    // catch below only prints it, and the dialog is already gone by then.
                    int success = jsonObject.getInt("success");

                    Log.e("response", "jackpotwin" + response.toString());
                    // Values of success other than 1 leave the winner views untouched.
                    if (success == 1) {

                        // Each getString throws if its key is absent, so a success reply must
                        // carry all three fields or nothing is shown.
                        jkpt_win_id = jsonObject.getString("kbc_jackpot_userid");
                        jkpt_win_email = jsonObject.getString("kb78_user_email");
                        jkpt_win_uname = jsonObject.getString("kb78_user_name");

                        Log.e("jackpotwinnerinfo", "jkpt_win_id--" + jkpt_win_id + " jkpt_win_email-" + jkpt_win_email + " jkpt_win_uname-" + jkpt_win_uname);
                        txt_jackpotwin_email.setText(jkpt_win_email);
                        txt_jackpotwin_name.setText(jkpt_win_uname);
                        txt_jackpotwin_email.setVisibility(View.VISIBLE);
                        txt_jackpotwin_name.setVisibility(View.VISIBLE);
                        ivLogorotate.startAnimation(anim);
                    } else if (success == 0) {
                        pd.dismiss();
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq,
                tag_string_req);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
