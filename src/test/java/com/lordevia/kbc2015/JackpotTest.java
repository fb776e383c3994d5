/*
 * Exercises the weekly paid question flow end to end against the local quiz server: the payment
 * screen, card payment, the question, answering once, the states with nothing to answer, and the
 * winner screen. Each test prepares server state through signIn and openQuestion. Between them
 * they register a user, copy its details into the LoginPrefs preferences the app reads, and
 * publish a question with a known right answer. Screens load their content asynchronously, so
 * assertions on loaded content go through TestSupport.waitFor. The payments-succeed switch is
 * shared static state and is reset after every test.
 */
package com.lordevia.kbc2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.citrus.sdk.CitrusClient;
import com.lordevia.kbc2015.Payment.CardPaymentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class JackpotTest {

    @BeforeClass
    public static void startServer() {
        QuizServer.ensureStarted();
    }

    /**
     * Without this reset, a test that turns payments on would let later card payments succeed.
     */
    @After
    public void paymentsOff() {
        CitrusClient.setPaymentsSucceedForTest(false);
    }

    @Test
    public void payingOpensTheJackpotQuestion() throws Exception {
        signIn(false);
        openQuestion();
        JackpotPayment payment = Robolectric.setupActivity(JackpotPayment.class);
        assertEquals("25", text(payment, R.id.txt_price));
        payment.findViewById(R.id.txt_tandccc).performClick();
        assertEquals(terms_conditions.class.getName(), next(payment).getComponent().getClassName());
        // Pay must open the card screen rather than charge directly.
        payment.findViewById(R.id.btnPay).performClick();
        Intent intent = next(payment);
        assertEquals(CardPaymentActivity.class.getName(), intent.getComponent().getClassName());

        final CardPaymentActivity card = Robolectric.buildActivity(CardPaymentActivity.class, intent).setup().get();
        assertEquals(2, ((ViewPager) card.findViewById(R.id.pager)).getAdapter().getCount());
        // With empty fields no payment is tried; only the validation toast appears.
        card.findViewById(R.id.btn_pay).performClick();
        assertEquals("Please fill in all the card details", ShadowToast.getTextOfLatestToast());
        fill(card, R.id.edt_card_number, "4111111111111111");
        fill(card, R.id.edt_expiry, "12/30");
        fill(card, R.id.edt_cvv, "123");
        fill(card, R.id.edt_holder_name, "Asha Rao");
        // With the fields filled but payments failing, a failure toast appears and no next screen
        // starts, so a failed card never reaches the question.
        card.findViewById(R.id.btn_pay).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Transaction Failed"));
        assertNull(shadowOf(card).getNextStartedActivity());

        CitrusClient.setPaymentsSucceedForTest(true);
        card.findViewById(R.id.btn_pay).performClick();
        // The successful payment completes asynchronously, so the test waits for the started
        // activity instead of reading it at once.
        TestSupport.waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
        intent = next(card);
        assertEquals(JackpotQuestion.class.getName(), intent.getComponent().getClassName());
        final JackpotQuestion question = Robolectric.buildActivity(JackpotQuestion.class, intent).setup().get();
        // signIn(false) recorded no payment, so the answer layout appearing shows that the card
        // payment counted this user as paid.
        TestSupport.waitFor(() -> question.findViewById(R.id.lyr_answer).isShown());
    }

    @Test
    public void paidUserAnswersOnceThenHasPlayed() throws Exception {
        signIn(true);
        openQuestion();
        final JackpotQuestion question = Robolectric.setupActivity(JackpotQuestion.class);
        TestSupport.waitFor(() -> question.findViewById(R.id.lyr_answer).isShown());
        assertEquals("Capital of India?", text(question, R.id.txt_question));
        assertEquals("Mumbai|New Delhi|Kolkata|Chennai", text(question, R.id.btn_Ans_A) + "|" + text(question, R.id.btn_Ans_B)
                + "|" + text(question, R.id.btn_Ans_C) + "|" + text(question, R.id.btn_Ans_D));
        assertTrue(question.findViewById(R.id.textViewTimer).isShown());
        assertTrue(text(question, R.id.textViewTimer).matches("00:\\d\\d:\\d\\d"));
        // The right answer must not appear in any log line written while the question loaded.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse("the right answer is logged: " + log.msg, log.msg.contains("New Delhi"));
        }

        question.findViewById(R.id.btn_Ans_B).performClick();
        assertEquals("Are you sure to go with option B?", dialogMessage());
        // nifty_button1 confirms; the screen finishes at once, and the success toast comes later,
        // hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.nifty_button1).performClick();
        assertTrue(question.isFinishing());
        TestSupport.waitFor(() -> "You have successfully submitted weekly Play & Win answer".equals(ShadowToast.getTextOfLatestToast()));

        // A second open for the same user and question shows the already-played text and keeps the
        // answer layout hidden.
        final JackpotQuestion again = Robolectric.setupActivity(JackpotQuestion.class);
        assertEquals("You already played", shownText(again));
        assertTrue(!again.findViewById(R.id.lyr_answer).isShown());
        again.onBackPressed();
        assertEquals("Are you sure want to quit ?", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.nifty_button1).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutPaymentOrOpenQuestionThereIsNothingToAnswer() throws Exception {
        signIn(false);
        openQuestion();
        final JackpotQuestion unpaid = Robolectric.setupActivity(JackpotQuestion.class);
        // An unpaid user is sent to JackpotPayment; the question screen finishes itself
        // asynchronously, so the test waits before reading the next started activity.
        TestSupport.waitFor(unpaid::isFinishing);
        assertEquals(JackpotPayment.class.getName(), next(unpaid).getComponent().getClassName());

        signIn(true);
        // With the question cleared, and then with only a future question date set, the screen
        // shows a message in txt_alreadyplayed instead of a question.
        QuizServer.clearJackpot();
        assertEquals("Sorry..No more questions found", shownText(Robolectric.setupActivity(JackpotQuestion.class)));
        QuizServer.setNextJackpot("2030-01-06", 4);
        assertEquals("Next play & win question will be on 2030-01-06",
                shownText(Robolectric.setupActivity(JackpotQuestion.class)));

        // While the server is down, the loading dialog must be dismissed as well as the toast
        // shown; the finally turns the server back on even if an assertion fails, so later tests
        // still reach it.
        QuizServer.setDown(true);
        try {
            Robolectric.setupActivity(JackpotQuestion.class);
            TestSupport.waitFor(() -> "Check Connectivity".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            QuizServer.setDown(false);
        }
    }

    @Test
    public void winnerScreenShowsWhoAnsweredRight() throws Exception {
        QuizServer.reset();
        JackpotWin_Info nobody = Robolectric.setupActivity(JackpotWin_Info.class);
        // After a reset there is no winner, so once the loading dialog closes, name and email are
        // both empty.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(nobody, R.id.txt_jackpotwin_name) + text(nobody, R.id.txt_jackpotwin_email));

        String uid = signIn(true);
        String id = openQuestion();
        // Submits the right answer straight to the server, bypassing the app's own submit, to make
        // this user the winner.
        QuizServer.call("kbc78_jackpotupdate.php", "userid", uid, "questionid", id, "selectedanswer", "New Delhi");
        final JackpotWin_Info winner = Robolectric.setupActivity(JackpotWin_Info.class);
        TestSupport.waitFor(() -> winner.findViewById(R.id.txt_jackpotwin_name).isShown());
        assertEquals("Asha Rao", text(winner, R.id.txt_jackpotwin_name));
        assertEquals(RuntimeEnvironment.getApplication().getSharedPreferences("LoginPrefs", 0).getString("uemail", ""),
                text(winner, R.id.txt_jackpotwin_email));
    }

    /** Registers a user on the server, stores it in LoginPrefs as signup does, and pays when asked. */
    private static String signIn(boolean paid) throws Exception {
        // nanoTime makes every email new, so repeated calls never run into an existing account.
        JSONObject user = new JSONObject(QuizServer.call("kb78_signup.php", "name", "Asha Rao",
                "email", "asha" + System.nanoTime() + "@example.com", "password", "secret", "phone", "9876543210"));
        String uid = user.getString("user_id");
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginPrefs", 0).edit()
                .putString("uid", uid).putString("uemail", user.getString("user_email"))
                .putString("ulogintype", user.getString("user_type")).putString("uname", user.getString("user_name"))
                .putString("logged", "logged").commit();
        if (paid) {
            // Posting a SUCCESS payment record is how a paid user is made here; nanoTime keeps
            // each transaction id distinct.
            QuizServer.call("kb78_paymentdata.php", "userid", uid, "transactionstatus", "SUCCESS", "transactionid", "T" + System.nanoTime());
        }
        return uid;
    }

    /**
     * Publishes the question every test uses, with New Delhi as its right answer, and returns its
     * id for direct server calls.
     */
    private static String openQuestion() {
        return QuizServer.setJackpotQuestion("Capital of India?", "Mumbai", "New Delhi", "Kolkata", "Chennai", "New Delhi", 600000);
    }

    /**
     * The screen fills txt_alreadyplayed only after loading, so this waits until it is visible
     * before reading it.
     */
    private static String shownText(final Activity activity) throws Exception {
        TestSupport.waitFor(() -> activity.findViewById(R.id.txt_alreadyplayed).isShown());
        return text(activity, R.id.txt_alreadyplayed);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the message of the most recent dialog; that dialog must use the nifty layout, or
     * findViewById returns null.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.nifty_message)).getText().toString();
    }
}
