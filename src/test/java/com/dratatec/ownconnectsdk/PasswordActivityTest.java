/*
 * Drives PasswordActivity through both of its modes, each opened with the intent a LoginActivity
 * actually builds, so no extra key ever has to be named. Forgot-password mode emails a reset and
 * returns to the login screen. Change-password mode is reached by rewriting the mode extra of that
 * same intent. Replies are queued on the fake server before the click that sends the request, and
 * sent(i) gives back the values of the i-th request.
 */
package com.dratatec.ownconnectsdk;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest extends SdkTestBase {

    // PasswordActivity's change-password mode value (PasswordActivity:62), made by the SDK's own deobfuscate
    static final String CHANGE_MODE = SDKMethods.deobfuscate(new int[]{149843663, -1822453369, -1821094073, 488338626, 433494850, 900872839, 1481286902, -1883257025, -1664993643}, new int[]{21, 2, 19, 22, 12, 3, 22, 4, 22});

    /** The forgot-password intent as the login screen makes it. */
    private Intent forgotIntent(LoginActivity login) {
        click(login, R.id.lupapassword);
        return nextStarted();
    }

    @Test
    public void forgotPasswordSendsTheEmailAndGoesBackToLogin() throws Exception {
        PasswordActivity p = Robolectric.buildActivity(PasswordActivity.class, forgotIntent(loginScreen("tahubulat2"))).setup().get();
        assertTrue(visible(p, R.id.layoutemaillupapass));
        assertFalse(visible(p, R.id.layoutgantipassword));

        click(p, R.id.buttonlupapassword);
        // An empty email field is refused with the fill-in-everything toast before any request
        // goes out.
        assertEquals(p.getString(R.string.isidatalengkap), toast());

        String code = errorCode();
        // A reply of the form [0, code] is an error, and the toast must be the SDK's own text for
        // that code.
        server.reply("[0,\"" + code + "\"]");
        type(p, R.id.emaillupapassword, "ann@mail.test");
        click(p, R.id.buttonlupapassword);
        assertTrue(toast().equals(SDKMethods.getInstance().checkErrorCode(code)));

        server.reply("[1]");
        click(p, R.id.buttonlupapassword);
        // The second request, the one that succeeded, carries the typed email and the game name.
        assertEquals(Arrays.asList("ann@mail.test", "tahubulat2"), sent(1));
        assertEquals(p.getString(R.string.passterkirim), toast());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK makes the login screen replace the whole back stack instead of sitting on top
        // of the password screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The game name must travel on to the login screen under some extra key.
        assertTrue(login.getExtras().keySet().stream().anyMatch(k -> "tahubulat2".equals(login.getExtras().get(k))));
    }

    /**
     * Types all three fields, submits and returns the toast, so each validation case fits on one
     * line.
     */
    private static String change(PasswordActivity p, String old, String neu, String again) {
        type(p, R.id.passwordlama, old);
        type(p, R.id.passwordbaru, neu);
        type(p, R.id.ulangipasswordbaru, again);
        click(p, R.id.buttongantipassword);
        return toast();
    }

    @Test
    public void changePasswordChecksTheFieldsAndStoresTheNewHash() throws Exception {
        LoginActivity login = loginScreen("tahubulat2");
        logIn(login, "annie77", "secret1", "[1," + USER_OK + "]");
        // Index 1 of the login request is the password hash; it is kept to check what the change
        // request sends as the old hash.
        String oldHash = (String) sent(0).get(1);

        Intent intent = forgotIntent(login);
        // Every extra except the game name is overwritten with the change-mode value, which turns
        // the forgot intent into a change intent without knowing its keys.
        for (String key : intent.getExtras().keySet()) {
            if (!"tahubulat2".equals(intent.getStringExtra(key))) intent.putExtra(key, CHANGE_MODE);
        }
        PasswordActivity p = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
        assertTrue(visible(p, R.id.layoutgantipassword));
        assertFalse(visible(p, R.id.layoutemaillupapass));

        // Each case breaks a different rule: an empty new password, a mismatched repeat, a
        // five-character old password that is too short, and a 27-character new password that is
        // too long.
        assertEquals(p.getString(R.string.isidatalengkap), change(p, "secret1", "", "secret2"));
        assertEquals(p.getString(R.string.passwordbeda), change(p, "secret1", "secret2", "secret3"));
        assertEquals(p.getString(R.string.passwordminimal), change(p, "secre", "secret2", "secret2"));
        String tooLong = "a23456789012345678901234567";
        assertEquals(p.getString(R.string.passwordmaksimal), change(p, "secret1", tooLong, tooLong));
        // Only the earlier login request exists, so none of the four refused attempts reached the
        // server.
        assertEquals(1, server.requests().size());

        server.reply("[1]");
        assertEquals(p.getString(R.string.gantipassberhasil), change(p, "secret1", "secret2", "secret2"));
        String newHash = (String) sent(1).get(3);
        // The request values are the game name, -1, the old hash and the hash of the new password.
        assertEquals(Arrays.asList("tahubulat2", -1, oldHash, newHash), sent(1));
        assertNotEquals(oldHash, newHash);
        assertTrue(p.isFinishing());

        // the next automatic login sends the new password
        SDKMethods.getInstance().login("tahubulat2");
        // login() with only the game name posts the stored username with the hash saved by the
        // change, so the change updated the stored credentials.
        assertEquals(Arrays.asList("annie77", newHash, "tahubulat2"), sent(2));
    }
}
