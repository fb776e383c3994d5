/*
 * Runs one timed question screen: on creation it asks the server, through a Volley POST carrying
 * the stored user id, whether a question is available, and the returned success code decides
 * whether the question, a message or the JackpotPayment screen follows. Each of the four answer
 * buttons opens a Yes/No dialog; on Yes all answers are locked, CheckResult compares the button
 * text with the server's correct answer and queues sendJackpotAnswer, then the countdown is
 * cancelled and the activity finishes. SValue records which response case was shown so the back
 * key can choose an exit dialog. CounterClass shows the server's remaining milliseconds as an
 * hh:mm:ss countdown and locks the answers when it reaches zero. The answer area is made visible
 * only in the success-1 case, which is also where jkpt_id, jkpt_correctans and timer are set.
 */
package com.lordevia.kbc2015;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lordevia.kbc2015.database.DBAdapter;
import com.lordevia.kbc2015.dialoganimation.Effectstype;
import com.lordevia.kbc2015.dialoganimation.NiftyDialogBuilder;
import com.lordevia.kbc2015.restapi.AppController;
import com.lordevia.kbc2015.restapi.QBQueries;
import com.lordevia.kbc2015.widget.Functions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in instance fields that the Volley callbacks, the dialog listeners and
 * CounterClass read and write; Volley delivers responses on the main thread, so these run one
 * after another, in the order responses and clicks arrive.
 */
public class JackpotQuestion extends Activity implements View.OnClickListener {

    TextView textViewTime, txt_question, textAlreadyPlayed;
    private DBAdapter dba = new DBAdapter(this);

    RelativeLayout layr_ans, rlvQuestionAnswer;
    Button btn_ans_1, btn_ans_2, btn_ans_3, btn_ans_4, btn_all_mill, btn_A, btn_B, btn_C, btn_D;

    /**
     * Pixel height given to each of the four answer buttons, computed in onCreate from screen size
     * and density; it stays 0 when density is below 0.75, because no branch assigns it then.
     */
    double btnheight;

    /**
     * Every dialog in this class is configured and shown through dialogBuilder; each use sets its
     * own message, buttons and click handlers before calling show().
     */
    NiftyDialogBuilder dialogBuilder, dialogBuilder_timeup, dialogBuilder_write;


    /*String variable*/
    String CorrectAnswer, SValue;

    int question_id;
    /**
     * Remaining time in milliseconds, parsed from the server's left_millisecond field and passed
     * to CounterClass as its total duration.
     */
    public long get_milliseconds = 0;
    // MediaPlayer Object
    MediaPlayer player, player_correct_ans, player_wrong_ans, player_answer1, player_answer2, player_answer3, player_answer4, player_answer5;
    int count = 0, question_count = 1, question_count_speak = 1;
    Animation anim;
    /**
     * Name of the SharedPreferences file that holds the uid key read in onCreate.
     */
    public static final String PREFS_NAME = "LoginPrefs";
    ImageView ivLogorotate;
    LayoutInflater inflater;
    Context context;
    /**
     * CheckResult writes result, selected_answer and ansFlag, and sendJackpotAnswer's getParams
     * reads them when Volley builds the request body, so they must be set before that request is
     * queued.
     */
    String UserId, result = null, ansFlag, selected_answer;
    private Effectstype effect;
    Functions func;
    /**
     * pd is the loading dialog opened by getJackpotQuestion and dismissed in both its response and
     * error callbacks.
     */
    ProgressDialog pd, pdialogProgress;

    /**
     * Tag attached to both requests added to the application's request queue.
     */
    private String tag_string_req = "string_req";

    /**
     * Created only in the success-1 branch of the question response and null until then, which is
     * why onDestroy and the timer exit dialog check it before cancelling.
     */
    CounterClass timer;

    /**
     * Values copied from the question response: jkpt_id is later parsed with Integer.parseInt and
     * sent back as questionid, and jkpt_correctans is the text the chosen answer is compared with.
     */
    String strDate, jkpt_ans1, jkpt_ans2, jkpt_ans3, jkpt_ans4, jkpt_quedatetime, jkpt_question, jkpt_correctans, jkpt_remain_milliseconds, jkpt_id, jackpotquestion_next_date, jackpotquestion_days_left;


