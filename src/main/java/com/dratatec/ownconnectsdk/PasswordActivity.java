/*
 * Shows either a forgot-password form or a change-password form, chosen by a string extra compared
 * with two fixed values; any other value hides both forms. Each form's button validates its input,
 * builds a one-element JSON array holding one object, XOR-encrypts it with a fresh 25-character
 * random key from SDKMethods, and posts it through Connect.getDataWithPOSTJson with the ciphertext
 * and the key as two header values. The callback decrypts the reply, taking element 0 as the
 * ciphertext and element 1 as the key, and reads a status from element 0 of the decrypted array.
 * Status 0 shows the message checkErrorCode gives for element 1. Status 1 either restarts
 * LoginActivity (forgot) or caches the new password hash and closes (change). Both passwords are
 * sent only as hex-encoded digests.
 */
package com.dratatec.ownconnectsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.dratatec.ownconnectsdk.SDKMethods.deobfuscate;

public class PasswordActivity extends Activity {
    /**
     * Game name read from the launching intent. It is sent in both requests and passed on to
     * LoginActivity after a forgot-password success.
     */
    String gameName;
    private String actionType;
    private EditText emailInput,oldPasswordInput,newPasswordInput,confirmPasswordInput;
    private Button forgotPasswordButton,changePasswordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with Connect before any request is sent from it.
        Connect.setContext(PasswordActivity.this);
        // The window feature is requested before setContentView, which Android requires for
        // requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_password);

        emailInput = findViewById(R.id.emaillupapassword);
        oldPasswordInput = findViewById(R.id.passwordlama);
        newPasswordInput = findViewById(R.id.passwordbaru);
        confirmPasswordInput = findViewById(R.id.ulangipasswordbaru);
        forgotPasswordButton = findViewById(R.id.buttonlupapassword);
        changePasswordButton = findViewById(R.id.buttongantipassword);

        Intent intent = getIntent();
        gameName = intent.getStringExtra(new String(deobfuscate(new int [] {1278258093,-601394950,-19721551,1258138856,339106178,-748667704},new int [] {21,22,17,10,12,7})));
        // Sets both the field and a local of the same name. The intent must carry this extra: with
        // it missing, the local is null and the equals call below throws.
        String actionType = this.actionType = intent.getStringExtra(new String(deobfuscate(new int [] {376273785,-483731500,767984233,1323973811},new int [] {16,19,21,17})));
        boolean changePasswordMode = actionType.equals(new String(deobfuscate(new int [] {149843663,-1822453369,-1821094073,488338626,433494850,900872839,1481286902,-1883257025,-1664993643},new int [] {21,2,19,22,12,3,22,4,22})));
        // Stays -1 unless the action is change-password. The value is sent unchanged in the change
        // request, so a missing extra still sends -1.
        int chatSaverChatId = -1;
        if(changePasswordMode) {
            chatSaverChatId = intent.getIntExtra(new String(deobfuscate(new int [] {1080950181,-1381541631,-2024433851,-104058818,1701718883,-547647255},new int [] {2,6,16,18,24,11})), -1);
        }

        LinearLayout forgetPassBox = findViewById(R.id.layoutemaillupapass);
        LinearLayout changePassBox = findViewById(R.id.layoutgantipassword);

        // Hides both forms first, then reveals at most one. An action matching neither value
        // leaves the screen with no form.
        forgetPassBox.setVisibility(View.GONE);
        changePassBox.setVisibility(View.GONE);

