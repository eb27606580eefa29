/*
 * Drives LoginActivity against SdkTestBase's fake server. It covers a successful login, empty
 * fields, an error reply, and banned and not-activated replies, each with its own panel and entry
 * in the callback list. It also covers a logout that forgets the stored login, an activation
 * resend throttled to once in 24 hours, an email change, and the register and forgot-password
 * screens. A reply is queued with server.reply or passed to logIn, sent(n) gives the values
 * request n carried, and toast() gives the latest toast. The resend throttle keeps a time in one
 * key of the activity's prefs.
 */
package com.dratatec.ownconnectsdk;

import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends SdkTestBase {

    @Test
    public void logsInWithUsernameAndPasswordAndGoesBackToTheGame() throws Exception {
        LoginActivity a = loginScreen("tahubulat2");
        assertTrue(visible(a, R.id.layoutlogin));

        // A reply whose first entry is 1 means success, and the trailing 12 becomes idUserNasgor.
        logIn(a, "annie77", "secret1", "[1," + USER_OK + ",12]");

        // The request carries the username, a password hash and the game name; the hash is
        // compared with itself because only its form is checked next.
        assertEquals(Arrays.asList("annie77", sent(0).get(1), "tahubulat2"), sent(0));
        String hash = (String) sent(0).get(1);
        // The hash is at least 32 lowercase hex digits, so the plain password is not what is sent.
        assertTrue(hash.matches("[0-9a-f]{32,}"));
        assertTrue(visible(a, R.id.layoutBerhasil));
        assertFalse(visible(a, R.id.layoutlogin));
        assertEquals(a.getString(R.string.loginberhasil), toast());
        // The callback gets the user data with every space removed.
        assertEquals(Arrays.asList("success " + USER_OK.replace(" ", "")), calls);
        assertTrue(SDKMethods.isLogin);
        assertEquals(7, SDKMethods.idUser);
        assertEquals(3, SDKMethods.idGame);
        assertEquals("annie77", SDKMethods.username);
        assertEquals(12, SDKMethods.idUserNasgor);
        assertEquals("annie77", SDKMethods.userNasgor.username);

        // The back-to-game button finishes the activity.
        click(a, R.id.buttonkembalikegame);
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyFieldsSendNothing() {
        LoginActivity a = loginScreen("tahubulat2");
        type(a, R.id.textUserName, "annie77");
        click(a, R.id.buttonLogin);
        // With the password empty, a toast appears, no request goes out, and the form stays.
        assertTrue(toast() != null && !toast().isEmpty());
        assertTrue(server.requests().isEmpty());
        assertTrue(visible(a, R.id.layoutlogin));
    }

    @Test
    public void errorReplyToastsItsMessageAndKeepsTheForm() {
        LoginActivity a = loginScreen("tahubulat2");
        String code = errorCode();
        // A reply starting with 0 is a failure, and the toast shows the text checkErrorCode gives
        // for its code.
        logIn(a, "annie77", "wrong12", "[0,\"" + code + "\"]");
        assertTrue(toast().equals(SDKMethods.getInstance().checkErrorCode(code)));
        assertTrue(calls.size() == 1 && calls.get(0).equals("failed " + code));
        assertTrue(visible(a, R.id.layoutlogin));
        assertFalse(SDKMethods.isLogin);
    }

    @Test
    public void bannedUserGetsTheBannedPanelAndCanStartOver() {
        LoginActivity a = loginScreen("tahubulat2");
        // In the banned reply the second entry becomes idUser, although the login flag stays
        // false.
        logIn(a, "annie77", "secret1", "[1,[\"ann@mail.test\",\"7\",\"Ann\",\"ann@mail.test\",3,\"" + LOGIN_BANNED + "\"]]");
        assertTrue(visible(a, R.id.layoutbanned));
        assertFalse(visible(a, R.id.layoutlogin));
        assertTrue(calls.size() == 1 && calls.get(0).startsWith("banned "));
        assertFalse(SDKMethods.isLogin);
        assertEquals(7, SDKMethods.idUser);

        // Logout restarts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK and puts the game name in
        // one of its extras.
        click(a, R.id.buttonLogout);
        Intent again = nextStarted();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(again.getExtras().keySet().stream().anyMatch(k -> "tahubulat2".equals(again.getExtras().get(k))));
    }

    @Test
    public void logoutForgetsTheStoredLogin() {
        LoginActivity a = loginScreen("tahubulat2");
        logIn(a, "annie77", "secret1", "[1," + USER_OK + "]");
        // A second screen built from the same intent logs in again, is banned and logs out, which
        // makes two requests in all.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, a.getIntent()).setup().get();
        logIn(again, "annie77", "secret1", "[1,[\"ann@mail.test\",\"7\",\"Ann\",\"ann@mail.test\",3,\"" + LOGIN_BANNED + "\"]]");
        click(again, R.id.buttonLogout);
        nextStarted();

        // With the stored login forgotten, login() sends nothing, so the count stays at 2, and it
        // opens the login screen.
        SDKMethods.getInstance().login("tahubulat2");
        assertEquals(2, server.requests().size());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A not-activated login, the panel it shows, and the activation email sent once (S5's throttle starts). */
    private LoginActivity notActivated() {
        LoginActivity a = loginScreen("tahubulat2");
        // The fourth entry of the reply is the registered email, which the panel shows and the
        // resend sends.
        logIn(a, "annie77", "secret1", "[1,[\"ann@mail.test\",\"7\",\"Ann\",\"old@mail.test\",3,\"" + LOGIN_NOT_ACTIVATED + "\"]]");
        return a;
    }

    @Test
    public void notActivatedUserGetsTheActivationPanel() {
        LoginActivity a = notActivated();
        assertTrue(visible(a, R.id.layoutAktivasi));
        assertFalse(visible(a, R.id.layoutlogin));
        assertTrue(a.registeredEmailView.getText().toString().startsWith(a.getString(R.string.emailTerdaftar)));
        assertTrue(a.registeredEmailView.getText().toString().endsWith("old@mail.test"));
        assertTrue(calls.size() == 1 && calls.get(0).startsWith("notActivated "));
        assertFalse(SDKMethods.isLogin);
        assertEquals(7, SDKMethods.idUser);
    }

    @Test
    public void resendsTheActivationEmailAtMostOnceIn24Hours() throws Exception {
        LoginActivity a = notActivated();
        // A snapshot of the pref keys lets the test find the one key the resend adds without
        // knowing its name.
        Set<String> before = new HashSet<>(a.prefs.getAll().keySet());
        server.reply("[1]");
        click(a, R.id.buttonKirimUlangEmail);
        assertEquals(Arrays.asList("7", "old@mail.test"), sent(1));
        assertEquals(a.getString(R.string.emailterkirim), toast());

        Set<String> keys = new HashSet<>(a.prefs.getAll().keySet());
        keys.removeAll(before);
        assertEquals(1, keys.size());
        String sentAt = keys.iterator().next();

        // A second click at once sends nothing and shows a toast other than the sent message.
        click(a, R.id.buttonKirimUlangEmail);
        assertEquals(2, server.requests().size());
        assertNotEquals(a.getString(R.string.emailterkirim), toast());

        // A send two hours ago leaves 24 - 2 = 22 hours to wait, and the toast shows that 22.
        setHoursAgo(a.prefs, sentAt, 2);
        click(a, R.id.buttonKirimUlangEmail);
        assertEquals(2, server.requests().size());
        assertTrue(toast().contains("22"));

        // 25 hours ago is past the 24-hour window, so the resend goes out again.
        setHoursAgo(a.prefs, sentAt, 25);
        server.reply("[1]");
        click(a, R.id.buttonKirimUlangEmail);
        assertEquals(3, server.requests().size());
        assertEquals(a.getString(R.string.emailterkirim), toast());
    }

    @Test
    public void resendGoesOutInTheBackgroundAndAFailedOneStartsNoWait() throws Exception {
        LoginActivity a = notActivated();
        List<Runnable> background = new ArrayList<>();
        // Holding the AsyncTask work in a list shows the request is not sent on the click itself.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        String code = errorCode();
        server.reply("[0,\"" + code + "\"]");
        click(a, R.id.buttonKirimUlangEmail);
        assertEquals(1, server.requests().size());
        // Running the held work sends the request, and idle() lets its result reach the main
        // thread before the toast is read.
        background.forEach(Runnable::run);
        idle();
        assertEquals(2, server.requests().size());
        assertEquals(SDKMethods.getInstance().checkErrorCode(code), toast());

        // The failed send stored no time, so the next resend is allowed at once and now runs
        // inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server.reply("[1]");
        click(a, R.id.buttonKirimUlangEmail);
        assertEquals(3, server.requests().size());
        assertEquals(a.getString(R.string.emailterkirim), toast());
    }

    private static void setHoursAgo(SharedPreferences prefs, String key, int hours) {
        // Writes a Date.toString() time the given hours back; hours * 3600_000L is worked out as a
        // long, so large hour counts do not overflow int.
        prefs.edit().putString(key, new Date(System.currentTimeMillis() - hours * 3600_000L).toString()).apply();
    }

    @Test
    public void changesTheRegisteredEmail() throws Exception {
        LoginActivity a = notActivated();
        click(a, R.id.buttonGantiEmail);
        assertTrue(visible(a, R.id.layoutGantiEmail));
        assertFalse(visible(a, R.id.layoutAktivasi));

        // An empty field gives the fill-in toast, and the registered email itself gives the
        // same-email toast; neither sends a request.
        click(a, R.id.buttonIsiGantiEmail);
        assertEquals(a.getString(R.string.isidatalengkap), toast());
        type(a, R.id.textGantiEmail, "old@mail.test");
        click(a, R.id.buttonIsiGantiEmail);
        assertEquals(a.getString(R.string.emailsama), toast());
        assertEquals(1, server.requests().size());

        String code = errorCode();
        // A failed change keeps the change panel open.
        server.reply("[0,\"" + code + "\"]");
        type(a, R.id.textGantiEmail, "new@mail.test");
        click(a, R.id.buttonIsiGantiEmail);
        assertTrue(toast().equals(SDKMethods.getInstance().checkErrorCode(code)));
        assertTrue(visible(a, R.id.layoutGantiEmail));

        // A successful change sends the user id and the new email, then shows the login form
        // again.
        server.reply("[1,\"ok\"]");
        click(a, R.id.buttonIsiGantiEmail);
        assertEquals(Arrays.asList("7", "new@mail.test"), sent(2));
        assertEquals(a.getString(R.string.gantiEmailBerhasil), toast());
        assertTrue(visible(a, R.id.layoutlogin));
        // the change sent an activation email too: a resend right after waits
        click(a, R.id.buttonKirimUlangEmail);
        assertEquals(3, server.requests().size());
    }

    @Test
    public void opensRegisterAndForgotPasswordWithTheGameName() {
        LoginActivity a = loginScreen("tahubulat2");
        click(a, R.id.buttonRegisLogin);
        Intent register = nextStarted();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The test finds the game name by its value among the extras, so any key name passes.
        assertTrue(register.getExtras().keySet().stream().anyMatch(k -> "tahubulat2".equals(register.getExtras().get(k))));

        click(a, R.id.lupapassword);
        Intent forgot = nextStarted();
        assertEquals(PasswordActivity.class.getName(), forgot.getComponent().getClassName());
        assertTrue(forgot.getExtras().keySet().stream().anyMatch(k -> "tahubulat2".equals(forgot.getExtras().get(k))));
    }
}