    /**
     * Static, so one field is shared by every instance of this activity; CheckResult clears
     * pending callbacks for runnable_answer on it and then swaps in a new Handler.
     */
    public static Handler handler;
    public static Runnable runnable_answer;
    /**
     * Text of the answer button tapped last, captured before its confirmation dialog opens and
     * handed to CheckResult when Yes is pressed.
     */
    String text;
    SharedPreferences settings;

    /* Start Ads*/
    private AdView adView;

    /**
     * Sets up the screen in this order: screen kept on, layout inflated, ad loaded, user id read,
     * question request sent if online, status views hidden, answer buttons sized, and the four
     * confirmation listeners attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Keeps the display awake while the countdown is running.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.jackpot_question);


        textViewTime = (TextView) findViewById(R.id.textViewTimer);
        textAlreadyPlayed = (TextView) findViewById(R.id.txt_alreadyplayed);
        rlvQuestionAnswer = (RelativeLayout) findViewById(R.id.lyr_answer);

        dialogBuilder = NiftyDialogBuilder.getInstance(this);
        func = new Functions(this);

         /* Start of Ads */

        adView = (AdView) findViewById(R.id.adView);
        // Builds the ad request with one test device registered; the ad loads separately from the
        // question request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("9E1CF46D5C6BBE6C6D58699EAFA5A3BF").build();
        adView.loadAd(adRequest);


      /* End of Ads */


        settings = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Gives an empty string when no uid was stored, and that empty value is then sent as the
        // userid parameter.
        UserId = settings.getString("uid", "");
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in the local time zone as four-digit year, month and day separated by
        // hyphens; here it is only written to the log.
        strDate = sdf.format(c.getTime());
        Log.e("date", strDate);

        // When offline no request is sent and only a toast appears, so the views hidden below stay
        // hidden and SValue stays null.
        if (func.isOnline()) {
            getJackpotQuestion();

        } else {
            Log.e("Error", "Network Connetction");
            Toast.makeText(getApplicationContext(), "Please check your internet connection and retry", Toast.LENGTH_SHORT).show();
        }

        // These run before any response callback, because Volley posts its result to the main
        // thread after onCreate returns; the response handler then shows whichever views its
        // success code calls for.
        textViewTime.setVisibility(View.GONE);
        textAlreadyPlayed.setVisibility(View.GONE);
        rlvQuestionAnswer.setVisibility(View.GONE);

        // Logo rotation, started by the response cases 1, 2, 0 and 6 and cleared by
        // CounterClass.onFinish.
        anim = AnimationUtils.loadAnimation(JackpotQuestion.this, R.anim.anim_rotate);
        dialogBuilder = NiftyDialogBuilder.getInstance(this);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        btn_all_mill = (Button) findViewById(R.id.btn_all_mill);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        float density = dm.density;
        // Takes from the screen height a block proportional to the width plus a margin that grows
        // with density, subtracts 10, and splits the rest six ways. Example at density 2.0 on a
        // 720x1280 screen: 720 / 1.6 = 450, 1280 - (450 + 100 + 100) - 10 = 620, 620 / 6 ≈ 103.3,
        // which the int casts below turn into 103 px.
        if (density >= 4.0) {
            Log.e("1", "1");

            // Here the 10 sits inside the subtracted sum, which gives the same value as
            // subtracting it afterwards as the other branches do.
            btnheight = ((height - ((width / 1.6) + 200 + 200 + 10)) / 6);
        } else if (density >= 3.0) {
            btnheight = (height - ((width / 1.6) + 150 + 150) - 10) / 6;
            Log.e("1", "12");
        } else if (density >= 2.0) {
            btnheight = (height - ((width / 1.6) + 100 + 100) - 10) / 6;
            Log.e("1", "13");
        } else if (density >= 1.5) {
            btnheight = (height - ((width / 1.6) + 75 + 75) - 10) / 6;
            Log.e("1", "14");
        } else if (density >= 1.0) {
            btnheight = (height - ((width / 1.6) + 50 + 50) - 10) / 6;
            Log.e("1", "15");
        } else if (density >= 0.75) {

            btnheight = (height - ((width / 1.6) + 38 + 35) - 10) / 6;
            Log.e("1", "16");
        }