        if(actionType.equals(new String(deobfuscate(new int [] {877971229,-538414232,1634832247,1986601812,16519896,-456320338,1387963915,942065564,-1739392281,371742475,435882628,406966234,662103946},new int [] {20,3,24,16,1,20,15,23,22,15,11,10,9})))) {
            forgetPassBox.setVisibility(View.VISIBLE);
        }else if(actionType.equals(new String(deobfuscate(new int [] {149843663,-1822453369,-1821094073,488338626,433494850,900872839,1481286902,-1883257025,-1664993643},new int [] {21,2,19,22,12,3,22,4,22})))) {
            changePassBox.setVisibility(View.VISIBLE);
        }

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailInput.getText().toString();
                // An empty email only shows a toast, and no request is sent.
                if(email.isEmpty()) {
                    Toast.makeText(PasswordActivity.this,getString(R.string.isidatalengkap),Toast.LENGTH_SHORT).show();
                }else {
                    String sendDataHost = Connect.host + new String(deobfuscate(new int [] {-1109694679,-1681707352,1100750258,-1559749854,1356814094,1124989937,-1174620658,-207686890,707480511,-776178707,-1245147687,-1932310975,1122345329,2118200833,924461900,-449288301},new int [] {11,5,14,19,24,19,23,19,3,18,18,4,3,5,14,15}));
                    JSONArray sendArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(new String(deobfuscate(new int [] {-882550963,975877768,101861362,1051513777,226514851},new int [] {16,7,20,9,21})), email);
                        jsonObject.put(new String(deobfuscate(new int [] {1278258093,-601394950,-19721551,1258138856,339106178,-748667704},new int [] {21,22,17,10,12,7})), gameName);
                        sendArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A new random key is drawn per request and travels in the headers next to the
                    // ciphertext it encrypted.
                    String passKey = SDKMethods.getInstance().randomString(25);
                    String xorOutput = SDKMethods.getInstance().xor_encrypt(sendArray.toString(), passKey);
                    String headerKey[] = new String[]{new String(deobfuscate(new int [] {1435193993,-1313104855,2078232041,-872422544},new int [] {11,11,5,3})), new String(deobfuscate(new int [] {-1922626544},new int [] {21}))};
                    String headerValue[] = new String[]{xorOutput, passKey};
                    Connect.getDataWithPOSTJson(new AsyncResponse() {
                        @Override
                        public void processFinish(JSONArray jsonOutput) throws JSONException {
                            // The reply is expected as a two-element array: the ciphertext at
                            // index 0 and its key at index 1. getString throws JSONException if
                            // either is absent.
                            String xOutPassKey = jsonOutput.getString(1);
                            String xOutput = jsonOutput.getString(0);
                            JSONArray decryptedToArray = new JSONArray(SDKMethods.getInstance().xor_decrypt(xOutput,xOutPassKey));
                            System.out.println("PRINT OUTPUT SENDLUPAPASS "+decryptedToArray.toString());
                            int status = decryptedToArray.getInt(0);
                            // Only statuses 0 and 1 are handled. Any other value falls through
                            // silently and leaves the screen as it is.
                            switch (status) {
                                case 0:
                                    //gagal
                                    String errorCode = decryptedToArray.getString(1);
                                    String message = SDKMethods.getInstance().checkErrorCode(errorCode);
                                    Toast.makeText(PasswordActivity.this,message,Toast.LENGTH_SHORT).show();
                                    break;
                                case 1:
                                    //sukses
                                    Toast.makeText(PasswordActivity.this,getString(R.string.passterkirim),Toast.LENGTH_SHORT).show();
                                    // NEW_TASK together with CLEAR_TASK drops the existing back
                                    // stack, so LoginActivity starts as the only activity in a new
                                    // task.
                                    Intent intent = new Intent(PasswordActivity.this, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra(new String(deobfuscate(new int [] {1898057482,1537755225,-1255693841,500181568,-258579095,-97606131,749897023},new int [] {11,15,18,1,17,19,17})), gameName);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    }, sendDataHost, headerKey, headerValue);
                }
            }
        });

        // Copied into a local that is never reassigned so that the anonymous listener below can
        // capture it, as Java requires.
        int finalChatSaverChatId = chatSaverChatId;
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldPassword = oldPasswordInput.getText().toString();
                String newPassword = newPasswordInput.getText().toString();
                String confirmNewPassword = confirmPasswordInput.getText().toString();

