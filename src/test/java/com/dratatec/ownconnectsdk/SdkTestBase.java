package com.dratatec.ownconnectsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.ownconnect.OwnConnectServerStub;

import static org.robolectric.Shadows.shadowOf;

/** The SDK as the game starts it (SDKMethods.Initialize from its activity), talking to the stand-in server. */
abstract class SdkTestBase {

    // Account-state codes the SDK compares replies with, made at run time by the SDK's own deobfuscate from the
    // arrays at the line named; their text is never written out.
    static final String SDK_NOT_ACTIVATED = SDKMethods.deobfuscate(new int[]{1596286437, 1611876408, -952685860, -205486514}, new int[]{8, 11, 15, 5}); // SDKMethods:135
    static final String SDK_BANNED = SDKMethods.deobfuscate(new int[]{-1997121983, 856903205, -1498751604, 407790158}, new int[]{12, 11, 9, 9}); // SDKMethods:141
    static final String LOGIN_NOT_ACTIVATED = SDKMethods.deobfuscate(new int[]{-1298295756, -1027165025, -52586114, -453195718}, new int[]{23, 7, 17, 10}); // LoginActivity:421
    static final String LOGIN_BANNED = SDKMethods.deobfuscate(new int[]{-495150736, 1168488340, -1730353254, -1584646060}, new int[]{6, 18, 17, 19}); // LoginActivity:457

    static final String USER_OK = "[\"ann@mail.test\",\"7\",\"Ann\",\"ann@mail.test\",3]";

    OwnConnectServerStub server;
    Activity game;
    final List<String> calls = new ArrayList<>();

    @Before
    public void startSdk() throws Exception {
        server = new OwnConnectServerStub();
        SDKMethods.Instance = null;
        SDKMethods.idUser = -1;
        SDKMethods.idGame = -1;
        SDKMethods.idUserNasgor = -1;
        SDKMethods.isLogin = false;
        SDKMethods.userNasgor = null;
        SDKMethods.username = "";
        // Connect's AsyncTask then makes its request inside execute(); its onPostExecute waits on the main looper (idle())
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKMethods.Initialize(game);
        Connect.host = server.host();
        SDKMethods.getInstance().setLoginAndRegisterListener(new LoginAndRegisterListener() {
            public void isLoginFailed(String code) { calls.add("failed " + code); }
            public void isLoginSuccess(JSONArray data) { calls.add("success " + data); }
            public void isLoginNotActivated(JSONArray data) { calls.add("notActivated " + data); }
            public void isLoginBanned(JSONArray data) { calls.add("banned " + data); }
            public void isRegisterFailed(String code) { calls.add("registerFailed " + code); }
            public void isRegisterSuccess(JSONArray data) { calls.add("registerSuccess " + data); }
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The values of request i's fields, in the order the SDK put them. */
    List<Object> sent(int i) throws Exception {
        JSONObject fields = server.requests().get(i);
        List<Object> values = new ArrayList<>();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) values.add(fields.get(keys.next()));
        return values;
    }

    /** An error code the SDK has a message for (not an account-state code). */
    static String errorCode() {
        for (Map.Entry<String, String> e : SDKMethods.getInstance().errorCodes.entrySet()) {
            String code = e.getKey();
            if (!e.getValue().isEmpty() && !code.equals(SDK_NOT_ACTIVATED) && !code.equals(SDK_BANNED)
                    && !code.equals(LOGIN_NOT_ACTIVATED) && !code.equals(LOGIN_BANNED)) return code;
        }
        throw new AssertionError("no error code");
    }

    /** The login screen as SDKMethods.login(gameName) opens it when no credentials are stored. */
    LoginActivity loginScreen(String gameName) {
        SDKMethods.getInstance().login(gameName);
        Intent i = nextStarted();
        return Robolectric.buildActivity(LoginActivity.class, i).setup().get();
    }

    /** Logs in on the screen; the server answers reply. */
    void logIn(LoginActivity a, String user, String password, String reply) {
        server.reply(reply);
        type(a, R.id.textUserName, user);
        type(a, R.id.textPassword, password);
        click(a, R.id.buttonLogin);
    }
}
