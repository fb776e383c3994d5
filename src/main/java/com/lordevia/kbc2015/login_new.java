/*
 * Checks that both fields are non-empty, then shows a progress dialog and sends the trimmed email
 * and password asynchronously, naming this activity as the ResultDelegate. The reply comes back in
 * postResultDelegate, which dismisses the dialog before it parses anything. The get, put and
 * delete callbacks are empty because this screen only posts. The sign-up and forgot-password links
 * finish this screen before opening their own, so pressing back does not return here.
 */
package com.lordevia.kbc2015;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordevia.kbc2015.restapi.QBQueries;
import com.lordevia.kbc2015.restapi.Query;
import com.lordevia.kbc2015.restapi.QueryMethod;
import com.lordevia.kbc2015.restapi.ResultDelegate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log-in screen. It posts the email and password to LOGIN through Query; on success 1 it stores
 * the user in LoginPrefs as signup does and opens HomeScreen.
 */
public class login_new extends Activity implements ResultDelegate {
    public static String regId;
    /**
     * Read once when the class loads, from the platform release string.
     */
    public static String os_version = Build.VERSION.RELEASE;
    public static final String PREFS_NAME = "LoginPrefs";
    EditText email, pass;
    Button btnLogin;
    TextView tvSignup, tvForgotPassword;
    ProgressDialog pd;

    /**
     * Reads ANDROID_ID from the secure settings through the given context's content resolver.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_new);
        email = (EditText) findViewById(R.id.email);
        pass = (EditText) findViewById(R.id.password);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tvSignup = (TextView) findViewById(R.id.tvSignup);
        tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the raw lengths, so a field holding only spaces passes here and is then
                // sent trimmed to an empty string.
                if (email.getText().toString().length() == 0 || pass.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please insert all fields correctly",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Kept in a field so that postResultDelegate can dismiss it when the reply
                    // arrives.
                    pd = ProgressDialog.show(login_new.this, "", "Loading...", true);
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("email", email.getText().toString().trim()));
                    params.add(new BasicNameValuePair("password", pass.getText().toString().trim()));
                    // QBQueryLogin is handed back with the result, but postResultDelegate does not
                    // look at it because this screen makes only one kind of request.
                    Query.performQueryAsync(login_new.this, QueryMethod.Post, QBQueries.LOGIN, params,
                            login_new.this, QBQueries.QBQueryType.QBQueryLogin);
                }
            }
        });

        tvSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only marks this activity to close, so the startActivity after it still
                // opens signup.
                finish();
                startActivity(new Intent(login_new.this, signup.class));
            }
        });

        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(login_new.this, ForgotPassword.class));
            }
        });
    }

    @Override
    public void postResultDelegate(QBQueries.QBQueryType _QueryType, String result) {
        // Only the login click sends a request, and it always sets pd first, so pd is set when
        // this runs.
        pd.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing success key throws into the catch, which only logs it; the dialog is
            // already gone, so the user stays on this screen.
            int success = jsonObject.getInt("success");
            if (success == 1) {
                // Profile later reads uid from these same preferences to fetch the user's details.
                SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("uid", jsonObject.getString("user_id"));
                editor.putString("uemail", jsonObject.getString("user_email"));
                editor.putString("ulogintype", jsonObject.getString("user_type"));
                editor.putString("uname", jsonObject.getString("user_name"));
                editor.putString("logged", "logged");
                // commit writes synchronously, so the values are stored before HomeScreen starts.
                editor.commit();
                finish();
                startActivity(new Intent(login_new.this, HomeScreen.class));
            } else {
                // Any success value other than 1 shows the server's message, and a missing message
                // key throws into the catch.
                Toast.makeText(login_new.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because only postResultDelegate receives a result on this screen.
     */
    @Override
    public void deleteResultDelegate(QBQueries.QBQueryType _QueryType, String result) {
    }

    @Override
    public void getResultDelegate(QBQueries.QBQueryType _QueryType, String result) {
    }

    @Override
    public void putResultDelegate(QBQueries.QBQueryType _QueryType, String result) {
    }
}
