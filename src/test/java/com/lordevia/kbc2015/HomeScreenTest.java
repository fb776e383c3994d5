/*
 * Drives the launch path and the home screen under Robolectric, against the local quiz server
 * started once for the class. The start helper builds the launcher activity, checks that it
 * forwards to HomeScreen and finishes, then builds HomeScreen from the forwarded intent. Every
 * test here begins from start, and PlayTest and LeaderboardTest reuse start and text too. Tests
 * click home-screen buttons, then read the next started activity or the latest dialog from
 * Robolectric's shadows, so they check which screen would open without running it.
 */
package com.lordevia.kbc2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lordevia.kbc2015.database.DBAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import quizserver.QuizServer;

/** Start (SplashActivity's first-run import, then HomeScreen) and the home screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Starts the quiz server once for the whole class; other test classes call ensureStarted as
     * well.
     */
    @BeforeClass
    public static void server() {
        QuizServer.ensureStarted();
    }

    /** Starts the app at its launcher and follows it to HomeScreen. */
    static ActivityController<HomeScreen> start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(HomeScreen.class, next).setup();
    }

    /**
     * Reads a view's text as a String; the id must name a TextView or a subclass such as Button,
     * or the cast throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunImportsTotalsShowAnewAndALaterStartKeepsTheGames() {
        ActivityController<HomeScreen> home = start();
        // Right after the first-run import, the database holds no games, so the totals read zero.
        assertEquals("0", text(home.get(), R.id.gamecount));
        assertEquals("00:00:00", text(home.get(), R.id.timecount));

        // a game played, then back on the home screen
        new DBAdapter(home.get()).insertInsertIntogamedata("2024-05-01 10:00:00", "40000", "00:02:30", "4", "", "1");
        // Cycling the lifecycle through restart makes HomeScreen read its totals again; they then
        // equal the single inserted row's score, duration and right answers.
        home.pause().stop().restart().start().resume();
        assertEquals("1", text(home.get(), R.id.gamecount));
        assertEquals("40000", text(home.get(), R.id.scorecount));
        assertEquals("00:02:30", text(home.get(), R.id.timecount));
        assertEquals("4", text(home.get(), R.id.rightanswercount));

        // Going through the splash a second time must not redo the import over the saved game, so
        // the count stays 1.
        HomeScreen again = start().get();
        assertEquals("1", text(again, R.id.gamecount));
        assertEquals("40000", text(again, R.id.scorecount));
    }

    @Test
    public void profileOpensLoginUntilSignedIn() {
        HomeScreen home = start().get();
        home.findViewById(R.id.btn_Profile).performClick();
        assertEquals(login_new.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Any uid in LoginPrefs counts as signed in; commit writes it synchronously before the
        // next start.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginPrefs", 0).edit().putString("uid", "7").commit();
        home = start().get();
        home.findViewById(R.id.btn_Profile).performClick();
        assertEquals(Profile.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOpensAChooser() {
        HomeScreen home = start().get();
        home.findViewById(R.id.btn_Share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.lordevia.kbc2015"));
    }

    @Test
    public void backAsksToRateAndLaterClosesTheApp() {
        HomeScreen home = start().get();
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertTrue(!home.isFinishing());
        // nifty_button2 is the later choice: showing the rate dialog did not finish the activity,
        // but this button does.
        rate.findViewById(R.id.nifty_button2).performClick();
        assertTrue(home.isFinishing());
    }
}
