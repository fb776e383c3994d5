/*
 * Plays the quiz screen as the Play button starts it, and checks answers, lifelines, quitting, the
 * timer and how a finished game is stored. play goes from HomeScreen to MainActivity, switching
 * sound on if asked. shown looks in the bundled database for the category table that holds the
 * question on screen and its right answer, and button uses that to pick a right or wrong answer
 * button. tap, confirm and message work on the latest dialog, and saved reads the single game_data
 * row and checks that the sync service started. Main-looper time is advanced by hand to drive the
 * per-question timer.
 */
package com.lordevia.kbc2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevia.kbc2015.database.DBAdapter;
import com.lordevia.kbc2015.services.MyTestService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import quizserver.QuizServer;

/** The game (MainActivity), started as HomeScreen's Play button starts it. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Answer button ids in A to D order; the audience poll's four numbers are matched to them by
     * index.
     */
    static final int[] ANS = {R.id.btn_Ans_A, R.id.btn_Ans_B, R.id.btn_Ans_C, R.id.btn_Ans_D};

    static MainActivity play(boolean sound) {
        HomeScreen home = HomeScreenTest.start().get();
        if (sound) {
            home.findViewById(R.id.btn_Sound_On_Off).performClick();
        }
        home.findViewById(R.id.btn_Play).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The sound choice reaches the game as the string extra IsSoundPlay, either "true" or
        // "false".
        assertEquals(String.valueOf(sound), next.getStringExtra("IsSoundPlay"));
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static String text(MainActivity game, int id) {
        return HomeScreenTest.text(game, id);
    }

    /** The bundled category table that holds the shown question, and its right answer. */
    static String[] shown(MainActivity game) {
        // Opens the app's database file directly by name, to look answers up without going through
        // the app.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(game.getDatabasePath("mqqq.sql").getPath(), null, 0);
        Cursor cat = db.rawQuery("select category_name from category", null);
        String[] found = null;
        // Each row of category names a table; tables are tried in order until one contains the
        // question text, and null is returned if none does.
        while (found == null && cat.moveToNext()) {
            Cursor c = db.rawQuery("select correct_ans from " + cat.getString(0) + " where question=?",
                    new String[]{text(game, R.id.txt_question)});
            found = c.moveToFirst() ? new String[]{cat.getString(0), c.getString(0)} : null;
        }
        db.close();
        return found;
    }

    static Button button(MainActivity game, boolean right) {
        for (int id : ANS) {
            // Recomputes the right answer for each button and returns the first button whose text
            // matches it when right is true, or differs when false; if none qualifies, it throws
            // and fails the test.
            if (text(game, id).equals(shown(game)[1]) == right) {
                return (Button) game.findViewById(id);
            }
        }
        throw new AssertionError();
    }

    static Dialog tap(Button b) {
        b.performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void confirm(Button b) {
        // nifty_button1 confirms the answer in the dialog the tap opened.
        tap(b).findViewById(R.id.nifty_button1).performClick();
    }

    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.nifty_message)).getText().toString();
    }

    /** game_data's last row: point, right answers, quit, category, duration, date. */
    static List<String> saved(MainActivity game) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(game.getDatabasePath("mqqq.sql").getPath(), null, 0);
        Cursor c = db.rawQuery("select game_point, game_question, game_quite, game_category, game_duration, game_datetime,"
                + " game_updated from game_data order by game_id desc", null);
        // Exactly one saved game is expected, as each test starts with a fresh database.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        List<String> row = Arrays.asList(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                c.getString(5), c.getString(6));
        db.close();
        // Saving a game must also start MyTestService; getNextStartedService consumes that start.
        assertEquals(MyTestService.class.getName(), shadowOf(game).getNextStartedService().getComponent().getClassName());
        return row;
    }

    @Test
    public void rightAnswersClimbTheLadderToTheTopAndTheGameIsSaved() {
        // Any media player created while sound is off fails the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> fail("a sound while the sound is off"));
        MainActivity game = play(false);
        Button a = (Button) game.findViewById(R.id.btn_Ans_A);
        // nifty_button2 cancels: the tapped button keeps the sa background and the game stays on
        // question 1.
        tap(a).findViewById(R.id.nifty_button2).performClick();
        assertEquals(R.drawable.sa, shadowOf(a.getBackground()).getCreatedFromResId());
        assertEquals("Question 1 of 15 for Rs. 5000", text(game, R.id.txt_level));

        HashSet<String> asked = new HashSet<String>(), categories = new HashSet<String>();
        for (int i = 0; i < 15; i++) {
            assertTrue(text(game, R.id.txt_level).startsWith("Question " + (i + 1) + " of 15"));
            asked.add(text(game, R.id.txt_question));
            categories.add(shown(game)[0]);
            // Five seconds per question on the main looper, so the 15 answers make the saved
            // duration 00:01:15.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            confirm(button(game, true));
        }
        assertEquals(15, asked.size());
        // A Play-button game draws from more than one category table.
        assertTrue(categories.size() > 1);
        assertTrue(message(), message().endsWith("You won Rs. 50000000"));
        List<String> row = saved(game);
        // Expects the top prize, 15 right answers, an empty quit flag, category 000 for a mixed
        // game and game_updated 0; the date is checked only for its format.
        assertEquals(Arrays.asList("50000000", "15", "", "000", "00:01:15", "0"),
                Arrays.asList(row.get(0), row.get(1), row.get(2), row.get(3), row.get(4), row.get(6)));
        assertTrue(row.get(5), row.get(5).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        ShadowDialog.getLatestDialog().findViewById(R.id.nifty_button1).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void aWrongAnswerShowsTheRightOneAndEndsTheGameWithSound() {
        final List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();
        // An empty MediaInfo lets players prepare and start in the shadow; sounds records them in
        // creation order.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        MainActivity game = play(true);
        confirm(button(game, true));
        Button right = button(game, true);
        confirm(button(game, false));
        // right was captured before the wrong answer ended the game; the game marks it with
        // click_answer and names its text in the message, with the first level's 5000 as winnings.
        assertEquals(R.drawable.click_answer, shadowOf(right.getBackground()).getCreatedFromResId());
        assertTrue(message(), message().contains(right.getText() + ".\nYou won Rs. 5000"));
        assertEquals(Arrays.asList("5000", "1", ""), saved(game).subList(0, 3));
        // The first sound is the right-answer clip from question 1, the second the wrong-answer
        // clip, still playing.
        assertEquals(R.raw.true_ans, sounds.get(0).getSourceResId());
        assertEquals(R.raw.false_ans, sounds.get(1).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(1).getState());
    }

    @Test
    public void aSyncThatEndsDuringTheGameLeavesItPlaying() {
        QuizServer.ensureStarted();
        MainActivity game = play(false);
        // A pending game row gives the sync service something to post; running the service to
        // completion mid-game must not stop or reset the game.
        new DBAdapter(game).insertInsertIntogamedata("2024-05-01 10:00:00", "5000", "00:01:00", "1", "", "1");
        Robolectric.buildIntentService(MyTestService.class, new Intent()).create().handleIntent();
        confirm(button(game, true));
        assertTrue(text(game, R.id.txt_level).startsWith("Question 2 of 15"));
    }

    @Test
    public void quitAndBackAskFirstAndTheGameIsSavedAsQuit() {
        MainActivity game = play(false);
        game.onBackPressed();
        // Cancelling the back dialog leaves the game running and saves nothing, so no sync service
        // starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.nifty_button2).performClick();
        assertFalse(game.isFinishing());
        assertEquals(null, shadowOf(game).getNextStartedService());

        game.findViewById(R.id.btn_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.nifty_button1).performClick();
        // Confirming quit saves 0 points, 0 right answers and the quit flag.
        assertEquals(Arrays.asList("0", "0", "quit"), saved(game).subList(0, 3));
        assertTrue(message().endsWith("You won Rs. 0"));
    }

    @Test
    public void theTimerRunningOutEndsTheGame() {
        MainActivity game = play(false);
        confirm(button(game, true));
        // After a right answer the next question's clock runs: 59 s does not end the game and 61 s
        // in total does, so the limit lies between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(null, shadowOf(game).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("5000", "1", ""), saved(game).subList(0, 3));
        assertTrue(message().startsWith("Oops! Time up."));
    }

    @Test
    public void aCategoryGameFromTheGridWithEachLifelineOnce() {
        HomeScreen home = HomeScreenTest.start().get();
        // Builds the grid adapter for one category, id 2 named History, and clicks its cell; the
        // game then draws only from History.
        new category_grid(home, new String[]{"2"}, new String[]{"History"}, "false", new int[]{R.drawable.icon})
                .getView(0, null, new LinearLayout(home)).findViewById(R.id.alldata).performClick();
        MainActivity game = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("History", shown(game)[0]);
        Button right = button(game, true);
        // Fifty-fifty leaves exactly two answers visible, one of them the right one.
        game.findViewById(R.id.btn_fifty).performClick();
        int shown = 0;
        for (int id : ANS) {
            shown += game.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(2, shown);
        assertTrue(right.isShown());

        game.findViewById(R.id.btn_audience).performClick();
        // Strips the letters and percent signs from the poll text and splits on spaces into four
        // numbers in A to D order.
        String[] poll = text(game, R.id.txt_poll).replaceAll("[ABCD]: |%", "").split(" +");
        int sum = 0, best = 0;
        for (int i = 0; i < 4; i++) {
            int p = Integer.parseInt(poll[i]);
            sum += p;
            // Keeps the index of the highest share; on a tie the earlier option stays.
            best = p > Integer.parseInt(poll[best]) ? i : best;
            // Hidden answers must get 0 percent.
            assertTrue(game.findViewById(ANS[i]).isShown() || p == 0);
        }
        assertEquals(100, sum);
        assertEquals(right.getId(), ANS[best]);

        String question = text(game, R.id.txt_question);
        // Flip swaps in a new History question at the same level, clears the poll and shows all
        // four answers again.
        game.findViewById(R.id.btn_flip).performClick();
        assertFalse(question.equals(text(game, R.id.txt_question)));
        assertEquals("History", shown(game)[0]);
        assertTrue(text(game, R.id.txt_level).startsWith("Question 1 of 15"));
        assertEquals("", text(game, R.id.txt_poll));
        for (int id : ANS) {
            assertTrue(game.findViewById(id).isShown());
        }

        confirm(button(game, true));
        // Each lifeline can be used once per game, so after the next question all three stay
        // disabled.
        for (int id : new int[]{R.id.btn_fifty, R.id.btn_audience, R.id.btn_flip}) {
            assertFalse(game.findViewById(id).isEnabled());
        }
    }
}
