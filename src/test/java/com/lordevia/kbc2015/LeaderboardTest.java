/*
 * Seeds the local quiz server with users and games, then walks from HomeScreen through the three
 * leaderboard screens and reads each list as one comparable string. The second test instead fills
 * the local game table and reads the Score screen's grid and list totals. signUp makes the users
 * and game posts each game dated a chosen number of days back, so whether a board includes a game
 * depends only on its age. Navigation is followed through open, which checks the next started
 * activity and builds it from its intent.
 */
package com.lordevia.kbc2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lordevia.kbc2015.database.DBAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.time.LocalDate;

import quizserver.QuizServer;

/** The Score board button's leaderboards (today, this week, all time) and Score's local totals. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    @BeforeClass
    public static void server() {
        QuizServer.ensureStarted();
    }

    /**
     * Registers a normal-login user whose email is built from the name and returns the user_id the
     * server assigns.
     */
    static String signUp(String name) throws Exception {
        return new JSONObject(QuizServer.call("kb78_signup.php", "name", name, "email", name + "@board.example",
                "password", "secret", "phone", "5550100", "login_type", "normal")).getString("user_id");
    }

    /** One game submitted as MyTestService posts it, played the given number of days ago. */
    static void game(String uid, int id, String points, int daysAgo) throws Exception {
        // The date is today minus daysAgo, at one second past midnight; the game goes in a
        // one-element array because the submit endpoint takes a JSON array of games.
        JSONObject g = new JSONObject().put("game_id", id).put("user_id", uid).put("game_point", points)
                .put("game_datetime", LocalDate.now().minusDays(daysAgo) + " 00:00:01");
        QuizServer.call("kb78_submitdata.php", "game_data", new JSONArray().put(g).toString());
    }

    /** Opens the screen that from started. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** "rank name points" for each row shown once the list has come, then the rank line. */
    static String board(Activity a) throws Exception {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        // Rows arrive after a server call, so this waits for at least one child; only laid-out
        // children are read.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A space is added only after the rank, so the gap between name and points in the
            // expected strings comes from the row texts themselves.
            s.append(text(row, R.id.txtSerialId)).append(' ').append(text(row, R.id.txtUserName))
                    .append(text(row, R.id.txtPoints)).append(", ");
        }
        TextView rank = (TextView) a.findViewById(R.id.tvrank);
        // A hidden rank line becomes "no rank", so a missing rank still shows in the compared
        // string.
        return s.append(rank.isShown() ? rank.getText() : "no rank").toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void scoreBoardListsTodayThisWeekAndAllTimeByPoints() throws Exception {
        // Resets the server so only these three users appear on the boards.
        QuizServer.reset();
        String ann = signUp("Ann"), bob = signUp("Bob"), cat = signUp("Cat");
        game(ann, 1, "5000", 0);
        game(bob, 1, "10000", 0);
        game(ann, 2, "640000", 3);
        game(bob, 2, "5000000", 30);
        game(cat, 1, "50000000", 7);
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginPrefs", 0).edit().putString("uid", ann).commit();

        HomeScreen home = HomeScreenTest.start().get();
        home.findViewById(R.id.btn_Score_Board).performClick();
        Dashboard_Today today = open(home, Dashboard_Today.class);
        // Today: Bob's 10000 beats Ann's 5000, and Ann, the signed-in uid, ranks 2.
        assertEquals("1 Bob 10000, 2 Ann 5000, Your Rank : 2", board(today));

        today.findViewById(R.id.btn_thisweek).performClick();
        Dashboard_ThisWeek week = open(today, Dashboard_ThisWeek.class);
        // This week adds Ann's game from 3 days back, 5000 + 640000 = 645000. Cat's game from 7
        // days back and Bob's from 30 are outside the week, so Bob keeps 10000 and Ann ranks 1.
        assertEquals("1 Ann 645000, 2 Bob 10000, Your Rank : 1", board(week));

        week.findViewById(R.id.btn_alltime).performClick();
        Dashboard_AllTime all = open(week, Dashboard_AllTime.class);
        // All time sums every game: Cat 50000000, Bob 10000 + 5000000 = 5010000, Ann 645000, so
        // Ann ranks 3.
        assertEquals("1 Cat 50000000, 2 Bob 5010000, 3 Ann 645000, Your Rank : 3", board(all));
    }

    @Test
    public void scoreShowsTheStoredTotalsOfEachCategoryAndAll() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginPrefs", 0).edit().putString("uid", signUp("Dee")).commit();
        HomeScreen home = HomeScreenTest.start().get();
        DBAdapter dba = new DBAdapter(home);
        // Two games go in category 1 and one under 000, the category PlayTest's mixed game is
        // saved with.
        dba.insertInsertIntogamedata("2024-05-01 10:00:00", "40000", "00:02:30", "4", "", "1");
        dba.insertInsertIntogamedata("2024-05-02 10:00:00", "10000", "01:00:05", "2", "quit", "1");
        dba.insertInsertIntogamedata("2024-05-03 10:00:00", "5000", "00:00:40", "1", "", "000");

        home.findViewById(R.id.btn_Score_Board).performClick();
        Dashboard_Today today = open(home, Dashboard_Today.class);
        today.findViewById(R.id.btn_score).performClick();
        Intent intent = shadowOf(today).getNextStartedActivity();
        // Score gets the sound flag as a CharSequence extra; it is false because sound was never
        // turned on.
        assertEquals("false", intent.getExtras().getCharSequence("IsSound"));
        Score score = Robolectric.buildActivity(Score.class, intent).setup().get();

        GridView grid = (GridView) score.findViewById(R.id.grid1);
        // Geography sums the two category-1 games: 40000 + 10000 = 50000 points, 4 + 2 = 6 right
        // answers, and 00:02:30 + 01:00:05 = 01:02:35. The All row shows only the 000 game, not a
        // sum of the others.
        String[] expected = {
                "Geography 2 8 50000 6 1 01:02:35", "History 0 0 0 0 0 00:00:00", "Science 0 0 0 0 0 00:00:00",
                "Sports 0 0 0 0 0 00:00:00", "All 1 2 5000 1 1 00:00:40"};
        assertEquals(expected.length, grid.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(expected[i], text(cell, R.id.category_name) + " " + text(cell, R.id.game) + " "
                    + text(cell, R.id.noofquestion) + " " + text(cell, R.id.score) + " "
                    + text(cell, R.id.rightanswer) + " " + text(cell, R.id.wronganswer) + " " + text(cell, R.id.time));
        }

        // the list form of the totals reads them with no cursor left open
        scrore_list list = new scrore_list(score, new String[]{"1"}, new String[]{"Geography"}, "false");
        list.getView(0, null, grid);  // its first row opens the database
        // Clearing recorded close-guard errors after the first call means only what the second
        // call leaves open is counted.
        ShadowCloseGuard.reset();
        View row = list.getView(0, null, grid);
        assertEquals(0, ShadowCloseGuard.getErrors().size());
        assertTrue(text(row, R.id.alldata).contains("Game : 2"));
    }
}
