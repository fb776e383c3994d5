/*
 * Shows a form that posts an email address to the password reset endpoint. A tap on the reset
 * button runs three checks in order: the field is not empty, a mobile or Wi-Fi network is up
 * (isInternetOn), and the trimmed text matches the pattern in isValidEmail. Only then does
 * doForgotPassword send the request through the shared Volley queue. A modal progress dialog stays
 * up until one of the listeners dismisses it, and the server's numeric success code decides
 * whether the user is sent on to login_new.
 */
package com.lordevia.kbc2015;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.lordevia.kbc2015.restapi.AppController;
import com.lordevia.kbc2015.restapi.QBQueries;
import com.lordevia.kbc2015.widget.Font;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends Activity
{

	EditText edEmail;
	TextView tvLoginHere;
	Button btnResetPassword;
	ProgressDialog pd;
	int flg = 0;
	/**
	 * Tag attached to each request handed to AppController, which lets queued requests be grouped
	 * by it.
	 */
	private String tag_string_req = "string_req";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		edEmail = (EditText) findViewById(R.id.emailaddress);
		tvLoginHere = (TextView) findViewById(R.id.tvLoginhere);
		btnResetPassword = (Button) findViewById(R.id.btnResetpassword);

		Font.QuicksandRegular.apply(getApplicationContext(), edEmail);

		tvLoginHere.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Finishing before starting login_new removes this screen from the back stack, so
				// Back from the login screen does not return here.
				finish();
				Log.e("click", "click");
				startActivity(new Intent(ForgotPassword.this,login_new.class));
			}
		});

		btnResetPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This toast does not stop the handler, so flow continues into the try block.
				// There the empty branch does nothing, which gives a single toast when online.
				// When offline, an empty field shows both this toast and the no-connection toast.
				if(edEmail.getText().toString().length() == 0)
				{
					Toast.makeText(getApplicationContext(), "Please enter email", Toast.LENGTH_SHORT).show();
				}
				try
				{
					if(flg==0)
					{
						if(isInternetOn())
						{
							if(edEmail.getText().toString().length() == 0)
							{
								// empty input was already reported above
							}
							else if (!isValidEmail(edEmail.getText().toString().trim()))
							{
								Toast.makeText(getApplicationContext(), "Please enter valid email address", Toast.LENGTH_SHORT).show();
							}
							else
							{
								//on below line we are calling a method to send reset password message

								doForgotPassword(edEmail.getText().toString().trim());

							}

						}
						else
						{
							Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_SHORT).show();
						}
					}
				}
				catch (Exception e)
				{
					// Any exception thrown while reading the field, checking connectivity or
					// queuing the request is only printed, and the tap has no further effect.
					e.printStackTrace();
				}
			}
		});
	}

	public void doForgotPassword(final String user_email)
	{


		// The dialog is indeterminate and cannot be cancelled by the user, so it blocks further
		// taps until a listener dismisses it; it is kept in pd for that reason.
		pd = ProgressDialog.show(this, "", "Loading...", true);

		// The body is built from getParams as form fields, and Volley delivers both listeners on
		// the main thread, so they may touch views and the dialog directly.
		StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,QBQueries.FORGETPASSWORD,new Response.Listener<String>() {

			@Override
			public void onResponse(String response)
			{
				// Dismissing first makes sure the dialog is gone on every path, including a code
				// that matches none of the branches; the later dismiss calls act on an already
				// dismissed dialog.
				pd.dismiss();
				try
				{
					JSONObject jsonObject = new JSONObject(response.toString());
					int success = jsonObject.getInt("success");
					String message = jsonObject.getString("message");
					// Code 1 opens login_new and shows the server message; codes 2 and 3 only show
					// the message; any other code does nothing visible. A missing "success" or
					// "message" key throws JSONException, which is caught below.
					if(success == 1 )
					{
						Intent intent = new Intent(ForgotPassword.this,login_new.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						Toast.makeText(getApplicationContext(), message+"", Toast.LENGTH_SHORT).show();
						pd.dismiss();
					}
					else if(success == 2)
					{
						Toast.makeText(getApplicationContext(), message+"", Toast.LENGTH_SHORT).show();
						pd.dismiss();
					}
					else if(success == 3)
					{
						Toast.makeText(getApplicationContext(), message+"", Toast.LENGTH_SHORT).show();
						pd.dismiss();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					pd.dismiss();
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error) {
				// Every transport or HTTP failure ends in the same generic toast; the error detail
				// only goes to the Volley log.
				VolleyLog.d("Error: ", "Error: " + error.getMessage());
				pd.dismiss();
				Toast.makeText(getApplicationContext(), "Check Connectivity", Toast.LENGTH_LONG).show();

			}
		}) {
			@Override
			protected Map<String, String> getParams()
			{
				// The trimmed address captured by the outer method is sent under the form field
				// name "txtemail".
				Map<String, String> params = new HashMap<String, String>();
				params.put("txtemail", user_email);
				Log.e("params", "forgetpass" + params.toString());
				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
	}

	private boolean isValidEmail(String isemail)
	{
		String EMAIL_PATTERN = "^[_a-zA-Z0-9-\\+]+(\\.[_a-zA-Z0-9-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9]+)*(\\.[a-zA-Z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);

		Matcher matcher = pattern.matcher(isemail);
		return matcher.matches();

	}


	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
	/**
	 * A device without a mobile or Wi-Fi network has no info for it. The result is true when
	 * either one is connected or connecting, and false otherwise.
	 */
	public final boolean isInternetOn()
	{
		boolean isOn = false;
		Context cont = getBaseContext();
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		NetworkInfo.State wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? null : connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		// Check for network connections
		if (mobile == NetworkInfo.State.CONNECTED ||
				mobile == NetworkInfo.State.CONNECTING ||
				wifi == NetworkInfo.State.CONNECTING ||
				wifi == NetworkInfo.State.CONNECTED) {

			isOn =  true;
		} else if (
				mobile == NetworkInfo.State.DISCONNECTED ||
						wifi == NetworkInfo.State.DISCONNECTED
		) {
			isOn =  false;
		}
		return isOn;
	}

}
