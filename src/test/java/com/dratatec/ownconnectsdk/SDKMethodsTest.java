/*
 * Tests SDKMethods' entry points and the Connect transport beneath them. The login tests first
 * store credentials by logging in once on LoginActivity, then call login() with only the game
 * name. They check the posted values, the listener calls recorded in calls, and the static session
 * fields isLogin, idUser, idGame, username and userNasgor. Other tests cover DBHelper's stored
 * reports being cleared when a different user logs in, the voucher and IAP listeners, and
 * Connect's three request paths against a local HttpServer, both with multi-byte replies and with
 * TLS pinned to a cached certificate.
 */
package com.dratatec.ownconnectsdk;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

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
        // The screen login's own callbacks are cleared, so tests see only those from the call
        // under test.
        calls.clear();
        // Index 1 of the last request is the password hash the screen sent and stored.
        return (String) sent(server.requests().size() - 1).get(1);
    }

    /**
     * Builds a success reply for userId with game id 4 and an account state string at index 5,
     * which login() reads to refuse the account.
     */
    private static String account(String userId, String state) {
        return "[1,[\"ann@mail.test\",\"" + userId + "\",\"Ann\",\"ann@mail.test\",4,\"" + state + "\"]]";
    }

    /**
     * True when the intent opens LoginActivity and carries gameName under any extra key.
     */
    private static boolean opensLoginFor(Intent i, String gameName) {
        return i.getComponent().getClassName().equals(LoginActivity.class.getName())
                && i.getExtras().keySet().stream().anyMatch(k -> gameName.equals(i.getExtras().get(k)));
    }

    @Test
    public void loginWithoutStoredCredentialsOpensTheLoginScreen() {
        // With nothing stored, login() opens the login screen and posts nothing.
        SDKMethods.getInstance().login("tahubulat2");
        assertTrue(opensLoginFor(nextStarted(), "tahubulat2"));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void loginWithStoredCredentialsPostsThemAndLogsIn() throws Exception {
        String hash = storedCredentials("7");
        // Reset, so the assertion below proves that this login set the flag.
        SDKMethods.isLogin = false;

        // In the user array, id "7" becomes idUser 7 and index 4 gives idGame 5; the trailing 30
        // becomes userNasgor's id.
        server.reply("[1,[\"annie77\",\"7\",\"Ann\",\"ann@mail.test\",5],30]");
        SDKMethods.getInstance().login("tahubulat2");
        idle();

        // Auto login posts the stored username, the stored hash and the game name.
        assertEquals(Arrays.asList("annie77", hash, "tahubulat2"), sent(1));
        assertEquals(Arrays.asList("success [\"annie77\",\"7\",\"Ann\",\"ann@mail.test\",5]"), calls);
        assertTrue(SDKMethods.isLogin);
        assertEquals(7, SDKMethods.idUser);
        assertEquals(5, SDKMethods.idGame);
        assertEquals("annie77", SDKMethods.username);
        assertEquals(30, SDKMethods.userNasgor.getIdUser());
        // A successful auto login opens no screen.
        assertNull(nextStarted());
    }

    @Test
    public void autoLoginKeepsThePasswordHashOutOfTheLog() throws Exception {
        String hash = storedCredentials("7");
        // System.out is swapped for a buffer to capture anything login() prints, and the finally
        // block restores it even if login throws.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            server.reply("[1,[\"annie77\",\"7\",\"Ann\",\"ann@mail.test\",5]]");
            SDKMethods.getInstance().login("tahubulat2");
            idle();
        } finally {
            System.setOut(out);
        }
        assertTrue(SDKMethods.isLogin);
        // The stored hash must appear nowhere in the captured output.
        assertFalse(log.toString().contains(hash));
    }

    @Test
    public void loginErrorReplyReportsItAndOpensTheLoginScreen() throws Exception {
        storedCredentials("7");
        String code = errorCode();
        server.reply("[0,\"" + code + "\"]");
        SDKMethods.getInstance().login("tahubulat2");
        idle();
        // An error reply gives one failed callback with the code, the SDK's toast for it, and a
        // fallback to the login screen.
        assertTrue(calls.size() == 1 && calls.get(0).equals("failed " + code));
        assertTrue(toast().equals(SDKMethods.getInstance().checkErrorCode(code)));
        assertTrue(opensLoginFor(nextStarted(), "tahubulat2"));
    }

    @Test
    public void loginOfNotActivatedOrBannedAccountIsNoLogin() throws Exception {
        storedCredentials("7");
        // Set to -1, so the check for 8 shows that a refused login still records the id from the
        // reply.
        SDKMethods.idUser = -1;
        server.reply(account("8", SDK_NOT_ACTIVATED));
        SDKMethods.getInstance().login("tahubulat2");
        idle();
        assertTrue(calls.size() == 1 && calls.get(0).startsWith("notActivated "));
        assertFalse(SDKMethods.isLogin);
        assertEquals(8, SDKMethods.idUser);
        // Game id 4 comes from index 4 of account()'s reply.
        assertEquals(4, SDKMethods.idGame);

        server.reply(account("9", SDK_BANNED));
        SDKMethods.getInstance().login("tahubulat2");
        idle();
        assertTrue(calls.size() == 2 && calls.get(1).startsWith("banned "));
        assertFalse(SDKMethods.isLogin);
        assertEquals(9, SDKMethods.idUser);
        // Neither refusal opens the login screen.
        assertNull(nextStarted());
    }

    private int reports() {
        // Counts the reports DBHelper holds for this game name and 1, the same pair that report()
        // passes to contactUs.
        return DBHelper.getInstance(game).getPesan("tahubulat2", 1).size();
    }

    /**
     * Opens ContactActivity through contactUs and submits one message, which reports() then
     * counts.
     */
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

        // The same user logging in again keeps the stored report.
        server.reply("[1,[\"annie77\",\"7\",\"Ann\",\"ann@mail.test\",5]]");
        SDKMethods.getInstance().login("tahubulat2");
        idle();
        assertEquals(1, reports());

        // A different username, bob, clears the stored reports.
        server.reply("[1,[\"bob\",\"8\",\"Bob\",\"bob@mail.test\",5]]");
        SDKMethods.getInstance().login("tahubulat2");
        idle();
        assertEquals(0, reports());

        report("hello");
        // The report left under bob is cleared as well when annie77 logs in through the screen, so
        // the rule holds on both login paths.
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
        // The voucher request puts the phone before the email, unlike the argument order.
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
        // The IAP request reorders the arguments: key, 7, device, product, price, currency and
        // token first, then the receipt JSON and the signature last.
        assertEquals(Arrays.asList("YOUR_IAP_SECRET_KEY", 7, "device", "tako", 15000, "IDR", "tok", "{\"orderId\":\"GPA.1\"}", "sig"), sent(0));
        // With the boolean false, the second value goes as -1 instead of the 7 passed in.
        assertEquals(-1, sent(1).get(1));
        // On success the listener gets the whole reply array; on failure it gets only the code at
        // index 1.
        assertEquals(Arrays.asList("sent [1,\"ok\"]", "failed E1"), answers);
    }

    /** A server on 127.0.0.1 answering body to every request and counting them in hits[0]; over TLS with tls. */
    private static HttpServer serve(String body, KeyStore tls, int[] hits) throws Exception {
        // Port 0 lets the system choose a free port, which tests read back with
        // getAddress().getPort().
        InetSocketAddress local = new InetSocketAddress("127.0.0.1", 0);
        HttpServer s = tls == null ? HttpServer.create(local, 0) : HttpsServer.create(local, 0);
        if (tls != null) {
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The keystore and key passwords match the ones given to keytool in the TLS test.
            keys.init(tls, "secret1".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            // Only key managers are given, since the server presents its certificate and asks for
            // none from the client.
            ssl.init(keys.getKeyManagers(), null, null);
            ((HttpsServer) s).setHttpsConfigurator(new HttpsConfigurator(ssl));
        }
        s.createContext("/", ex -> {
            // The count rises only once a request reaches the handler, so a failed TLS handshake
            // is never counted.
            hits[0]++;
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count, not the character count, because each é takes
            // two bytes in UTF-8.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        s.start();
        return s;
    }

    /** Asks Connect's three request paths; the answers go to answers. */
    private static void askAllWays(String url, List<Object> answers) {
        // One synchronous call returns its answer and two asynchronous calls deliver through
        // callbacks, all three appending to the same list in that order.
        String[] keys = {"data"}, values = {"x"};
        answers.add(Connect.getDataWithPOST(url, keys, values));
        Connect.getDataWithPOSTJson(answers::add, url, keys, values);
        Connect.getDataWithPOSTJsonWithoutLoading(answers::add, url, keys, values);
        // idle() lets both callbacks deliver before the caller reads answers.
        idle();
    }

    @Test
    public void repliesKeepCharactersThatCrossReadChunks() throws Exception {
        // After the opening [" and the a, each é starts at an odd byte offset (3, 5, 7 and so on),
        // so any read chunk of even size ends in the middle of a character.
        StringBuilder text = new StringBuilder("a");
        for (int i = 0; i < 1200; i++) text.append('\u00e9');
        int[] hits = {0};
        HttpServer s = serve("[\"" + text + "\"]", null, hits);
        Connect.host = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        List<Object> answers = new ArrayList<>();
        askAllWays(Connect.host, answers);
        s.stop(0);
        // Three hits, one for each request path.
        assertEquals(3, hits[0]);
        // Every path must return exactly the same text.
        for (Object answer : answers) assertEquals(text.toString(), ((JSONArray) answer).getString(0));
    }

    @Test
    public void secureRequestsGoOnlyToTheHostTheCertificateNames() throws Exception {
        File file = File.createTempFile("tls", ".p12");
        // The empty temp file is deleted so keytool creates a new keystore instead of failing on
        // an existing empty file.
        file.delete();
        file.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-alias", "s", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-keystore", file.getPath(),
                "-storepass", "secret1", "-keypass", "secret1").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore tls = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            tls.load(in, "secret1".toCharArray());
        }
        // Connect trusts the certificate it would download, here this server's own
        Field certificate = Connect.class.getDeclaredField("cachedCertificate");
        certificate.setAccessible(true);
        certificate.set(null, "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(tls.getCertificate("s").getEncoded())
                + "\n-----END CERTIFICATE-----\n");
        int[] hits = {0};
        HttpServer s = serve("[\"ok\"]", tls, hits);
        List<Object> answers = new ArrayList<>();
        try {
            for (String name : new String[]{"127.0.0.1", "localhost"}) {
                Connect.host = "https://" + name + ":" + s.getAddress().getPort() + "/";
                askAllWays(Connect.host, answers);
            }
        } finally {
            s.stop(0);
            // Reset in finally so later tests do not keep this certificate.
            certificate.set(null, "");
        }
        assertEquals(3, hits[0]);
        // The refused requests answer with an empty JSON array on all three paths instead of
        // throwing.
        assertEquals("[[\"ok\"], [\"ok\"], [\"ok\"], [], [], []]", answers.toString());
    }
}