        context = getApplicationContext();
        inflater = getLayoutInflater();
        layr_ans = (RelativeLayout) findViewById(R.id.lyr_answer);

        txt_question = (TextView) findViewById(R.id.txt_question);

        ivLogorotate = (ImageView) findViewById(R.id.ivlogo);
        btn_ans_1 = ((Button) findViewById(R.id.btn_Ans_A));
        // Side padding scales with screen width; on a 720 px wide screen the left is (int)(720 /
        // 4.4) = 163 px and the right is (int)(720 / 6.91) = 104 px.
        int lpaddingd = (int) (width / 4.4);
        int rpaddingd = (int) (width / 6.91);
        btn_ans_1.setPadding(lpaddingd, 10, rpaddingd, 5);
        btn_ans_2 = ((Button) findViewById(R.id.btn_Ans_B));
        btn_ans_2.setPadding(lpaddingd, 10, rpaddingd, 5);
        btn_ans_3 = ((Button) findViewById(R.id.btn_Ans_C));
        btn_ans_3.setPadding(lpaddingd, 10, rpaddingd, 5);
        btn_ans_4 = ((Button) findViewById(R.id.btn_Ans_D));
        btn_ans_4.setPadding(lpaddingd, 10, rpaddingd, 5);

        // Writing the LayoutParams height changes the value the parent uses at its next layout
        // pass; the casts truncate, so 103.3 becomes 103.
        btn_ans_1.getLayoutParams().height = (int) btnheight;
        btn_ans_2.getLayoutParams().height = (int) btnheight;
        btn_ans_3.getLayoutParams().height = (int) btnheight;
        btn_ans_4.getLayoutParams().height = (int) btnheight;

        // The question text is kept at least 10 px taller than one answer button.
        txt_question.setMinHeight((int) btnheight + 10);
        btn_ans_1.setHeight((int) btnheight);
        btn_ans_2.setHeight((int) btnheight);
        btn_ans_3.setHeight((int) btnheight);
        btn_ans_4.setHeight((int) btnheight);

        // btn_A to btn_D look up the same view ids as btn_ans_1 to btn_ans_4, so each pair names
        // one Button, and a change made through either name affects the same view.
        btn_A = ((Button) findViewById(R.id.btn_Ans_A));
        btn_B = ((Button) findViewById(R.id.btn_Ans_B));
        btn_C = ((Button) findViewById(R.id.btn_Ans_C));
        btn_D = ((Button) findViewById(R.id.btn_Ans_D));

        // Tapping an option shows its highlighted drawable, stores the button text in text and
        // asks for confirmation; options B, C and D below follow the same flow with their own
        // drawables and messages.
        btn_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                effect = Effectstype.Fliph;

                btn_A.setBackgroundResource(R.drawable.ta);
                text = (String) ((Button) v).getText();
                dialogBuilder
                        .withMessage("Are you sure to go with option A?")
                        .withMessageColor("#FFFFFFFF")
                        .isCancelableOnTouchOutside(false)
                        .isCancelable(false)
                        .withDuration(100)
                        .withEffect(effect)
                        .withButton1Text("Yes")
                        .withButton2Text("No")
                        .setCustomView(R.layout.custom_view, JackpotQuestion.this)
                        .setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // All answer views are disabled before grading, so the same
                                // question cannot be answered a second time while the screen
                                // closes.
                                dialogBuilder.dismiss();
                                Log.e("btn1", "Yes");

                                btn_A.setEnabled(false);
                                btn_B.setEnabled(false);
                                btn_C.setEnabled(false);
                                btn_D.setEnabled(false);

                                btn_A.setClickable(false);
                                btn_B.setClickable(false);
                                btn_C.setClickable(false);
                                btn_D.setClickable(false);

                                //Ans Button Disable
                                btn_ans_1.setEnabled(false);
                                btn_ans_2.setEnabled(false);
                                btn_ans_3.setEnabled(false);
                                btn_ans_4.setEnabled(false);

                                btn_ans_1.setClickable(false);
                                btn_ans_2.setClickable(false);
                                btn_ans_3.setClickable(false);
                                btn_ans_4.setClickable(false);

