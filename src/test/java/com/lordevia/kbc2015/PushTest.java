/*
 * Drives push messages end to end in Robolectric: push builds a GCM RECEIVE broadcast and idles
 * the main looper so the manifest receiver runs. It then runs the GCMNotificationIntentService
 * that the receiver started and reads back what the NotificationManager holds. The tests check
 * which Notification_type values post anything, the title, text and picture shown, and which
 * activity the notification's content intent opens. The winner test first builds server state
 * through QuizServer calls so that the opened list has exactly one row.
 */
package com.lordevia.kbc2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordevia.kbc2015.restapi.GCMNotificationIntentService;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.LocalDate;

import quizserver.QuizServer;

/** GCM messages through the manifest's receiver and GCMNotificationIntentService to notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static String host;

    @BeforeClass
    public static void server() {
        host = QuizServer.ensureStarted();
    }

    /**
     * Delivers the message as GCM does (of the given message type, or a plain message), runs the
     * service that the receiver started and returns the notification it posted, or null.
     */
    static Notification push(String type, JSONObject m) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared first so the notification returned below comes from this push only; otherwise an
        // earlier push's notification at index 0 could satisfy the checks.
        nm.cancelAll();
        // The payload travels as one JSON string in the "m" extra.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("from", "1234567890").putExtra("m", m.toString());
        // With no message_type extra, GoogleCloudMessaging.getMessageType answers "gcm", the plain
        // message type.
        if (type != null) {
            gcm.putExtra("message_type", type);
        }
        app.sendOrderedBroadcast(gcm, null);
        // The ordered broadcast is delivered on the main looper; idling it runs the receiver, so
        // the service it starts can be read on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
        // The receiver must hold a wake lock while the service is pending, and the service must
        // release it once handleIntent returns, as checked after it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Robolectric does not run started services by itself; building the IntentService with the
        // started intent and calling handleIntent runs its work synchronously on this thread.
        Robolectric.buildIntentService(GCMNotificationIntentService.class, started).create().handleIntent();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Only the first posted notification is returned, and null when the push posted none.
        return shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0);
    }

    /**
     * Class name of the activity that the notification's PendingIntent would start, read from the
     * intent saved in it.
     */
    static String opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void offerPostsItsTitleAndPictureAndOpensTheJackpotQuestionOtherTypesPostNothingErrorsPost() throws Exception {
        assertNull(push(null, new JSONObject().put("Notification_type", "111").put("title", "Hi").put("message", "none")));

        Notification n = push(null, new JSONObject().put("Notification_type", "2").put("title", "Jackpot offer")
                .put("message", "Play this week's question").put("offer_image", host + "img/offer.png"));
        assertEquals("Jackpot offer", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Play this week's question", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(JackpotQuestion.class.getName(), opens(n));

        // Even with no title or message in the payload, a send_error type still posts a
        // notification.
        Notification error = push("send_error", new JSONObject().put("Notification_type", "2"));
        assertEquals("Send error", error.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(JackpotPayment.class.getName(), opens(error));
    }

    @Test
    public void winnerMessageOpensTheWinnersList() throws Exception {
        // Reset so the winners list holds only the winner made below; winners from earlier tests
        // would add rows.
        QuizServer.reset();
        String uid = new JSONObject(QuizServer.call("kb78_signup.php", "name", "Esha", "email", "esha@win.example",
                "password", "secret", "phone", "5550100", "login_type", "normal")).getString("user_id");
        // A SUCCESS payment with a new transaction id gives the user one unused play; the server
        // refuses a jackpot answer without one.
        QuizServer.call("kb78_paymentdata.php", "userid", uid, "transactionstatus", "SUCCESS", "transactionid", "T1");
        String q = QuizServer.setJackpotQuestion("2 + 2?", "3", "4", "5", "6", "4", 60000);
        // The first right answer to an unwon question records the user as winner, with win_date
        // set to today's yyyy-MM-dd.
        QuizServer.call("kbc78_jackpotupdate.php", "userid", uid, "questionid", q, "selectedanswer", "4");

        Notification n = push(null, new JSONObject().put("Notification_type", "3").put("title", "We have a winner")
                .put("message", "Esha won the jackpot"));
        assertEquals("We have a winner", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Dashboard_Jackpot.class.getName(), opens(n));

        Dashboard_Jackpot list = Robolectric.buildActivity(Dashboard_Jackpot.class,
                shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        // The list fills only after the server's answer arrives; waitFor idles the main looper
        // until rows are bound.
        TestSupport.waitFor(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        // The expected row is serial 1, the winner's name, and the win_date the server stored.
        assertEquals("1 Esha " + LocalDate.now(), LeaderboardTest.text(row, R.id.txtSerialId_jackpot) + " "
                + LeaderboardTest.text(row, R.id.txtUserName) + " " + LeaderboardTest.text(row, R.id.tvjackpotwindater));
    }
}
