/*
 * Sign-up screen that validates a registration form and posts it to the server. A tap on the
 * sign-up button runs an emptiness check and then the name, phone and email validators, reads the
 * Firebase token and starts registerInBackground, which registers with GCM off the main thread.
 * Its onPostExecute needs a registration id and a checked terms box before calling doSignUp, whose
 * Volley POST carries the form, device data and both tokens. A response with success 1 stores the
 * user fields under PREFS_NAME and opens HomeScreen; the progress dialog in pd is shared by these
 * steps.
 */
package com.lordevia.kbc2015;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lordevia.kbc2015.restapi.AppController;
import com.lordevia.kbc2015.restapi.QBQueries;
import com.lordevia.kbc2015.widget.ConnectionDetector;
import com.lordevia.kbc2015.widget.Font;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class signup extends Activity {
    TextView tvLogin,txtgcmid,tvterms,tvTermslink;
    private SharedPreferences _Preferences;
    EditText name,phonenumber,email,pass;
    Button signup_2;
    /**
     * Request codes passed with the permission prompts in onCreate.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE_NEW = 113;
    private static final int PERMISSIONS_REQUEST_STORAGE_CAM = 114;
    private static final int PERMISSIONS_REQUEST_PHONE_STATE = 115;
    ProgressDialog pd;
    ImageView ivBack;
    private static final int PICK_FROM_CAMERA_CROP = 5;
    Spinner city, state;
    Intent dash;
    /**
     * Tag under which the sign-up request is added to the AppController queue.
     */
    private String tag_string_req = "string_req";
    public static final String PREFS_NAME = "LoginPrefs";
    ArrayList<String> _cityname = new ArrayList<String>();
    ArrayList<String> _statename = new ArrayList<String>();
    /**
     * Holds "1" while the terms box is checked and "0" otherwise; set by the checkbox listener and
     * read in onPostExecute.
     */
    String termscondition;
    CheckBox chk_TermsandConditions;
    ConnectionDetector _ConnDetector;
    JSONArray cityarray = null, statearray = null;
    Map<String, String> _state = new HashMap<String, String>();
    GoogleCloudMessaging gcmObj;
    /**
     * Set on the button tap and read by getParams when the request body is built, so it may still
     * be null at that point.
     */
    String firebase_token;
    String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.signup);

        // On API 23 and up each missing permission is requested in turn; setup continues at once
        // without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.
                    WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_STORAGE_NEW);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                        PERMISSIONS_REQUEST_PHONE_STATE);
            }
        }
        _ConnDetector = new ConnectionDetector(getApplicationContext());
        // Must follow setContentView, as it looks up the form views in that layout.
        __initAllElement();
    }

    private void __initAllElement() {
        pd = new ProgressDialog(this);
        _Preferences=getSharedPreferences("user",MODE_PRIVATE);



        name = (EditText) findViewById(R.id.name);

        phonenumber = (EditText) findViewById(R.id.mobileno);

        email = (EditText) findViewById(R.id.email);
        pass = (EditText) findViewById(R.id.password);
        signup_2 = (Button) findViewById(R.id.btsignup);
        tvterms=(TextView)findViewById(R.id.termscond);
        tvLogin=(TextView)findViewById(R.id.tvLogin);
        tvTermslink=(TextView)findViewById(R.id.termslink);
        txtgcmid=(TextView) findViewById(R.id.txtgcmid);
        chk_TermsandConditions=(CheckBox)findViewById(R.id.rdoTermscondtion);
        Font.QuicksandRegular.apply(getApplicationContext(), name);
        Font.QuicksandRegular.apply(getApplicationContext(), phonenumber);
        Font.QuicksandRegular.apply(getApplicationContext(), email);
        Font.QuicksandRegular.apply(getApplicationContext(), pass);
        Font.RobotoRegular.apply(getApplicationContext(), tvterms);
        // Adds the underline flag while keeping the paint flags already set.
        tvTermslink.setPaintFlags(tvTermslink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvTermslink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(signup.this, terms_conditions.class));

            }
        });


        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes this screen, so back from the login screen does not return here.
                finish();
                startActivity(new Intent(signup.this, login_new.class));

            }
        });


        signup_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Checks the raw text, so whitespace-only input passes this step. Values are
                // trimmed when they are sent, and the name also for its check below.
                if (name.getText().toString().length() == 0 || phonenumber.getText().toString().length() == 0 || email.getText().toString().length() == 0  ||
                        pass.getText().toString().length() == 0)
                {
                    Toast.makeText(getApplicationContext(), "Please insert all fields correctly",
                            Toast.LENGTH_LONG).show();
                    Log.e("not blank", " ..........");

                } else {
                    // stops at the first invalid field so only one message is shown
                    if (is_valid_fname(name.getText().toString().trim()) == 0
                            && Is_Valid_Phone(phonenumber.getText().toString()) == 0
                            && Is_Valid_Email(email.getText().toString()) == 0) {
                        // Read on the main thread and kept in the field, because getParams runs
                        // later when Volley builds the request.
                        firebase_token = FirebaseInstanceId.getInstance().getToken();
                        // The terms box is checked only after GCM registration, so registration
                        // runs even when the box is unchecked.
                        registerInBackground();
                    }
                }
            }
        });


        // Starts as unselected; only a change event from the checkbox sets it to "1".
        termscondition = "0";//0=term condtion unselected
        chk_TermsandConditions
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if(isChecked)
                        {
                            termscondition="1";//1=term condtion selected
                            Log.e("termscondition","termscondition--"+termscondition);
                        }
                        else
                        {
                            termscondition="0";
                            Log.e("termscondition","termscondition--"+termscondition);
                        }

                    }
                });


        Log.e("chk_TermsandConditions", "chk_TermsandConditions--final" + this.chk_TermsandConditions);

    }

    /**
     * Shows a modal progress dialog, then queues a POST to QBQueries.REGISTER whose form fields
     * are supplied by getParams. The response listener parses the JSON reply. Any network or HTTP
     * failure goes to the error listener, which shows the same connectivity message for every
     * cause.
     */
    public void doSignUp(final String uname, final String uemail, final String password,final String mobileno) {
        pd = ProgressDialog.show(signup.this, "", "Loading...", true);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                QBQueries.REGISTER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("SignUpUrl-", QBQueries.REGISTER);
                // Dismissed before parsing, so the dialog closes whatever the reply holds,
                // including a reply that fails to parse.
                pd.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // getInt and getString throw JSONException when a key is missing; the catch
                    // below only prints the stack trace and shows nothing on screen.
                    int success = jsonObject.getInt("success");

                    message = jsonObject.getString("message");
                    Log.e("response", "response" + response.toString());

                    // Only 1 and 0 are handled; any other success value leaves the screen as it
                    // is.
                    if (success == 1) {

                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("uid", jsonObject.getString("user_id"));
                        editor.putString("uemail", jsonObject.getString("user_email"));
                        editor.putString("ulogintype", jsonObject.getString("user_type"));
                        editor.putString("uname", jsonObject.getString("user_name"));
                        editor.putString("logged", "logged");
                        // commit() writes synchronously, so the stored login is in place before
                        // HomeScreen starts.
                        editor.commit();
                        Log.e("PrefSignUp", "uid" + jsonObject.getString("user_id") + " uemail" + jsonObject.getString("user_email") +
                                " ulogintype" + jsonObject.getString("user_type"));

                        Toast.makeText(getApplicationContext(),message+"",Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(signup.this, HomeScreen.class);
                        // Finishing first removes sign-up from the back stack, so back from
                        // HomeScreen does not return to the form.
                        finish();
                        startActivity(i);
                        pd.dismiss();
                    } else if (success == 0) {
                        Toast.makeText(signup.this, "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "Check Connectivity",
                        Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("name", uname);
                params.put("email", uemail);
                params.put("password", password);
                params.put("phone", mobileno);
                params.put("login_type","EMAIL");
                params.put("device_os","ANDROID");
                params.put("device_id", login_new.getDeviceId(signup.this));
                params.put("device_token", txtgcmid.getText().toString());
                params.put("os_version", login_new.os_version);
                params.put("image","");
                // no token yet on a first launch: sent empty, as Volley takes no null value
                params.put("firebase_token",firebase_token == null ? "" : firebase_token);

                Log.e("params","signup-"+params.keySet());
                return params;

            }

        };
        // No retries: a failed attempt goes straight to the error listener instead of posting the
        // form again.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    /**
     * Returns 0 when the value is one or more ASCII letters or spaces, and -1 otherwise, with a
     * toast and focus moved to the name field. "Ann Lee" passes, while "Ann2" fails, as does a
     * name of only spaces, which is trimmed to an empty string.
     */
    public int is_valid_fname(String value) {
        // Firstname
        int result = 0;
        if (!value.matches("[a-zA-Z ]+")) {
            Toast.makeText(getApplicationContext(),
                    "Enter only character in Firstname", Toast.LENGTH_SHORT)
                    .show();
            name.requestFocus();
            result = -1;
        }

        return result;
    }

    /**
     * Returns 0 for a value matching Android's EMAIL_ADDRESS pattern, and otherwise -1 after a
     * toast and focus on the email field. The untrimmed text is checked, so a trailing space makes
     * the whole-string match fail.
     */
    public int Is_Valid_Email(String value) {
        int result = 0;
        if(!isEmailValid(value))
        {
            Toast.makeText(getApplicationContext(),"Enter proper email", Toast.LENGTH_SHORT).show();
            email.requestFocus();
            result = -1;
        }
        return result;
    }

    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Only the length is tested: exactly 10 characters returns 0, while 9 or 11 return -1 with the
     * same toast. The characters themselves are not checked here, and the untrimmed text is
     * measured, so spaces count.
     */
    public int Is_Valid_Phone(String value) {
        int result = 0;
        if (value.length() < 10) {
            Toast.makeText(getApplicationContext(),
                    "Enter only 10 number Mobile Number", Toast.LENGTH_SHORT)
                    .show();
            phonenumber.requestFocus();
            result = -1;

        }
        else if (value.length() > 10) {
            Toast.makeText(getApplicationContext(),
                    "Enter only 10 number Mobile Number", Toast.LENGTH_SHORT)
                    .show();
            phonenumber.requestFocus();
            result = -1;

        }


        return result;
    }


    /**
     * Runs the blocking GCM register call on a background thread and stores the id in the static
     * login_new.regId, where onPostExecute reads it. The returned string is used only as the toast
     * text when no id is present.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // Created once and reused on later taps within this activity.
                    if (gcmObj == null) {
                        gcmObj = GoogleCloudMessaging
                                .getInstance(signup.this);
                    }
                    login_new.regId = gcmObj.register("YOUR_GCM_SENDER_ID");
                    msg = "Registration ID :" + login_new.regId;

                } catch (IOException ex) {

                    // On failure regId keeps whatever it held before, and this text becomes the
                    // error toast.
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                // Sign-up continues only when a registration id exists. Because the field is
                // static, an id left from an earlier registration also satisfies this check. If it
                // is empty, the registration's error message is shown.
                if (!TextUtils.isEmpty(login_new.regId)) {
                    txtgcmid.setText(login_new.regId);
                    // Dismisses the dialog held in pd before doSignUp replaces it with a new one.
                    pd.dismiss();
                    if(!termscondition.equals("0"))
                    {
                        // All four values are trimmed here; the earlier checks ran on the
                        // untrimmed phone and email.
                        doSignUp(name.getText().toString().trim(), email.getText().toString().trim(),pass.getText().toString().trim() , phonenumber.getText().toString().trim() );
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Please agree terms and conditions", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute(null, null, null);
    }

}
