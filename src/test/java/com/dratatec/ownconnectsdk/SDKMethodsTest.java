package com.dratatec.ownconnectsdk;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SDKMethodsTest extends SdkTestBase {

    /** Logs in once on the screen, which stores the credentials; returns the password hash it sent. */
    private String storedCredentials(String userId) throws Exception {
        LoginActivity a = loginScreen("tahubulat2");
        logIn(a, "annie77", "secret1", "[1,[\"ann@mail.test\",\"" + userId + "\",\"Ann\",\"ann@mail.test\",3]]");
        calls.clear();
        return (String) sent(server.requests().size() - 1).get(1);
    }

    private static String account(String userId, String state) {
        return "[1,[\"ann@mail.test\",\"" + userId + "\",\"Ann\",\"ann@mail.test\",4,\"" + state + "\"]]";
    }

    private static boolean opensLoginFor(Intent i, String gameName) {
        return i.getComponent().getClassName().equals(LoginActivity.class.getName())
                && i.getExtras().keySet().stream().anyMatch(k -> gameName.equals(i.getExtras().get(k)));
    }

    @Test
    public void loginWithoutStoredCredentialsOpensTheLoginScreen() {
        SDKMethods.getInstance().login("tahubulat2");
        assertTrue(opensLoginFor(nextStarted(), "tahubulat2"));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void loginWithStoredCredentialsPostsThemAndLogsIn() throws Exception {
        String hash = storedCredentials("7");
        SDKMethods.isLogin = false;

        server.reply("[1,[\"annie77\",\"7\",\"Ann\",\"ann@mail.test\",5],30]");
        SDKMethods.getInstance().login("tahubulat2");
        idle();

        assertEquals(Arrays.asList("annie77", hash, "tahubulat2"), sent(1));
        assertEquals(Arrays.asList("success [\"annie77\",\"7\",\"Ann\",\"ann@mail.test\",5]"), calls);
        assertTrue(SDKMethods.isLogin);
        assertEquals(7, SDKMethods.idUser);
        assertEquals(5, SDKMethods.idGame);
        assertEquals("annie77", SDKMethods.username);
        assertEquals(30, SDKMethods.userNasgor.getIdUser());
        assertNull(nextStarted());
    }

    @Test
    public void loginErrorReplyReportsItAndOpensTheLoginScreen() throws Exception {
        storedCredentials("7");
        String code = errorCode();
        server.reply("[0,\"" + code + "\"]");
        SDKMethods.getInstance().login("tahubulat2");
        idle();
        assertTrue(calls.size() == 1 && calls.get(0).equals("failed " + code));
        assertTrue(toast().equals(SDKMethods.getInstance().checkErrorCode(code)));
        assertTrue(opensLoginFor(nextStarted(), "tahubulat2"));
    }

    @Test
    public void loginOfNotActivatedOrBannedAccountIsNoLogin() throws Exception {
        storedCredentials("7");
        SDKMethods.idUser = -1;
        server.reply(account("8", SDK_NOT_ACTIVATED));
        SDKMethods.getInstance().login("tahubulat2");
        idle();
        assertTrue(calls.size() == 1 && calls.get(0).startsWith("notActivated "));
        assertFalse(SDKMethods.isLogin);
        assertEquals(8, SDKMethods.idUser);
        assertEquals(4, SDKMethods.idGame);

        server.reply(account("9", SDK_BANNED));
        SDKMethods.getInstance().login("tahubulat2");
        idle();
        assertTrue(calls.size() == 2 && calls.get(1).startsWith("banned "));
        assertFalse(SDKMethods.isLogin);
        assertEquals(9, SDKMethods.idUser);
        assertNull(nextStarted());
    }

    private int reports() {
        return DBHelper.getInstance(game).getPesan("tahubulat2", 1).size();
    }

    private void report(String text) {
        SDKMethods.getInstance().contactUs("tahubulat2", 1);
        ContactActivity c = Robolectric.buildActivity(ContactActivity.class, nextStarted()).setup().get();
        type(c, R.id.isiPesanReport, text);
        click(c, R.id.buttonKirimReport);
    }

    @Test
    public void reportsAreClearedWhenAnotherUserLogsIn() throws Exception {
        storedCredentials("7");
        report("my coins are gone");
        assertEquals(1, reports());

        server.reply("[1,[\"annie77\",\"7\",\"Ann\",\"ann@mail.test\",5]]");
        SDKMethods.getInstance().login("tahubulat2");
        idle();
        assertEquals(1, reports());

        server.reply("[1,[\"bob\",\"8\",\"Bob\",\"bob@mail.test\",5]]");
        SDKMethods.getInstance().login("tahubulat2");
        idle();
        assertEquals(0, reports());

        report("hello");
        logIn(loginScreen("tahubulat2"), "annie77", "secret1", "[1," + USER_OK + "]");
        assertEquals(0, reports());
    }

    @Test
    public void checkVoucherTellsTheListenerValidOrNot() throws Exception {
        final List<String> answers = new ArrayList<>();
        SDKMethods.getInstance().setVoucherListener(new VoucherListener() {
            public void isVoucherValid(String message) { answers.add("valid " + message); }
            public void isVoucherNotValid(String message) { answers.add("not valid " + message); }
        });
        server.reply("[1,\"100 coins\"]");
        SDKMethods.getInstance().checkVoucher("tahubulat2", "TAHU100", 2, "ann@mail.test", "0812");
        idle();
        server.reply("[0,\"used\"]");
        SDKMethods.getInstance().checkVoucher("tahubulat2", "TAHU100", 2, "ann@mail.test", "0812");
        idle();
        assertEquals(Arrays.asList("TAHU100", 2, "0812", "ann@mail.test"), sent(0));
        assertEquals(Arrays.asList("valid 100 coins", "not valid used"), answers);
    }

    @Test
    public void sendIAPTellsTheListenerSentOrFailed() throws Exception {
        final List<String> answers = new ArrayList<>();
        SDKMethods.getInstance().setIapListener(new IAPListener() {
            public void loadIAPData(JSONArray data) { answers.add("load"); }
            public void isSendIAPFailed(String code) { answers.add("failed " + code); }
            public void isGetIAPDataFailed(String code) { answers.add("get failed"); }
            public void isSendIAPSuccess(JSONArray data) { answers.add("sent " + data); }
        });
        // the arguments as the game's IAPManager passes them
        server.reply("[1,\"ok\"]");
        SDKMethods.getInstance().sendIAP("{\"orderId\":\"GPA.1\"}", "sig", "YOUR_IAP_SECRET_KEY", true, 7, "device", "tako", 15000, "IDR", "tok");
        idle();
        server.reply("[0,\"E1\"]");
        SDKMethods.getInstance().sendIAP("{}", "sig", "YOUR_IAP_SECRET_KEY", false, 7, "device", "tako30", 30000, "IDR", "tok2");
        idle();
        assertEquals(Arrays.asList("YOUR_IAP_SECRET_KEY", 7, "device", "tako", 15000, "IDR", "tok", "{\"orderId\":\"GPA.1\"}", "sig"), sent(0));
        assertEquals(-1, sent(1).get(1));
        assertEquals(Arrays.asList("sent [1,\"ok\"]", "failed E1"), answers);
    }
}
