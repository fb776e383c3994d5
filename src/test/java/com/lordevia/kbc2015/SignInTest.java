/*
 * Tests the account screens against QuizServer by driving the real activities in Robolectric.
 * login_new is reached from HomeScreen's Profile button, and signup and ForgotPassword from links
 * on it. For each click, the next started activity is built and set up from the intent the app
 * sent. Server answers arrive asynchronously, so toasts and started activities are awaited through
 * TestSupport.waitFor, which idles the main looper. Results are read from the "LoginPrefs" shared
 * preferences (uid, uname, logged) and by calling server scripts directly.
 */
package com.lordevia.kbc2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lordevia.kbc2015.restapi.QBQueries;
import com.lordevia.kbc2015.restapi.Query;
import com.lordevia.kbc2015.restapi.QueryMethod;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import quizserver.QuizServer;

/**
 * The server is never reset here and lives for the whole JVM, so accounts signed up in one test
 * remain for the next; each test therefore uses its own email, since a known email makes
 * kb78_signup.php answer 0.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void startServer() {
        // Only the first call in the JVM starts the server; later calls just return the
        // qbqueries.host property.
        QuizServer.ensureStarted();
    }

    /** A device has an ANDROID_ID, which signup sends; Robolectric's has none. */
    @Before
    public void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2b8c1d9e0a7364");
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the asserts read the session keys uid, uname and logged from
        // this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("LoginPrefs", 0);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The app signed out: SplashActivity, HomeScreen, whose Profile button leads to login_new. */
    private static login_new loginScreen() {
        HomeScreen home = HomeScreenTest.start().get();
        home.findViewById(R.id.btn_Profile).performClick();
        // Built from the intent the click started, so login_new gets the same extras the app
        // passed.
        return Robolectric.buildActivity(login_new.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Follows login_new's sign-up link and submits the form with the terms box ticked. */
    private static signup signUp(String phone, String email) {
        login_new login = loginScreen();
        login.findViewById(R.id.tvSignup).performClick();
        signup s = Robolectric.buildActivity(signup.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(s, R.id.name, "Asha Rao");
        type(s, R.id.mobileno, phone);
        type(s, R.id.email, email);
        type(s, R.id.password, "secret1");
        ((CheckBox) s.findViewById(R.id.rdoTermscondtion)).setChecked(true);
        // Drains the activities the signup screen started during setup, so the next
        // getNextStartedActivity returns the one started after the sign-up answer, not a
        // permission screen.
        while (shadowOf(s).getNextStartedActivity() != null) { } // the permission requests
        s.findViewById(R.id.btsignup).performClick();
        return s;
    }

    private static String startedClass(Activity a) throws Exception {
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // peek only waits without consuming; get then removes the intent, so a later call sees the
        // next one.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signUpMakesTheUserAndOpensHome() throws Exception {
        signup s = signUp("9876543210", "asha@example.com");
        assertEquals(HomeScreen.class.getName(), startedClass(s));
        // Looking the profile up by the uid the app saved proves both that the server stored the
        // user and that the app kept the id it returned.
        JSONObject user = new JSONObject(QuizServer.call("kb78_getprofile.php", "userid", prefs().getString("uid", "")));
        assertEquals("asha@example.com", user.getString("user_email"));
        assertEquals("logged", prefs().getString("logged", ""));
    }

    @Test
    public void aNineDigitPhoneStopsTheSignUp() throws Exception {
        signup s = signUp("987654321", "short@example.com");
        // The length check runs before any request, so the toast is already there without waiting.
        assertEquals("Enter only 10 number Mobile Number", ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        // The sleep and idle give any stray asynchronous work time to land; txtgcmid still being
        // empty shows the flow stopped before filling it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) s.findViewById(R.id.txtgcmid)).getText().toString());
    }

    @Test
    public void aSignUpThatTheServerRefusesClosesItsLoadingDialog() throws Exception {
        // While down, every script except test/ answers 503; the finally clause brings the server
        // back even if an assertion fails, so later tests in the JVM are unaffected.
        QuizServer.setDown(true);
        try {
            signUp("9876522222", "down@example.com");
            TestSupport.waitFor(() -> "Check Connectivity".equals(ShadowToast.getTextOfLatestToast()));
            // getLatestDialog is null if no dialog was ever shown, so this also requires the
            // loading dialog to have appeared before being dismissed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            QuizServer.setDown(false);
        }
    }

    @Test
    public void logInNeedsFieldsAndTheRightPassword() throws Exception {
        // The account is made directly on the server, bypassing the sign-up screen; its user_id is
        // compared with what login saves.
        JSONObject user = new JSONObject(QuizServer.call("kb78_signup.php", "name", "Ravi Kumar",
                "email", "ravi@example.com", "password", "secret1", "phone", "9876500000", "login_type", "EMAIL"));
        login_new login = loginScreen();
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please insert all fields correctly", ShadowToast.getTextOfLatestToast());
        // Empty fields are rejected before any request, so no loading dialog is ever shown.
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.email, "ravi@example.com");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        TestSupport.waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login (server success 0) must save no uid.
        assertEquals("", prefs().getString("uid", ""));

        type(login, R.id.password, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(HomeScreen.class.getName(), startedClass(login));
        // uid and uname come from the user_id and user_name in the server's login answer.
        assertEquals(user.getString("user_id"), prefs().getString("uid", ""));
        assertEquals("Ravi Kumar", prefs().getString("uname", ""));
        assertEquals("logged", prefs().getString("logged", ""));
    }

    @Test
    public void forgotPasswordRefusesABadAddressAndReturnsToLogin() throws Exception {
        // The server needs only email and password to register; phone and login_type are optional.
        QuizServer.call("kb78_signup.php", "name", "Mina", "email", "mina@example.com", "password", "pw");
        login_new login = loginScreen();
        login.findViewById(R.id.tvForgotPassword).performClick();
        ForgotPassword f = Robolectric.buildActivity(ForgotPassword.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // "mina@example" has no dot after the @, so the screen rejects it before sending, and no
        // dialog appears.
        type(f, R.id.emailaddress, "mina@example");
        f.findViewById(R.id.btnResetpassword).performClick();
        assertEquals("Please enter valid email address", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(f, R.id.emailaddress, "mina@example.com");
        f.findViewById(R.id.btnResetpassword).performClick();
        // For a known address the server answers 1, and the screen returns to login_new.
        assertEquals(login_new.class.getName(), startedClass(f));

        // a Wi-Fi-only device has no mobile network; capitals and underscores are valid
        QuizServer.call("kb78_signup.php", "name", "Mina", "email", "Mina_R@Example.com", "password", "pw");
        ConnectivityManager cm = (ConnectivityManager) f.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The server compares emails ignoring case, so this mixed-case address finds its account.
        type(f, R.id.emailaddress, "Mina_R@Example.com");
        f.findViewById(R.id.btnResetpassword).performClick();
        assertEquals(login_new.class.getName(), startedClass(f));
    }

    /** Login's Query: a failed request answers nothing of its own, not an earlier body; a stalled one times out. */
    @Test
    public void aQueryThatFailsOrStallsAnswersNothing() throws Exception {
        List<NameValuePair> login = Arrays.asList(new BasicNameValuePair("email", "nobody@example.com"),
                new BasicNameValuePair("password", "pw"));
        // Even an unknown email gets a JSON body with a "success" key from kb78_login.php, so this
        // shows a working request returns text.
        assertTrue(Query.performQuery(QueryMethod.Post, QBQueries.LOGIN, login).contains("success"));
        String host = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":";
        int closed;
        try (ServerSocket refused = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The socket is closed on leaving the try block, so the port has nothing listening and
            // the connection is refused.
            closed = refused.getLocalPort();
        }
        assertEquals("", Query.performQuery(QueryMethod.Post, host + closed + "/", login));
        // This socket is bound but never accepts, so a connection can be made but no reply ever
        // comes, which exercises Query's socket timeout.
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Run on another thread so the bounded get can fail the test: it throws
            // TimeoutException if Query has not given up within TIME_OUT_SOCKET plus 15 seconds.
            Future<String> answer = Executors.newSingleThreadExecutor()
                    .submit(() -> Query.performQuery(QueryMethod.Post, host + stalled.getLocalPort() + "/", login));
            assertEquals("", answer.get(QBQueries.TIME_OUT_SOCKET + 15000, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    public void profileShowsTheSignedUpUser() throws Exception {
        signup s = signUp("9876511111", "lata@example.com");
        // HomeScreen starts only after the server accepts the sign-up, so wait for it.
        TestSupport.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, shadowOf(s).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.btn_Profile).performClick();
        Profile p = Robolectric.buildActivity(Profile.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView name = (TextView) p.findViewById(R.id.txt_profile_name);
        // The profile fields are filled only after loading finishes, so wait until the name is
        // non-empty.
        TestSupport.waitFor(() -> name.getText().length() > 0);
        // The name comes from the signUp helper; the email and phone are this test's arguments.
        assertEquals("Asha Rao", name.getText().toString());
        assertEquals("lata@example.com", ((TextView) p.findViewById(R.id.txt_profile_email)).getText().toString());
        assertEquals("9876511111", ((TextView) p.findViewById(R.id.txt_profile_phone)).getText().toString());
    }
}
