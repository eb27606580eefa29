package com.dratatec.ownconnectsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.ownconnect.OwnConnectServerStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * A short run of the account SDK (README, "Account SDK"), not a test: surefire's default includes skip it. Run with
 *   mvn -B -q test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the OwnConnect stand-in server (stubs.ownconnect.OwnConnectServerStub), points Connect.host at it,
 * initialises the SDK from a game activity, calls login(...) with a listener, logs in on the login screen and prints
 * what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    private static void print(String line) {
        System.out.println("SdkExample: " + line);
    }

    @Test
    public void run() throws Exception {
        OwnConnectServerStub server = new OwnConnectServerStub();
        // Connect's AsyncTask makes its request inside execute(); the reply comes through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKMethods.Initialize(game);
        Connect.host = server.host();
        print("OwnConnect stand-in server at " + Connect.host);
        SDKMethods.getInstance().setLoginAndRegisterListener(new LoginAndRegisterListener() {
            public void isLoginFailed(String code) { print("isLoginFailed " + code); }
            public void isLoginSuccess(JSONArray user) { print("isLoginSuccess " + user); }
            public void isLoginNotActivated(JSONArray user) { print("isLoginNotActivated " + user); }
            public void isLoginBanned(JSONArray user) { print("isLoginBanned " + user); }
            public void isRegisterFailed(String code) { print("isRegisterFailed " + code); }
            public void isRegisterSuccess(JSONArray user) { print("isRegisterSuccess " + user); }
        });

        // no credentials stored yet: login opens the login screen
        SDKMethods.getInstance().login("tahubulat2");
        Intent loginIntent = shadowOf(game).getNextStartedActivity();
        print("login(\"tahubulat2\") opened " + loginIntent.getComponent().getShortClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();

        server.reply("[1,[\"ann@mail.test\",\"7\",\"Ann\",\"ann@mail.test\",3]]");
        ((EditText) screen.findViewById(R.id.textUserName)).setText("annie77");
        ((EditText) screen.findViewById(R.id.textPassword)).setText("secret1");
        screen.findViewById(R.id.buttonLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject request = server.requests().get(0);
        List<Object> values = new ArrayList<>();
        for (Iterator<String> keys = request.keys(); keys.hasNext(); ) values.add(request.get(keys.next()));
        print("the server got (username, password hash, game): " + values);
        print("SDKMethods.isLogin=" + SDKMethods.isLogin + " idUser=" + SDKMethods.idUser + " idGame=" + SDKMethods.idGame
                + " username=" + SDKMethods.username);
        server.stop();
    }
}