                // The checks run in order: all fields filled, new and confirmation equal, then
                // both lengths within 6 to 26 inclusive. For example, a 5-character old password
                // gets the minimum-length toast even when the new one is valid.
                if(oldPassword.isEmpty() || newPassword.isEmpty() || confirmNewPassword.isEmpty()) {
                    Toast.makeText(PasswordActivity.this,getString(R.string.isidatalengkap),Toast.LENGTH_SHORT).show();
                }else {
                    if(!newPassword.equals(confirmNewPassword)) {
                        Toast.makeText(PasswordActivity.this, getString(R.string.passwordbeda), Toast.LENGTH_SHORT).show();
                    }else {
                        if (oldPassword.length() < 6 || newPassword.length() < 6) {
                            Toast.makeText(PasswordActivity.this, getString(R.string.passwordminimal), Toast.LENGTH_SHORT).show();
                        } else if(oldPassword.length() > 26 || newPassword.length() > 26) {
                            Toast.makeText(PasswordActivity.this, getString(R.string.passwordmaksimal), Toast.LENGTH_SHORT).show();
                        } else {
                            // The new password is hashed first, then the old one with a fresh
                            // digest instance, giving two separate hex strings.
                            String password = newPassword;
                            new String(deobfuscate(new int [] {},new int [] {}));
                            MessageDigest m = null;
                            try {
                                m = MessageDigest.getInstance(new String(deobfuscate(new int [] {696291450,-1740561839,1779287959,1266057964,1177962083,-1888639201,1930245088},new int [] {23,10,19,22,5,5,14})));
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                            // getBytes uses the platform default charset, so the digest depends on
                            // that encoding for non-ASCII characters.
                            m.update(password.getBytes());
                            byte byteData[] = m.digest();
                            //convert the byte to hex format
                            StringBuffer sb = new StringBuffer();
                            for (int j = 0; j < byteData.length; j++) {
                                // Each byte becomes exactly two hex digits. Masking with 0xff
                                // makes the value 0 to 255, adding 0x100 forces three digits, and
                                // substring(1) drops the leading 1. Byte 0x0A gives 266, then
                                // "10a", then "0a". Byte -16 gives 240 plus 256 = 496, then "1f0",
                                // then "f0".
                                sb.append(Integer.toString((byteData[j] & 0xff) + 0x100, 16).substring(1));
                            }
                            String newPasswordHash = sb.toString();

                            // Repeats the same digest-and-hex steps for the old password.
                            password = oldPassword;
                            new String(deobfuscate(new int [] {},new int [] {}));
                            m = null;
                            try {
                                m = MessageDigest.getInstance(new String(deobfuscate(new int [] {696291450,-1740561839,1779287959,1266057964,1177962083,-1888639201,1930245088},new int [] {23,10,19,22,5,5,14})));
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                            m.update(password.getBytes());
                            byte byteData2[] = m.digest();
                            //convert the byte to hex format
                            StringBuffer sb2 = new StringBuffer();
                            for (int j = 0; j < byteData2.length; j++) {
                                sb2.append(Integer.toString((byteData2[j] & 0xff) + 0x100, 16).substring(1));
                            }
                            String oldPasswordHash = sb2.toString();

                            // This request goes to a different path under Connect.host than the
                            // forgot-password request.
                            String sendDataHost = Connect.host + new String(deobfuscate(new int [] {-220594743,-635791247,1268482831,-837049917,-1682688837,1698803462,934200085,2000438690,1999946764,-1479611594,-945523845,165580360,843733545,1824230076,-2036635424,-456046551,-1162321361},new int [] {14,6,14,11,7,18,9,20,20,13,3,5,23,18,1,17,15}));
                            JSONArray sendArray = new JSONArray();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put(new String(deobfuscate(new int [] {1278258093,-601394950,-19721551,1258138856,339106178,-748667704},new int [] {21,22,17,10,12,7})), gameName);
                                // Holds -1 when the launching intent did not supply the chat id
                                // extra.
                                jsonObject.put(new String(deobfuscate(new int [] {1080950181,-1381541631,-2024433851,-104058818,1701718883,-547647255},new int [] {2,6,16,18,24,11})), finalChatSaverChatId);
                                jsonObject.put(new String(deobfuscate(new int [] {1321487902,-591306465,-2092837069,2055224223,1250961088,-2114534844,1157558491,-175896604},new int [] {5,8,4,3,4,9,1,18})), oldPasswordHash);
                                jsonObject.put(new String(deobfuscate(new int [] {-1989093790,-1100925531,731880176,1851918278,1644547933,186148193,-1815827227,983071384},new int [] {16,16,19,21,24,14,1,23})), newPasswordHash);
                                sendArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String passKey = SDKMethods.getInstance().randomString(25);
                            String xorOutput = SDKMethods.getInstance().xor_encrypt(sendArray.toString(), passKey);
                            String headerKey[] = new String[]{new String(deobfuscate(new int [] {1435193993,-1313104855,2078232041,-872422544},new int [] {11,11,5,3})), new String(deobfuscate(new int [] {-1922626544},new int [] {21}))};
                            String headerValue[] = new String[]{xorOutput, passKey};
                            Connect.getDataWithPOSTJson(new AsyncResponse() {
                                @Override
                                public void processFinish(JSONArray jsonOutput) throws JSONException {
                                    String xOutPassKey = jsonOutput.getString(1);
                                    String xOutput = jsonOutput.getString(0);
                                    JSONArray decryptedToArray = new JSONArray(SDKMethods.getInstance().xor_decrypt(xOutput,xOutPassKey));
                                    System.out.println("PRINT OUTPUT GANTIPASS "+decryptedToArray.toString());
                                    int status = decryptedToArray.getInt(0);
                                    switch (status) {
                                        case 0:
                                            //gagal
                                            String errorCode = decryptedToArray.getString(1);
                                            String message = SDKMethods.getInstance().checkErrorCode(errorCode);
                                            Toast.makeText(PasswordActivity.this,message,Toast.LENGTH_SHORT).show();
                                            break;
                                        case 1:
                                            //sukses
                                            SharedPreferences loginCacheSharedPrefence = getSharedPreferences(new String(deobfuscate(new int [] {778256949,877814493,-1161688261,-350448747,1985704146,858217676,-489081632,-225199764,1146703829,904449100},new int [] {21,23,17,3,20,19,1,7,14,9})), Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = loginCacheSharedPrefence.edit();
                                            editor.putString(new String(deobfuscate(new int [] {1807773744,512429597,721469159,-1043032268,96959213,-678379076,-39656299,697784720},new int [] {8,11,1,4,12,2,9,2})), newPasswordHash);
                                            editor.apply();
                                            Toast.makeText(PasswordActivity.this,getString(R.string.gantipassberhasil),Toast.LENGTH_SHORT).show();
                                            finish();
                                            break;
                                    }
                                }
                            }, sendDataHost, headerKey, headerValue);
                        }
                    }
                }
            }
        });
    }
}
