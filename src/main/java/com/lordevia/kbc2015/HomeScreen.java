/*
 * Main menu screen that starts the quiz, jackpot, score, profile, help and sharing screens. The
 * stored "uid" preference is read once in onCreate, and the Profile, payment, jackpot winner,
 * jackpot play and score buttons send users without a usable id to login_new instead. Each
 * onResume calls SetData, which reloads play statistics from the local DBAdapter into the counter
 * views, so they update after returning from a game. The sound toggle's IsSound flag lives only in
 * this instance and is passed as text to the game screens. Back opens a rate-it dialog, and its
 * "Later" button closes the app's task.
 */
package com.lordevia.kbc2015;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.lordevia.kbc2015.database.DBAdapter;
import com.lordevia.kbc2015.dialoganimation.Effectstype;
import com.lordevia.kbc2015.dialoganimation.NiftyDialogBuilder;

import java.security.MessageDigest;

public class HomeScreen extends Activity {
    // LogCat tag
    public static final String TAG = "StartupActivity";
    public static int[] ITEM_DRAWABLES = {R.drawable.ic_user,R.drawable.ic_share};
    Button btn_play, btn_Profile, btn_how_to_play, btn_more_app,
            btn_share_app, btn_jackpot_play, btn_sound_on_off , btn_score,btn_jackpot_payment, btn_jackpotwinner;
    MediaPlayer player;
    ImageView ivLogorotate;
    TextView game_count, game_question, game_time, game_score, game_answer, game_quite, game_right;
    Animation anim;
    FrameLayout frmUserProfile, frmShareApp;
    TextView txt_sound;
    /**
     * Starts false on every creation and is not saved, so the toggle resets whenever the activity
     * is recreated.
     */
    boolean IsSound = false;
    PopupWindow menuPopUp, menuPopUpPuplu;
    public  String user_id;
    /**
     * Opened by SetData on every resume.
     */
    private DBAdapter dba = new DBAdapter(this);
    private Effectstype effect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the event logger below uses it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_home);
       
        AppEventsLogger.newLogger(this).logEvent("HOMEPAGE");
        Resources res = getResources();
        // The first entry of the typed array is a resource id that is resolved to a string array,
        // and the result is discarded. recycle must come after the last read from ar.
        TypedArray ar = res.obtainTypedArray(R.array.array000);
        int resId = ar.getResourceId(0, 0);
        res.getStringArray(resId);
        ar.recycle();

        menuPopUp = new PopupWindow(this);
        
        // "uid" defaults to "" when nobody has signed in. It is read
        // only here, so a sign-in made elsewhere is seen only after this activity is recreated.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("LoginPrefs", MODE_PRIVATE);
        user_id = sharedPreferences.getString("uid", "");


        anim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);

        Log.e("HomeScreen", "userid--" + user_id);
        ivLogorotate = (ImageView) findViewById(R.id.ivLogokbc);
      
        DisplayMetrics dm = getResources().getDisplayMetrics();

        float sw=dm.density;
        String android_id = Settings.Secure.getString(HomeScreen.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("den", " "+sw+"--"+android_id);

        TextView txt_header = (TextView) findViewById(R.id.text_Header);
        btn_play = (Button) findViewById(R.id.btn_Play);
        btn_how_to_play = (Button) findViewById(R.id.btn_How_To_Play);
        btn_jackpot_play = (Button) findViewById(R.id.btn_Jackpot);
        btn_share_app = (Button) findViewById(R.id.btn_Share);
        btn_Profile = (Button) findViewById(R.id.btn_Profile);
        btn_more_app = (Button) findViewById(R.id.btn_More_App);
        btn_sound_on_off = (Button) findViewById(R.id.btn_Sound_On_Off);
        btn_score = (Button) findViewById(R.id.btn_Score_Board);
        btn_jackpotwinner = (Button) findViewById(R.id.btn_jackpotwinner);
        btn_jackpot_payment = (Button) findViewById(R.id.btn_Payment);
        txt_sound = (TextView) findViewById(R.id.txt_Sound);
        game_count = (TextView) findViewById(R.id.gamecount);
        game_question = (TextView) findViewById(R.id.questioncount);
        game_time = (TextView) findViewById(R.id.timecount);
        game_score = (TextView) findViewById(R.id.scorecount);
        game_answer = (TextView) findViewById(R.id.wronganswercount);
        game_quite = (TextView) findViewById(R.id.gamequitecount);
        game_right = (TextView) findViewById(R.id.rightanswercount);

        Log.i("testuo", "uiiiiiiiii");
        Log.i("test", "ui");

        btn_play.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	
                Log.e("Value of IsSound.......is.....", String.valueOf(IsSound));

                // The game screen gets category name "All", id "000" and the sound flag as the
                // text "true" or "false" under the key "IsSoundPlay".
                Intent na = new Intent(HomeScreen.this, MainActivity.class);
                Bundle b;
                b = new Bundle();
                b.putString("name", "All");
                b.putString("id", "000");
                b.putString("IsSoundPlay", String.valueOf(IsSound));
                na.putExtras(b);
                startActivity(na);
            }
        });

        btn_Profile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // An id counts as signed in only when it is non-null, non-empty and not the
                // literal text "null". The payment, jackpot winner, jackpot play and score buttons
                // repeat this same test.
                if (user_id != null && !user_id.equals("") && !user_id.equals("null") && !user_id.equals(null))
                {
                    Log.e("log", "loggedIn");
                    startActivity(new Intent(HomeScreen.this, Profile.class));
                }
                else
                {
                    Log.e("log", "NotloggedIn");
                    startActivity(new Intent(HomeScreen.this, login_new.class));
                }
            }
        });
        btn_jackpot_payment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                if(user_id != null && !user_id.equals("") && !user_id.equals("null") && !user_id.equals(null))
                {
                    Log.e("pay", "Paid");
                    startActivity(new Intent(HomeScreen.this, JackpotPayment.class));
                }
                else
                {
                    Log.e("pay", "NotPaid");
                    startActivity(new Intent(HomeScreen.this, login_new.class));
                }

            }
        });

        btn_jackpotwinner.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(user_id != null && !user_id.equals("") && !user_id.equals("null") && !user_id.equals(null))
                {
                    Log.e("pay", "Paid");
                    startActivity(new Intent(HomeScreen.this, JackpotWin_Info.class));
                }
                else
                {
                    Log.e("pay", "NotPaid");
                    startActivity(new Intent(HomeScreen.this, login_new.class));
                }
            }
        });


        btn_jackpot_play.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(user_id != null && !user_id.equals("") && !user_id.equals("null") && !user_id.equals(null))
                {
                    Log.e("log", "loggedIn");
                    startActivity(new Intent(HomeScreen.this, JackpotQuestion.class));
                }
                else
                {
                    Log.e("log", "NotloggedIn");
                    startActivity(new Intent(HomeScreen.this, login_new.class));
                }
            }
        });
        btn_how_to_play.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent in = new Intent(HomeScreen.this, HowToPlay.class);
                startActivity(in);
            }
        });

        btn_share_app.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                // Plain-text share through a chooser. FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET lets the
                // chosen target be cleared when this task is reset from the launcher.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(Intent.EXTRA_TEXT, "Play \" KBC2017 \" and stand a chance to win amazing cash prizes weekly. Download now\n" +
                        "https://play.google.com/store/apps/details?id=com.lordevia.kbc2015");
                startActivity(Intent.createChooser(share, "Share Application!"));
            }
        });
        btn_more_app.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                // Opens the developer page in whatever app handles the web link.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
                startActivity(intent);
            }
        });
        btn_sound_on_off.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e("sound....is...>>>>", String.valueOf(IsSound));

                // The first tap switches to the "off" image and sets IsSound to true; the next tap
                // switches back. Game screens read only this boolean.
                if (!IsSound)
                {
                    btn_sound_on_off.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
                    IsSound = true;
                    Log.e("sound....is...if>>>>", "True");
                }
                else
                {
                    btn_sound_on_off.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
                    IsSound = false;
                    Log.e("sound....is...else>>>>", "false");
                }
            }
        });
        btn_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Dashboard_Today receives IsSound as a string rather than a boolean.
                Log.e("Value of IsSound..is..", String.valueOf(IsSound));
                Intent intent;
                if(user_id != null && !user_id.equals("") && !user_id.equals("null") && !user_id.equals(null))
                {
                    Log.e("log", "loggedIn");
                    intent = new Intent(HomeScreen.this, Dashboard_Today.class);
                    Bundle b = new Bundle();
                    // The key here is "IsSound", while the play button uses "IsSoundPlay"; each
                    // receiving screen must read its own key.
                    b.putString("IsSound",String.valueOf(IsSound));
                    intent.putExtras(b);
                }
                else
                {
                    Log.e("log", "NotloggedIn");
                    intent = new Intent(HomeScreen.this, login_new.class);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never closes this screen directly; only the
        // dialog's second button does.
        dialogShow();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void dialogShow() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        effect = Effectstype.Fliph;
        // The builder chain sets the message, a 700 ms horizontal flip effect, outside-touch
        // cancel and two buttons before show displays it.
        dialogBuilder
                .withMessage("Please take a moment to rate it.")
                .withMessageColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(true)
                .withDuration(700)
                .withEffect(effect)
                .withButton1Text("Rate It")
                .withButton2Text("Later")
                .setCustomView(R.layout.custom_view, HomeScreen.this)
                .setButton1Click(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens this app's own listing through the market: scheme, so it needs an
                        // installed app that handles that scheme.
                        intent.setData(Uri.parse("market://details?id="+"com.lordevia.kbc2015"));
                        startActivity(intent);
                    }
                })

                .setButton2Click(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialogBuilder.dismiss();
                        // finishAffinity finishes this activity and every activity below it in the
                        // task that shares its affinity, which closes the app's screens rather
                        // than only this one.
                        finishAffinity();
                    }
                })
                .show();
    }

    public void Exit()
    {
       // Alternative exit dialog with no title and no outside-touch cancel. OK opens a store
       // listing by package id and leaves the dialog open; Cancel dismisses it and finishes only
       // this activity.
       final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.activity_exit);
        TextView header = (TextView) dialog.findViewById(R.id.text_Header);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=lordevia.kbc8.kbc2014"));
                startActivity(intent);
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                dialog.dismiss();
                HomeScreen.this.finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate makes the counters reflect games finished on
        // other screens.
        SetData();
       
        AppEventsLogger.newLogger(this).logEvent("HOMEPAGE");
    }

    @Override
    public void onPause() {
        super.onPause();
      
    }

    private void SetData() {

        dba.open();
        Cursor c = dba.getgamedata();
        // With no row, the counter views keep their layout text. With a row, only the first one is
        // used.
        if (c.getCount() > 0) {
            c.moveToFirst();
            Log.i("----11111-------------", c.toString());
            String str = c.getString(0) + "---" + c.getString(1) + "---" + c.getString(2) + "---" + c.getString(3) + "---" + c.getString(4) + "---" + c.getString(5);
            Log.i("---------", str);
            String quiteno = dba.quite_game();
            game_count.setText(c.getString(0));
            // Total questions = column 1 + column 0. For example, 12 and 5 give 17. All columns
            // read with parseInt must hold integer text, or NumberFormatException escapes this
            // method.
            game_question.setText(String.valueOf((Integer.parseInt(c.getString(1)) + (Integer.parseInt(c.getString(0))))));
            game_score.setText(c.getString(2));
            // Column 0 minus the quit count from quite_game is shown as wrong answers. For
            // example, 5 games with 2 quit shows 3.
            game_answer.setText(String.valueOf((Integer.parseInt(c.getString(0))) - (Integer.parseInt(quiteno))));
            game_quite.setText(quiteno);
            game_right.setText(c.getString(1));

            String hr_s, min_s, sec_s;
            // Column 4 holds seconds. For 3725, hr = 1, 3725 % 3600 = 125 gives min = 2 and sec =
            // 5, shown as "01:02:05".
            int hr = Integer.parseInt(c.getString(4)) / 3600;
            int min = Integer.parseInt(c.getString(4)) % 3600;
            int temp_min = Integer.parseInt(c.getString(4)) % 3600;
            min = min / 60;
            int sec = temp_min % 60;
            // Each part is zero-padded to two digits. Hours of 100 or more print with three
            // digits.
            if (hr < 10) {
                hr_s = "0" + String.valueOf(hr);
            } else {
                hr_s = String.valueOf(hr);
            }
            if (min < 10) {
                min_s = "0" + String.valueOf(min);
            } else {
                min_s = String.valueOf(min);
            }
            if (sec < 10) {
                sec_s = "0" + String.valueOf(sec);
            } else {
                sec_s = String.valueOf(sec);
            }
            game_time.setText(hr_s + ":" + min_s + ":" + sec_s);
        }

    }

    // download api
    public void downloadAPI() {
    }

    // Returns the MD5 digest of the input as a lowercase hex string
    public String getmd5(String input) throws Exception {
        // The input is encoded with the platform default charset before hashing, so non-ASCII text
        // hashes as those bytes.
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(input.getBytes());
        byte[] digest = md.digest();
        StringBuffer sb = new StringBuffer();
        for (byte b : digest) {
            // Adding 0x100 forces three hex digits so substring(1) keeps exactly two. For byte
            // 0x0A: 10 + 256 = 266 → "10a" → "0a". This string is only printed.
            sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }

        System.out.println("Digest(in hex format):: " + sb.toString());

        // Builds the same hex string a second way. A single-digit result such as "a" is padded to
        // "0a", so the returned length is 32.
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            String hex = Integer.toHexString(0xff & digest[i]);
            if (hex.length() == 1)
                hexString.append('0');
            hexString.append(hex);
        }
        return hexString.toString();
    }
}
