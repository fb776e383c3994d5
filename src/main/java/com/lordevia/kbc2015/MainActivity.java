/*
 * Runs one quiz game. showQuestion picks an unasked question from the local database, fills the
 * four answer buttons and starts a 60-second countdown. Tapping an answer asks for confirmation,
 * and CheckResult then either moves up a level and shows the next question or ends the game.
 * endGame handles every ending (the fifteenth right answer, a wrong answer, time running out and
 * quitting): it stops the timer, records the game, closes the database and starts MyTestService
 * before showing the result. Each of the three lifelines disables its button after one use, and
 * each showQuestion resets the state they read: the correct text and which buttons are visible.
 */
package com.lordevia.kbc2015;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordevia.kbc2015.database.DBAdapter;
import com.lordevia.kbc2015.dialoganimation.Effectstype;
import com.lordevia.kbc2015.dialoganimation.NiftyDialogBuilder;
import com.lordevia.kbc2015.services.MyTestService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;

/**
 * The quiz: fifteen questions up the prize ladder from the category in the "id" extra ("000" takes
 * each question from a category picked at random). The game is saved to game_data when it ends.
 */
public class MainActivity extends Activity {

    // The prize of each level, as MyTestService reads them back.
    static final String[] PRIZE = {"5000", "10000", "20000", "40000", "80000", "160000", "320000", "640000",
            "1250000", "2500000", "5000000", "10000000", "20000000", "30000000", "50000000"};
    /**
     * Indexed like ans: plain holds each button's normal background and chosen its look while the
     * confirmation is open.
     */
    int[] plain = {R.drawable.sa, R.drawable.sb, R.drawable.sc, R.drawable.sd};
    int[] chosen = {R.drawable.ta, R.drawable.tb, R.drawable.tc, R.drawable.td};

    TextView textViewTime, txt_level, txt_question, txt_poll;
    Button[] ans = new Button[4];
    Button btn_fifty, btn_audience, btn_flip, btn_quit;
    private DBAdapter dba = new DBAdapter(this);
    NiftyDialogBuilder dialogBuilder;
    CountDownTimer timer;
    MediaPlayer player;
    Random random = new Random();
    /**
     * Holds a "table:qid" key for every question shown in this game, flipped ones included, so no
     * question comes up twice.
     */
    HashSet<String> asked = new HashSet<String>();
    /**
     * correct is the trimmed text of the right answer; answers are judged by comparing button text
     * against it, not by position.
     */
    String id, IsSoundPlay, correct;
    /**
     * The count of right answers so far, from 0 to 15; while a question is shown it is also that
     * question's index into PRIZE.
     */
    int level = 0;
    /**
     * Read from elapsedRealtime, so the duration endGame saves is not affected by changes to the
     * wall clock.
     */
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // getExtras() must be non-null, so the starter has to supply a bundle carrying these keys.
        id = getIntent().getExtras().getString("id");
        IsSoundPlay = getIntent().getExtras().getString("IsSoundPlay");
        dialogBuilder = NiftyDialogBuilder.getInstance(this);

        textViewTime = (TextView) findViewById(R.id.textViewTimer);
        txt_level = (TextView) findViewById(R.id.txt_level);
        txt_question = (TextView) findViewById(R.id.txt_question);
        txt_poll = (TextView) findViewById(R.id.txt_poll);
        ans[0] = (Button) findViewById(R.id.btn_Ans_A);
        ans[1] = (Button) findViewById(R.id.btn_Ans_B);
        ans[2] = (Button) findViewById(R.id.btn_Ans_C);
        ans[3] = (Button) findViewById(R.id.btn_Ans_D);
        btn_fifty = (Button) findViewById(R.id.btn_fifty);
        btn_audience = (Button) findViewById(R.id.btn_audience);
        btn_flip = (Button) findViewById(R.id.btn_flip);
        btn_quit = (Button) findViewById(R.id.btn_quit);

