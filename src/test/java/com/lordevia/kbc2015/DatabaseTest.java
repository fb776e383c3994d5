/*
 * Each test gets an activity context from HomeScreenTest.start() and opens DBAdapter on the app
 * database. One test walks every category's questions. One sums two inserted games over all
 * categories and over one category. One stores a twenty-question result, checks its counts and
 * confirms no cursor is left unclosed.
 */
package com.lordevia.kbc2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordevia.kbc2015.database.DBAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.Arrays;

import quizserver.QuizServer;

/** DBAdapter's queries on the bundled database that SplashActivity imports. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Runs once before any test in the class.
     */
    @BeforeClass
    public static void server() {
        QuizServer.ensureStarted();
    }

    @Test
    public void everyCategoryHoldsAGameOfAnswerableQuestions() {
        DBAdapter dba = new DBAdapter(HomeScreenTest.start().get()).open();
        assertEquals(4, dba.total_category());
        Cursor c = dba.getCategory();
        // The loop reads row values before moving, so getCategory's cursor must already be on its
        // first row, and the count of 4 above means it is not empty.
        do {
            String table = c.getString(1);
            assertEquals(table, dba.category_name(c.getInt(0)));
            int n = dba.total_ques_no(table);
            assertTrue(table, n >= 16);  // fifteen and a flip
            for (int id = 1; id <= n; id++) {
                Cursor q = dba.getQuestion(id, table);
                String right = dba.getAnswer(id, table).getString(0);
                // The stored right answer must match one of the question's four option columns, 2
                // through 5.
                assertTrue(table + id, Arrays.asList(q.getString(2), q.getString(3), q.getString(4), q.getString(5)).contains(right));
            }
        } while (c.moveToNext());
    }

    @Test
    public void totalsOverAllGamesAndOneCategory() {
        DBAdapter dba = new DBAdapter(HomeScreenTest.start().get()).open();
        dba.insertInsertIntogamedata("2024-05-01 10:00:00", "20000", "00:01:40", "3", "", "1");
        dba.insertInsertIntogamedata("2024-05-01 11:00:00", "5000", "00:00:50", "1", "quit", "2");
        Cursor all = dba.getgamedata();
        // Two games, 4 from 3 plus 1, 25000 points from 20000 plus 5000, and 150 seconds from
        // 00:01:40 (100) plus 00:00:50 (50).
        assertEquals(Arrays.asList("2", "4", "25000", "150"),
                Arrays.asList(all.getString(0), all.getString(1), all.getString(2), all.getString(4)));
        // Only the second game has quit, so the count is 1.
        assertEquals("1", dba.quite_game());
        Cursor one = dba.getgamedata_category("2");
        // Category 2 holds only the 5000-point game of 50 seconds.
        assertEquals(Arrays.asList("1", "1", "5000", "50"),
                Arrays.asList(one.getString(0), one.getString(1), one.getString(2), one.getString(4)));
        assertEquals("1", dba.quite_game_category("2"));
        // The only category 1 game did not quit, so its count is 0.
        assertEquals("0", dba.quite_game_category("1"));
        assertEquals(2, dba.getupdatedata().getCount());
        // the result, question and answer tables are there too
        assertEquals(1, dba.insertInsertIntoTest("title", "2024-05-01", "15"));
        dba.open();
        // The new result has no questions or answers stored yet, so both counts are 0.
        assertEquals(0, dba.getQuestion(1).getCount() + dba.getAnswer(1).getCount());
    }

    /** A stored result of twenty questions, where option 1 is always right and five answers are 2. */
    @Test
    public void aStoredResultIsCountedAndReadWithNoCursorLeftOpen() {
        Context context = HomeScreenTest.start().get();
        // Opened directly through SQLite, outside DBAdapter, to seed twenty answer rows, question
        // ids 101 to 120, each with the text "1 right".
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("mqqq.sql").getPath(), null, 0);
        for (int i = 1; i <= 20; i++) {
            db.execSQL("insert into answer(question_id, answer) values (?, ?)", new Object[]{100 + i, "1 right"});
        }
        db.close();
        DBAdapter dba = new DBAdapter(context);
        String id = String.valueOf(dba.insertInsertIntoTest("title", "2024-05-01", "20"));
        dba.open();
        for (int i = 1; i <= 20; i++) {
            // The update cursors are closed here so that the leak check at the end covers only
            // DBAdapter's own reads.
            dba.updateQuestion(100 + i, i, Integer.parseInt(id)).close();
            // Every fourth question (i = 4, 8, 12, 16, 20) records answer 2, which gives five
            // wrong answers.
            dba.updateAnswer(i % 4 == 0 ? 2 : 1, i, Integer.parseInt(id)).close();
        }
        // Clears earlier close-guard records so the final assertion sees only the three reads
        // below.
        ShadowCloseGuard.reset();
        assertEquals(5, dba.getTotalIncorrectAnswer(id));
        // Question 108 is i = 8 and was answered 2, while 109 is i = 9 and was answered 1.
        assertEquals(2, dba.getParticularQuestionsResult("108", id));
        assertEquals(1, dba.getParticularQuestionsResult("109", id));
        assertEquals(0, ShadowCloseGuard.getErrors().size());
    }
}