                                // The order matters: CheckResult reads text and jkpt_correctans
                                // and queues the answer request, then the countdown is cancelled
                                // so it cannot tick into a finished screen, then the activity
                                // closes. Integer.parseInt throws NumberFormatException if jkpt_id
                                // is not a decimal integer.
                                CheckResult(Integer.parseInt(jkpt_id), text, jkpt_correctans);
                                timer.cancel();
                                // finish() does not stop this method; the answer request's
                                // response later shows its toast through the application context
                                // rather than through this activity.
                                finish();

                            }
                        })
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                Log.e("btn2", "No");

                                // Declining restores the option's normal drawable and leaves every
                                // button enabled, so another option can still be chosen.
                                btn_A.setBackgroundResource(R.drawable.sa);

                            }
                        })
                        .show();


            }
        });

        // Same confirmation flow as option A, using the B drawables and message.
        btn_B.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                effect = Effectstype.Fliph;
                btn_B.setBackgroundResource(R.drawable.tb);

                text = (String) ((Button) v).getText();
                dialogBuilder
                        .withMessage("Are you sure to go with option B?")
                        .withMessageColor("#FFFFFFFF")
                        .isCancelableOnTouchOutside(false)
                        .isCancelable(false)
                        .withDuration(100)
                        .withEffect(effect)
                        .withButton1Text("Yes")
                        .withButton2Text("No")
                        .setCustomView(R.layout.custom_view, JackpotQuestion.this)
                        .setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                Log.e("btn1", "Yes");
                                btn_A.setEnabled(false);
                                btn_B.setEnabled(false);
                                btn_C.setEnabled(false);
                                btn_D.setEnabled(false);

                                btn_A.setClickable(false);
                                btn_B.setClickable(false);
                                btn_C.setClickable(false);
                                btn_D.setClickable(false);

                                //Ans Button Disable
                                btn_ans_1.setEnabled(false);
                                btn_ans_2.setEnabled(false);
                                btn_ans_3.setEnabled(false);
                                btn_ans_4.setEnabled(false);

                                btn_ans_1.setClickable(false);
                                btn_ans_2.setClickable(false);
                                btn_ans_3.setClickable(false);
                                btn_ans_4.setClickable(false);

                                // Same grading order as option A: grade and queue the answer,
                                // cancel the countdown, then close.
                                CheckResult(Integer.parseInt(jkpt_id), text, jkpt_correctans);
                                timer.cancel();
                                finish();

                            }
                        })
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                Log.e("btn2", "No");

                                btn_B.setBackgroundResource(R.drawable.sb);

                            }
                        })
                        .show();


            }
        });

        // Same confirmation flow as option A, using the C drawables and message.
        btn_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                effect = Effectstype.Fliph;
                btn_C.setBackgroundResource(R.drawable.tc);
                text = (String) ((Button) v).getText();
                dialogBuilder
                        .withMessage("Are you sure to go with option C?")
                        .withMessageColor("#FFFFFFFF")
                        .isCancelableOnTouchOutside(false)
                        .isCancelable(false)
                        .withDuration(100)
                        .withEffect(effect)
                        .withButton1Text("Yes")
                        .withButton2Text("No")
                        .setCustomView(R.layout.custom_view, JackpotQuestion.this)
                        .setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                Log.e("btn1", "Yes");
                                btn_A.setEnabled(false);
                                btn_B.setEnabled(false);
                                btn_C.setEnabled(false);
                                btn_D.setEnabled(false);

                                btn_A.setClickable(false);
                                btn_B.setClickable(false);
                                btn_C.setClickable(false);
                                btn_D.setClickable(false);

                                //Ans Button Disable
                                btn_ans_1.setEnabled(false);
                                btn_ans_2.setEnabled(false);
                                btn_ans_3.setEnabled(false);
                                btn_ans_4.setEnabled(false);

                                btn_ans_1.setClickable(false);
                                btn_ans_2.setClickable(false);
                                btn_ans_3.setClickable(false);
                                btn_ans_4.setClickable(false);

                                // Same grading order as option A.
                                CheckResult(Integer.parseInt(jkpt_id), text, jkpt_correctans);
                                timer.cancel();
                                finish();

                            }
                        })
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                Log.e("btn2", "No");

                                btn_C.setBackgroundResource(R.drawable.sc);

                            }
                        })
                        .show();

            }
        });

        // Same confirmation flow as option A, using the D drawables and message.
        btn_D.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                effect = Effectstype.Fliph;
                btn_D.setBackgroundResource(R.drawable.td);
                text = (String) ((Button) v).getText();
                dialogBuilder
                        .withMessage("Are you sure to go with option D?")
                        .withMessageColor("#FFFFFFFF")
                        .isCancelableOnTouchOutside(false)
                        .isCancelable(false)
                        .withDuration(100)
                        .withEffect(effect)
                        .withButton1Text("Yes")
                        .withButton2Text("No")
                        .setCustomView(R.layout.custom_view, JackpotQuestion.this)
                        .setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                Log.e("btn1", "Yes");

                                btn_A.setEnabled(false);
                                btn_B.setEnabled(false);
                                btn_C.setEnabled(false);
                                btn_D.setEnabled(false);

                                btn_A.setClickable(false);
                                btn_B.setClickable(false);
                                btn_C.setClickable(false);
                                btn_D.setClickable(false);


                                //Ans Button Disable
                                btn_ans_1.setEnabled(false);
                                btn_ans_2.setEnabled(false);
                                btn_ans_3.setEnabled(false);
                                btn_ans_4.setEnabled(false);

                                btn_ans_1.setClickable(false);
                                btn_ans_2.setClickable(false);
                                btn_ans_3.setClickable(false);
                                btn_ans_4.setClickable(false);

                                // Same grading order as option A.
                                CheckResult(Integer.parseInt(jkpt_id), text, jkpt_correctans);

                                timer.cancel();
                                finish();
                            }
                        })
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                Log.e("btn2", "No");

                                btn_D.setBackgroundResource(R.drawable.sd);
                            }
                        })
                        .show();

            }
        });


    }

    /**
     * Required by the View.OnClickListener interface this class implements; the buttons get their
     * own anonymous listeners in onCreate.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Only the chosen text is trimmed for this comparison, and result keeps the correct answer
     * exactly as received; String.equals is case-sensitive. Example: chosen " Delhi " against
     * correct "Delhi" gives selected_answer "Delhi" and ansFlag "Correct", while chosen "delhi"
     * gives "Incorrect".
     */
    private void CheckResult(int questionid, String text, String correctans) {
        selected_answer = text.toString().trim();
        result = correctans;

        if (selected_answer.equals(result)) {
            ansFlag = "Correct";
            Log.e("ansflaagggg", ansFlag);
        } else {
            ansFlag = "Incorrect";
            Log.e("ansflaagggg", ansFlag);
        }
        {
            // The answer request is queued before any sound or dialog work below, and it goes out
            // whatever the outcome; its body carries the result, selected_answer and ansFlag set
            // just above.
            sendJackpotAnswer();

        }

        Log.e("AnswerStatus1--", "correctans-" + result + " selectedans-" + selected_answer + " ansflaagggg-" + ansFlag);

        // Wrong answer
        if (!(text.toString().trim().equals(result.toString().trim()))) {
            {
                // The wrong-answer sound is kept in a field so onDestroy can release it.
                player_wrong_ans = MediaPlayer.create(JackpotQuestion.this, R.raw.false_ans);
                if (text.toString().trim().equals(btn_ans_1.getText().toString().trim())) {


                } else if (text.toString().trim().equals(btn_ans_2.getText().toString().trim())) {


                } else if (text.toString().trim().equals(btn_ans_3.getText().toString().trim())) {


                } else if (text.toString().trim().equals(btn_ans_4.getText().toString().trim())) {


                } else {
                    // Selected text matches none of the answer buttons
                    if (result.toString().trim().equals(btn_ans_1.getText().toString().trim())) {


                    } else if (result.toString().trim().equals(btn_ans_2.getText().toString().trim())) {


                    } else if (result.toString().trim().equals(btn_ans_3.getText().toString().trim())) {


                    } else if (result.toString().trim().equals(btn_ans_4.getText().toString().trim())) {


                    }

                    // Clears callbacks and messages for runnable_answer on the shared static
                    // handler before replacing it with a fresh one.
                    if (handler == null) {
                        handler = new Handler();
                    } else {
                        handler.removeCallbacksAndMessages(runnable_answer);
                        handler.removeCallbacks(runnable_answer);
                        handler.removeMessages(0);
                        handler = new Handler();
                    }

                    if (question_count == 4) {
                    } else if (question_count == 8) {
                    } else if (question_count == 15) {
                    } else {
                    }

                    // After a 2500 ms delay, that is 2.5 seconds, the countdown is cancelled and a
                    // wrong-answer dialog appears, whose OK closes the database helper and then
                    // the activity.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            effect = Effectstype.Fall;

                            timer.cancel();

                            dialogBuilder
                                    .withMessage("You've select \n \t wrong answer")
                                    .withMessageColor("#FFFFFFFF")
                                    .isCancelableOnTouchOutside(false)
                                    .isCancelable(false)
                                    .withDuration(100)
                                    .withEffect(effect)
                                    .withButton1Text("OK")

                                    .setCustomView(R.layout.custom_view, JackpotQuestion.this)
                                    .setButton1Click(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogBuilder.dismiss();
                                            dba.close();
                                            finish();
                                        }
                                    }).show();


                        }
                    }, 2500);
                }
            }
        } else {
            {
                // The correct-answer sound is kept in a field so onDestroy can release it.
                player_correct_ans = MediaPlayer.create(JackpotQuestion.this, R.raw.true_ans);


            }

            if (result.toString().trim().equals(btn_ans_1.getText().toString().trim())) {


            } else if (result.toString().trim().equals(btn_ans_2.getText().toString().trim())) {


            } else if (result.toString().trim().equals(btn_ans_3.getText().toString().trim())) {


            } else if (result.toString().trim().equals(btn_ans_4.getText().toString().trim())) {


            }

        }


    }

    /**
     * Fetching questions from server
     * */


    public void getJackpotQuestion() {
        // Shows a blocking loader, then posts userid to the question endpoint. The response's
        // success code sets the screen: 1 shows the question and starts the countdown, 2 and 6
        // show a message and hide the answers, 0 shows the next question date, and 5 and 7 replace
        // this screen with JackpotPayment.
        pd = ProgressDialog.show(JackpotQuestion.this, "", "Loading...", true);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                QBQueries.GETJACKPOTQUESTION_NEW, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Dismissed first so the loader closes even when parsing throws; the dismiss calls
                // inside the branches repeat this.
                pd.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());

                    // getInt throws JSONException when success is missing or not a number; the
                    // catch below then leaves the screen as onCreate set it, with the answers
                    // hidden.
                    int success = jsonObject.getInt("success");
                    String message = jsonObject.getString("message");

                    Log.e("response", "getjackpotque" + success + " " + message);

                    // If any key read below is missing, getString throws and the catch skips the
                    // rest of the branch, after the answer area and timer text have already been
                    // made visible.
                    if (success == 1) {
                        textAlreadyPlayed.setVisibility(View.GONE);
                        rlvQuestionAnswer.setVisibility(View.VISIBLE);
                        textViewTime.setVisibility(View.VISIBLE);

                        jkpt_id = jsonObject.getString("jackpot_id");
                        jkpt_question = jsonObject.getString("jackpot_question");
                        jkpt_correctans = jsonObject.getString("jackpot_correctans");
                        jkpt_quedatetime = jsonObject.getString("jackpotque_datetime");
                        jkpt_ans1 = jsonObject.getString("jackpot_ans1");
                        jkpt_ans2 = jsonObject.getString("jackpot_ans2");
                        jkpt_ans3 = jsonObject.getString("jackpot_ans3");
                        jkpt_ans4 = jsonObject.getString("jackpot_ans4");
                        jkpt_remain_milliseconds = jsonObject.getString("left_millisecond");

                        // Parses the remaining time as a decimal number; "90000" gives a 90-second
                        // countdown.
                        get_milliseconds = Long.valueOf(jkpt_remain_milliseconds);

                        Log.e("jkpotcans", "leftmilliseconds-" + jkpt_remain_milliseconds);

                        txt_question.setText(jkpt_question.toString().trim());
                        btn_ans_1.setText(jkpt_ans1.toString().trim());
                        btn_ans_2.setText(jkpt_ans2.toString().trim());
                        btn_ans_3.setText(jkpt_ans3.toString().trim());
                        btn_ans_4.setText(jkpt_ans4.toString().trim());
                        CorrectAnswer = jkpt_correctans.toString().trim();

                        // S1 tells onBackPressed that a question with a running countdown is on
                        // screen.
                        SValue = "S1";
                        pd.dismiss();
                        // Ticks every 1000 ms; with 90000 ms the first tick shows about 00:01:30.
                        timer = new CounterClass(get_milliseconds, 1000);
                        timer.start();
                        ivLogorotate.startAnimation(anim);
                    } else if (success == 2) {
                        ivLogorotate.startAnimation(anim);
                        textAlreadyPlayed.setVisibility(View.VISIBLE);
                        textAlreadyPlayed.setText("You already played");
                        rlvQuestionAnswer.setVisibility(View.GONE);
                        textViewTime.setVisibility(View.GONE);
                        SValue = "S2";
                        pd.dismiss();

                    } else if (success == 0) {
                        ivLogorotate.startAnimation(anim);
                        textAlreadyPlayed.setVisibility(View.VISIBLE);
                        // Both next_jackpot_date and days_left must be present, or getString
                        // throws before the message is set; only the date is shown.
                        jackpotquestion_next_date = jsonObject.getString("next_jackpot_date");
                        jackpotquestion_days_left = jsonObject.getString("days_left");
                        textAlreadyPlayed.setText("Next play & win question will be on " + jackpotquestion_next_date);

                        SValue = "S0";
                        pd.dismiss();
                    }

                    else if(success==5) {

                        // finish() only marks the activity to close once this callback returns, so
                        // startActivity still launches JackpotPayment from it.
                        finish();
                        Intent store = new Intent(JackpotQuestion.this, JackpotPayment.class);
                        startActivity(store);
                           }
                    else if(success==6) {
                        ivLogorotate.startAnimation(anim);
                        textAlreadyPlayed.setVisibility(View.VISIBLE);

                        textAlreadyPlayed.setText("Sorry..No more questions found");
                        rlvQuestionAnswer.setVisibility(View.GONE);
                        textViewTime.setVisibility(View.GONE);
                        SValue="S6";
                        // Shows the server's own message next to the fixed text.
                        Toast.makeText(JackpotQuestion.this,""+message,Toast.LENGTH_SHORT).show();
                    }
                    else if(success==7) {

                        finish();
                        Intent store = new Intent(JackpotQuestion.this, JackpotPayment.class);
                        startActivity(store);

                    }



                } catch (JSONException e1) {
                    // A malformed body or a missing key only prints the stack trace, so the screen
                    // keeps whatever state it reached before the failure.
                    e1.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the loader closes and a toast appears; the answer
                // area stays hidden and SValue stays null.
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "Check Connectivity", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // userid comes from the preferences read in onCreate and may be the empty string.
                params.put("userid", UserId);
                Log.e("params", "getjackpotquestions-" + params.toString());
                return params;
            }

        };


        // Zero retries, so a failed request reaches onErrorResponse after a single attempt.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    /**
     * Posts the graded answer; it relies on CheckResult having set result, selected_answer and
     * ansFlag, and on jkpt_id from the question response. Only success 1 gives the user a
     * confirmation, and every response body is logged.
     */
    public void sendJackpotAnswer() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                QBQueries.GETJACKPOTUPDATE, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());

                    int success = jsonObject.getInt("success");
                    Log.e("response", "response" + response.toString());

                    if (success == 1) {

                        // Uses the application context because the activity has already called
                        // finish() by the time this response is delivered.
                        Toast.makeText(getApplicationContext(), "You have successfully submitted weekly Play & Win answer", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure shows only a toast; the answer is not sent again, since this request
                // also has zero retries.
                VolleyLog.d("Error: ", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), "Check Connectivity", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", UserId);
                params.put("correctanswer", result);
                params.put("selectedanswer", selected_answer);
                params.put("isanswerflag", ansFlag);
                params.put("questionid", jkpt_id);

                Log.e("params", "updatejackpotAnswer-" + params.toString());

                return params;
            }

        };


        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    protected void onDestroy() {
        // the countdown and the answer sounds go with the screen
        if (timer != null) {
            timer.cancel();
        }
        // Each answer sound exists only if CheckResult created it, hence the null checks before
        // release.
        if (player_correct_ans != null) {
            player_correct_ans.release();
        }
        if (player_wrong_ans != null) {
            player_wrong_ans.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        dialogExitconfirmation_Timer();

        // For S1, where a countdown may be running, the timer variant of the exit dialog is used;
        // S0, S2 and S6 use the plain one, since no countdown was created in those cases.
        if ("S0".equals(SValue)) {
            dialogExitconfirmation();
        } else if ("S1".equals(SValue)) {
            dialogExitconfirmation_Timer();
        } else if ("S2".equals(SValue)) {
            dialogExitconfirmation();
        } else if("S6".equals(SValue)) {
            dialogExitconfirmation();
        }
    }


    /**
     * Quit confirmation for a screen that may have a countdown; Yes cancels the timer, when one
     * exists, before finishing, because a CountDownTimer keeps calling onTick and onFinish until
     * it is cancelled.
     */
    public void dialogExitconfirmation_Timer() {

        effect = Effectstype.Fliph;

        dialogBuilder
                .withMessage("Are you sure want to quit ?")
                .withMessageColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(false)
                .isCancelable(false)
                .withDuration(100)
                .withEffect(effect)
                .withButton1Text("Yes")
                .withButton2Text("No")
                .setCustomView(R.layout.custom_view, JackpotQuestion.this)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("btn2", "Yes");
                        dialogBuilder.dismiss();
                        if (timer != null) {
                            timer.cancel();
                        }
                        finish();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        Log.e("btn2", "No");
                    }
                })
                .show();


    }

    /**
     * Same quit dialog without touching the timer, for the response states that never create one.
     */
    public void dialogExitconfirmation() {

        effect = Effectstype.Fliph;

        dialogBuilder
                .withMessage("Are you sure want to quit ?")
                .withMessageColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(false)
                .isCancelable(false)
                .withDuration(100)
                .withEffect(effect)
                .withButton1Text("Yes")
                .withButton2Text("No")
                .setCustomView(R.layout.custom_view, JackpotQuestion.this)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("btn2", "Yes");
                        dialogBuilder.dismiss();
                        finish();

                    }

                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        Log.e("btn2", "No");

                    }
                })
                .show();

    }


    // For Timer
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public class CounterClass extends CountDownTimer {
        /**
         * Takes the total duration and the tick interval in milliseconds, here the server's
         * remaining time and 1000.
         */
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * When time runs out the answers are locked and the answer area is hidden, but the
         * activity stays open and nothing is sent to the server; SValue is still S1, so the back
         * key then uses the timer exit dialog.
         */
        @Override
        public void onFinish() {
            textViewTime.setText("\t Oops! \nTime Up.");
            btn_A.setEnabled(false);
            btn_B.setEnabled(false);
            btn_C.setEnabled(false);
            btn_D.setEnabled(false);

            btn_A.setClickable(false);
            btn_B.setClickable(false);
            btn_C.setClickable(false);
            btn_D.setClickable(false);


            //Ans Button Disable
            btn_ans_1.setEnabled(false);
            btn_ans_2.setEnabled(false);
            btn_ans_3.setEnabled(false);
            btn_ans_4.setEnabled(false);

            btn_ans_1.setClickable(false);
            btn_ans_2.setClickable(false);
            btn_ans_3.setClickable(false);
            btn_ans_4.setClickable(false);

            ivLogorotate.clearAnimation();
            rlvQuestionAnswer.setVisibility(View.GONE);


        }

        @Override
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        public void onTick(long millisUntilFinished) {
            // Splits the remaining milliseconds into hours, minutes and seconds, taking off the
            // larger units each time: 3,725,400 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 -
            // 3720 = 5 seconds, shown as 01:02:05; 100 or more hours print with more than two
            // digits.
            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            System.out.println(hms);
            // The same text is printed to standard output and then shown on screen.
            textViewTime.setText(hms);

        }
    }


}