        for (int i = 0; i < 4; i++) {
            // A final copy so each listener keeps its own button index.
            final int n = i;
            ans[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights the pick while the dialog is open; No restores plain[n] and Yes
                    // goes on to CheckResult.
                    ans[n].setBackgroundResource(chosen[n]);
                    dialogBuilder
                            .withMessage("Are you sure to go with option " + "ABCD".charAt(n) + "?")
                            .withMessageColor("#FFFFFFFF")
                            .isCancelableOnTouchOutside(false)
                            .isCancelable(false)
                            .withDuration(100)
                            .withEffect(Effectstype.Fliph)
                            .withButton1Text("Yes")
                            .withButton2Text("No")
                            .setCustomView(R.layout.custom_view, MainActivity.this)
                            .setButton1Click(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();
                                    CheckResult(n);
                                }
                            })
                            .setButton2Click(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();
                                    ans[n].setBackgroundResource(plain[n]);
                                }
                            })
                            .show();
                }
            });
        }

        btn_fifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_fifty.setEnabled(false);
                // Hides two wrong answers, starting from a random one.
                int r = random.nextInt(4), hidden = 0;
                // Example: with r = 2 and the right answer on A, the scan checks C and then D,
                // hides both, and stops before reaching A or B.
                for (int k = 0; k < 4 && hidden < 2; k++) {
                    Button b = ans[(r + k) % 4];
                    if (!b.getText().toString().trim().equals(correct)) {
                        b.setVisibility(View.INVISIBLE);
                        hidden++;
                    }
                }
            }
        });

        btn_audience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_audience.setEnabled(false);
                // The right answer gets 55 to 84 percent, so it is always the likeliest; the wrong
                // answers still shown share the rest.
                int right = 55 + random.nextInt(30), left = 100 - right;
                int[] vote = new int[4];
                int last = -1;
                // Example: right = 70 leaves 30. If A is right, B draws 0 to 30, say 12, leaving
                // 18; C draws 0 to 18, say 5, leaving 13; D draws 0 to 13, say 4, leaving 9.
                for (int i = 0; i < 4; i++) {
                    if (ans[i].getText().toString().trim().equals(correct)) {
                        vote[i] = right;
                    } else if (ans[i].getVisibility() == View.VISIBLE) {
                        vote[i] = random.nextInt(left + 1);
                        left -= vote[i];
                        last = i;
                    }
                }
                // The last visible wrong answer takes the remainder (D becomes 13 in the example),
                // so the shown figures add up to 100. After fifty-fifty only one wrong answer is
                // still visible, and it ends up with all of the remaining share.
                if (last >= 0) {
                    vote[last] += left;
                }
                txt_poll.setText("A: " + vote[0] + "%  B: " + vote[1] + "%  C: " + vote[2] + "%  D: " + vote[3] + "%");
            }
        });

        btn_flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip swaps in a new question at the same level and prize; the flipped question
                // is still marked as asked.
                btn_flip.setEnabled(false);
                showQuestion();
            }
        });

        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogExitconfirmation();
            }
        });

        // The clock starts before the first question, so the saved duration covers the whole game.
        startTime = SystemClock.elapsedRealtime();
        showQuestion();
    }

    /**
     * Shows a question not yet asked in this game for the current level and restarts the timer.
     * Question ids run from 1 to total_ques_no and category ids from 1 to total_category.
     * It opens the shared database first, as MyTestService may have closed it since.
     */
    private void showQuestion() {
        dba.open();
        String table;
        int qid;
        do {
            // With "000" the category is drawn again on each try; otherwise id must parse as a
            // category number. The loop ends only when an unseen key turns up, so the pool needs
            // more questions than this game has shown.
            table = dba.category_name("000".equals(id) ? 1 + random.nextInt(dba.total_category()) : Integer.parseInt(id));
            // nextInt needs a positive bound, so a table with no questions makes this throw.
            qid = 1 + random.nextInt(dba.total_ques_no(table));
        } while (!asked.add(table + ":" + qid));

        // The cursor is read with getString straight away, so getQuestion must return it already
        // moved onto its row.
        Cursor c = dba.getQuestion(qid, table);
        txt_question.setText(c.getString(c.getColumnIndex("question")));
        String[] column = {"a", "b", "c", "d"};
        for (int i = 0; i < 4; i++) {
            ans[i].setText(c.getString(c.getColumnIndex(column[i])));
            // Every question restores all four backgrounds and makes every button visible again,
            // which undoes fifty-fifty and any leftover highlight.
            ans[i].setBackgroundResource(plain[i]);
            ans[i].setVisibility(View.VISIBLE);
        }
        c.close();
        c = dba.getAnswer(qid, table);
        correct = c.getString(0).trim();
        c.close();

        // level is between 0 and 14 here, because CheckResult ends the game at 15 instead of
        // calling showQuestion.
        txt_level.setText("Question " + (level + 1) + " of 15 for Rs. " + PRIZE[level]);
        txt_poll.setText("");
        // Cancels the previous countdown so that only one timer can end the game.
        if (timer != null) {
            timer.cancel();
        }
        // Sixty seconds with a tick each second; the display shows whole seconds, so 59999 ms left
        // shows as 59.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textViewTime.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                textViewTime.setText("Time Up.");
                // An empty quit flag: running out of time is saved like a wrong answer.
                endGame("", "Oops! Time up.");
            }
        }.start();
    }

    /**
     * Judges the confirmed button by its text; a right answer raises level and a wrong one reveals
     * the right button before the game ends.
     */
    private void CheckResult(int n) {
        if (ans[n].getText().toString().trim().equals(correct)) {
            sound(R.raw.true_ans);
            level++;
            // Example: the fifteenth right answer makes level 15, so endGame saves PRIZE[14].
            if (level == 15) {
                endGame("", "Congratulations! You answered all fifteen questions.");
            } else {
                showQuestion();
            }
        } else {
            sound(R.raw.false_ans);
            for (int i = 0; i < 4; i++) {
                // Found by matching text, since the right answer's position is not stored.
                if (ans[i].getText().toString().trim().equals(correct)) {
                    ans[i].setBackgroundResource(R.drawable.click_answer);
                }
            }
            endGame("", "Wrong answer! The right answer is " + correct + ".");
        }
    }

    private void sound(int raw) {
        // Sound plays only when the extra was exactly "true"; null or any other value stays
        // silent.
        if ("true".equals(IsSoundPlay)) {
            player = MediaPlayer.create(this, raw);
            // MediaPlayer.create returns null when the resource can't be prepared, so nothing
            // plays in that case.
            if (player != null) {
                player.start();
            }
        }
    }

    /**
     * Saves the game (the prize of the last right answer, the time played, the right answers and
     * "quit" when quit), starts MyTestService to sync it and shows the prize; OK goes back.
     */
    private void endGame(String quit, String message) {
        // timer is always set by now, because onCreate calls showQuestion before any path can end
        // the game.
        timer.cancel();
        // The time may run out while a confirmation is open: it closes before the result shows.
        dialogBuilder.dismiss();
        // The prize is that of the last right answer: level 0 wins "0", and level 3 wins PRIZE[2],
        // "20000".
        String won = level > 0 ? PRIZE[level - 1] : "0";
        long s = (SystemClock.elapsedRealtime() - startTime) / 1000;
        // Example: 3725 seconds formats as 01:02:05.
        String duration = String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // level is saved as the count of right answers, and id is stored as it arrived in the
        // intent.
        dba.insertInsertIntogamedata(date, won, duration, String.valueOf(level), quit, id);
        // Closed after the insert; showQuestion opens it again before any later read.
        dba.close();
        startService(new Intent(this, MyTestService.class));

        dialogBuilder
                .withMessage(message + "\nYou won Rs. " + won)
                .withMessageColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(false)
                .isCancelable(false)
                .withDuration(100)
                .withEffect(Effectstype.Fall)
                .withButton1Text("OK")
                .setCustomView(R.layout.custom_view, MainActivity.this)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        // finish returns to whichever screen started the game.
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the game directly; it asks for confirmation just like the quit button.
        dialogExitconfirmation();
    }

    public void dialogExitconfirmation() {
        dialogBuilder
                .withMessage("Are you sure want to quit ?")
                .withMessageColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(false)
                .isCancelable(false)
                .withDuration(100)
                .withEffect(Effectstype.Fliph)
                .withButton1Text("Yes")
                .withButton2Text("No")
                .setCustomView(R.layout.custom_view, MainActivity.this)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        // Only this ending passes "quit"; the other endings pass an empty string.
                        endGame("quit", "You quit the game.");
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending onFinish from calling endGame after the activity is gone; showQuestion
        // in onCreate has already set timer.
        timer.cancel();
    }
}
