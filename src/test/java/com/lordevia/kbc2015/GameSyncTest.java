/*
 * Signs up a user on the quiz server, stores the returned id as uid in LoginPrefs and inserts two
 * local games. It then runs MyTestService once and checks two things: that no game still waits to
 * be synced, and that the server's all-time board shows that user with 25000 points.
 */
package com.lordevia.kbc2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lordevia.kbc2015.database.DBAdapter;
import com.lordevia.kbc2015.services.MyTestService;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quizserver.QuizServer;

/** MyTestService sends the unsynced games to the server and marks the ones it acknowledges. */
@RunWith(RobolectricTestRunner.class)
public class GameSyncTest {
    @BeforeClass
    public static void server() {
        QuizServer.ensureStarted();
    }

    @Test
    public void unsyncedGamesAreSentAndMarked() throws Exception {
        String uid = new JSONObject(QuizServer.call("kb78_signup.php", "name", "Sync", "email", "sync@example.com",
                "password", "secret", "phone", "5550100", "login_type", "normal")).getString("user_id");
        HomeScreen home = HomeScreenTest.start().get();
        home.getSharedPreferences("LoginPrefs", 0).edit().putString("uid", uid).commit();
        DBAdapter dba = new DBAdapter(home);
        dba.insertInsertIntogamedata("2024-05-01 10:00:00", "5000", "00:01:00", "1", "", "1");
        dba.insertInsertIntogamedata("2024-05-01 10:05:00", "20000", "00:02:00", "3", "quit", "000");

        // handleIntent runs the service's work on the test thread, so the results are ready on the
        // next line.
        Robolectric.buildIntentService(MyTestService.class, new Intent()).create().handleIntent();

        dba.open();
        // Zero rows here means each game the service sent was marked as synced.
        assertEquals(0, dba.getupdatedata().getCount());
        String board = QuizServer.call("kb78_getgamedata_alltime.php");
        // 25000 is 5000 plus 20000, so both games, including the quit one, reached the server
        // under this user.
        assertTrue(board, board.matches(".*\"user_id\":\"" + uid + "\"[^}]*\"points\":\"25000\".*"));
    }
}
