/*
 * Shows the jackpot payment screen and sends the user on: to the card payment screen when a user
 * id is stored, otherwise to login. The stored "uid" is read once in onCreate into user_id. The
 * startup check and the pay button test it with the same condition, so a missing id sends the user
 * to login either on open or on tap. The screen also spins the logo, hides the jackpot label and
 * links an underlined terms text to the terms screen.
 */
package com.lordevia.kbc2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.lordevia.kbc2015.Payment.CardPaymentActivity;
import com.lordevia.kbc2015.widget.Font;
import com.lordevia.kbc2015.widget.Functions;

public class JackpotPayment extends Activity {
    Button btnPay;
    TextView tvPaymsg, tvWinPrice, tvPrice, tvJackpot, tvRupee, txt_tandccc;
    /**
     * Shared by the startup check and the pay handler; holds whichever screen is launched next.
     */
    Intent i;
    public static final String PREFS_NAME = "LoginPrefs";
    SharedPreferences settings;
    String user_id;
    public static Handler handler;
    public static Runnable runnable_answer;
    Functions func;
    ImageView ivLogo_rotate;
    Animation anim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		FacebookSdk.sdkInitialize(getApplicationContext());
        // Keeps the display on while this screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.jackpot_payment);
        initToolbar();

        settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // An empty string is the default when no "uid" has been saved, and the checks below treat
        // that as logged out.
        user_id = settings.getString("uid", "");

        tvPaymsg = (TextView) findViewById(R.id.txt_chancewin);
        tvWinPrice = (TextView) findViewById(R.id.txt_winprice);
        tvPrice = (TextView) findViewById(R.id.txt_price);
        tvJackpot = (TextView) findViewById(R.id.txtJackpot);
        btnPay = (Button) findViewById(R.id.btnPay);
        tvRupee = (TextView) findViewById(R.id.txt_rupee);
        txt_tandccc = (TextView) findViewById(R.id.txt_tandccc);
        tvJackpot.setVisibility(View.GONE);
        ivLogo_rotate = (ImageView) findViewById(R.id.ivlogo);
        func = new Functions(this);
        anim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        ivLogo_rotate.startAnimation(anim);

        Font.Fontawsome.apply(getApplicationContext(), tvRupee);

        // ORs in the underline flag so any existing paint flags are kept.
        txt_tandccc.setPaintFlags(txt_tandccc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_tandccc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JackpotPayment.this, terms_conditions.class));
            }
        });

        // Since equals(null) is false for any string, this passes for any id that is not empty and
        // not the literal text "null".
        if (user_id != null && !user_id.equals("") && !user_id.equals("null") && !user_id.equals(null)) {
            Log.e("log", "loggedIn_userid" + user_id);
        } else {
            Log.e("log", "NotloggedIn");
            i = new Intent(this, login_new.class);
            startActivity(i);
            // finish() removes this screen, so back from login does not return here; onCreate
            // still runs to its end and sets up the pay button.
            finish();
        }

        btnPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (user_id != null && !user_id.equals("") && !user_id.equals("null") && !user_id.equals(null)) {
                    Log.e("log", "loggedIn");
                    i = new Intent(JackpotPayment.this, CardPaymentActivity.class);
                } else {
                    Log.e("log", "NotloggedIn");
                    i = new Intent(JackpotPayment.this, login_new.class);
                }
                // Finishing after the launch keeps this screen off the back stack, whichever
                // target was chosen.
                startActivity(i);
                finish();
            }
        });
    }
    /**
     * Only sets the title text, from the lbl_payment string.
     */
    private void initToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txttitle = (TextView) findViewById(R.id.txttitle);
        txttitle.setText(getResources().getString(R.string.lbl_payment));
    }

}
