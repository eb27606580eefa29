/*
 * Runs the login screen. It takes a user name and password, hashes the password with a
 * MessageDigest, sends it XOR-encrypted to the server, and shows one of five panels (login,
 * banned, activation, success, change email) based on the decrypted reply. onCreate binds the
 * widgets held in a LoginViews holder and wires handlers for forgot password, registration,
 * logout, resending an activation email with a 24-hour wait kept in shared preferences, and
 * submitting a new email. Login replies publish results to static fields in SDKMethods and to its
 * listener, and a full login also saves account data in preferences. The fields userId and
 * registeredEmail, set only by login replies, gate the resend and change-email requests.
 */
package com.dratatec.ownconnectsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

    /**
     * Shortcuts to widgets held in views. They are assigned once in onCreate after the lookups,
     * and the click handlers read them instead of going through views.
     */
    EditText userNameInput;
    EditText passwordInput;
    Button loginButton;
    Button registerButton;
    Button logoutButton;
    Button resendEmailButton;
    Button backButton;
    TextView forgotPasswordView;
    TextView registeredEmailView;
    /**
     * Preferences handle. login, the resend handler and the change-email reply each reassign it
     * from the same encoded file name before using it.
     */
    SharedPreferences prefs;
    /**
     * Editor used only on the full-login path to save account data. It is applied rather than
     * committed, so the disk write finishes in the background.
     */
    SharedPreferences.Editor prefsEditor;

    EditText newEmailInput;
    Button changeEmailButton;
    Button confirmNewEmailButton;

    /**
     * Game identifier taken from the launching intent and replaced by a register result. It is
     * passed on to the password and register screens, to the relaunched activity on logout, and
     * into the login request body.
     */
    private String gameName;

    /**
     * Holder for every panel and widget. The layout-switch blocks reach the five panels only
     * through it.
     */
    LoginViews views;

    /**
     * Account email reported by the server. It is replaced whenever a login reply reaches the
     * not-activated, banned or success branch. The change-email handler compares the new address
     * against it, and resend requests carry it and go out only while it is non-empty.
     */
    private String registeredEmail = new String(SDKMethods.deobfuscate(new int[] {}, new int[] {}));
    /**
     * Server user id. Zero means no login reply has supplied one yet; while it stays zero, both
     * the change-email submit and the activation resend do nothing.
     */
    private int userId = 0;

    /**
     * Receives the result of RegisterActivity, which is started with request code 1. On RESULT_OK
     * it takes the game identifier returned under the same encoded extra key that onCreate reads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            gameName = data.getStringExtra(new String(SDKMethods.deobfuscate(new int[] {-77429858, -742241782, -1567359505, -251427859, -1301317032, -14063057, 1798763274}, new int[] {9, 5, 17, 19, 3, 3, 21})));
        }
    }

    /**
     * Back closes this screen outright instead of stepping back through the panels shown inside
     * it.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives this activity to Connect first, before this screen sends any request through
        // Connect's static methods.
        Connect.setContext(this);
        // Window features must be requested before setContentView or Android throws, so the title
        // removal has to stay ahead of the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_login);
        // Reads the game identifier from the launching intent. It stays null when the extra is
        // absent, and that value is then passed on in later intents and in the login body.
        gameName = getIntent().getStringExtra(new String(SDKMethods.deobfuscate(new int[] {-77429858, -742241782, -1567359505, -251427859, -1301317032, -14063057, 1798763274}, new int[] {9, 5, 17, 19, 3, 3, 21})));

        // A freshly built LoginViews has every field null, so the null check below passes and all
        // lookups run on each onCreate.
        views = new LoginViews();
        // Initialize views
        if (views.bannedLayout == null ||
                            views.loginLayout == null ||
                            views.activationLayout == null ||
                            views.userNameField == null ||
                            views.loginBtn == null ||
                            views.resendEmailBtn == null) {
            // Binds every panel and widget by id. Each id must exist in activity_login, because
            // the listeners below call methods on the results without null checks.
            views.activationLayout = findViewById(R.id.layoutAktivasi);
            views.successLayout = findViewById(R.id.layoutBerhasil);
            views.changeEmailLayout = findViewById(R.id.layoutGantiEmail);
            views.backBtn = findViewById(R.id.buttonkembalikegame);

            views.bannedLayout = findViewById(R.id.layoutbanned);

            views.loginLayout = findViewById(R.id.layoutlogin);
            views.userNameField = findViewById(R.id.textUserName);
            views.passwordField = findViewById(R.id.textPassword);
            views.loginBtn = findViewById(R.id.buttonLogin);
            views.registerBtn = findViewById(R.id.buttonRegisLogin);
            views.logoutBtn = findViewById(R.id.buttonLogout);
            views.resendEmailBtn = findViewById(R.id.buttonKirimUlangEmail);
            views.changeEmailBtn = findViewById(R.id.buttonGantiEmail);
            views.newEmailField = findViewById(R.id.textGantiEmail);
            views.confirmNewEmailBtn = findViewById(R.id.buttonIsiGantiEmail);

            views.registeredEmailText = findViewById(R.id.emailterdaftar);
            views.forgotPasswordText = findViewById(R.id.lupapassword);
        }

        // Copies the looked-up references into the activity fields that the listeners use.
        userNameInput = views.userNameField;
        passwordInput = views.passwordField;
        loginButton = views.loginBtn;
        registerButton = views.registerBtn;
        logoutButton = views.logoutBtn;
        resendEmailButton = views.resendEmailBtn;
        backButton = views.backBtn;
        forgotPasswordView = views.forgotPasswordText;
        registeredEmailView = views.registeredEmailText;

        changeEmailButton = views.changeEmailBtn;
        newEmailInput = views.newEmailField;
        confirmNewEmailButton = views.confirmNewEmailBtn;

        // Forgot password opens PasswordActivity with the game identifier and a fixed encoded
        // extra. This screen stays underneath it on the back stack.
        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, PasswordActivity.class);
                intent.putExtra(new String(SDKMethods.deobfuscate(new int[] {1421968832, -385687367, 1701394885, -1523191055, 508060974, 2006775962}, new int[] {10, 9, 16, 15, 8, 20})), gameName);
                intent.putExtra(new String(SDKMethods.deobfuscate(new int[] {229998552, 1395463002, 481776783, 1104478795}, new int[] {21, 19, 15, 18})), new String(SDKMethods.deobfuscate(new int[] {-737130329, -1771212819, 449588555, -1224521378, -298437546, -866962232, -977620895, 188230425, -1228693924, 339179769, 492679393, -790197512, -1973084986}, new int[] {5, 16, 13, 11, 15, 14, 15, 15, 17, 22, 7, 17, 6})));
                startActivity(intent);

            }
        });

        // Login submit runs login only when both fields are non-empty; otherwise it shows an
        // encoded warning toast and sends nothing. Input made only of spaces counts as non-empty
        // and is sent.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!userNameInput.getText().toString().isEmpty() && !passwordInput.getText().toString().isEmpty()) {
                    login(gameName, userNameInput.getText().toString(), passwordInput.getText().toString());
                } else {
                    Toast.makeText(LoginActivity.this, new String(SDKMethods.deobfuscate(new int[] {612443207, 816331378, -702227158, -393166286, 543965546, 1808430541, -666459889, 922937109, -1909221106, 601948479, 563295168, 47393206, 461044693, -1407028693, -1327995081, -54875152, -1872014063, -445752634, 180565346, -231133740, -752319986, -645035686, -2100561532, 316194885, -1068587898, 758574403, 1905009685, -1981435078, -1874434469, 1535543029, 1731355501, -1850768257, -952712672, -555651660}, new int[] {4, 23, 6, 9, 24, 19, 22, 23, 15, 11, 18, 17, 22, 21, 4, 15, 16, 6, 17, 5, 10, 10, 17, 17, 13, 15, 5, 10, 4, 22, 24, 18, 9, 17})), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Logout wipes the whole preferences file, clears the static login flag and relaunches
        // this activity as the only task. The login screen then starts over with no saved account.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences(new String(SDKMethods.deobfuscate(new int[] {1853613938, 1436731732, -1966161141, 1193502341, -264557366, 640829759, -697428939, 309377939, -1246751138, -55351459}, new int[] {21, 18, 9, 20, 1, 15, 13, 3, 4, 15})), MODE_PRIVATE).edit().clear().apply();
                SDKMethods.isLogin = false;
                Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the task before the
                // new instance starts, so Back has nothing to return to.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(new String(SDKMethods.deobfuscate(new int[] {-2102258659, 1336921140, 388879744, -631011366}, new int[] {15, 5, 20, 22})), new String(SDKMethods.deobfuscate(new int[] {-630406938, -90163252, -1080734914, 423711164, 980557183, -530971184}, new int[] {16, 7, 3, 2, 6, 2})));
                // The game identifier goes along so the new instance can still send it with the
                // next login.
                intent.putExtra(new String(SDKMethods.deobfuscate(new int[] {-77429858, -742241782, -1567359505, -251427859, -1301317032, -14063057, 1798763274}, new int[] {9, 5, 17, 19, 3, 3, 21})), gameName);
                startActivity(intent);
            }
        });

        // Registration is started for a result with request code 1, which onActivityResult matches
        // to take the returned game identifier.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra(new String(SDKMethods.deobfuscate(new int[] {-77429858, -742241782, -1567359505, -251427859, -1301317032, -14063057, 1798763274}, new int[] {9, 5, 17, 19, 3, 3, 21})), gameName);
                startActivityForResult(intent,1);
            }
        });

        // Shows the change-email panel. The state string is built from the same encoded arrays as
        // the last comparison below, so that last branch is the one meant to match.
        changeEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    String state = new String(SDKMethods.deobfuscate(new int[] {-1546175769, -1425141152, 927901159, -1932412378, 1396726369, 1573491989, 914527725, -1316631301, 1437050295, 282721551}, new int[] {23, 19, 23, 7, 6, 2, 23, 18, 18, 17}));

                    // Layout switch: all five panels are hidden first, then only the panel whose
                    // code equals state is made visible. If no code matches, every panel stays
                    // hidden. The same block appears again below with other state values.
                    views.bannedLayout.setVisibility(View.GONE);

                    views.loginLayout.setVisibility(View.GONE);
                    views.activationLayout.setVisibility(View.GONE);
                    views.successLayout.setVisibility(View.GONE);
                    views.changeEmailLayout.setVisibility(View.GONE);

                    if(state.equals(new String(SDKMethods.deobfuscate(new int[] {-1516162317, -1181883023, -1617376454, -2000574802, 2042296311}, new int[] {10, 13, 3, 10, 18})))) {
                        views.loginLayout.setVisibility(View.VISIBLE);
                    } else if(state.equals(new String(SDKMethods.deobfuscate(new int[] {1110099432, -899135982, 326413947, 786268857, 1714604188, -846015762}, new int[] {24, 4, 19, 17, 15, 18})))) {
                        views.bannedLayout.setVisibility(View.VISIBLE);
                    } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {377587750, 451298462, -722889794, -1925513932, 546428779, 756567290, 970387515, -263787219}, new int[] {5, 22, 17, 21, 4, 14, 23, 5})))) {
                        views.activationLayout.setVisibility(View.VISIBLE);
                    } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-964342226, -161822181, -2117410237, 927156045, 2001482561, -640768017, 1855220156, -198452472}, new int[] {17, 9, 18, 11, 13, 18, 8, 6})))) {
                        views.successLayout.setVisibility(View.VISIBLE);
                    } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-1546175769, -1425141152, 927901159, -1932412378, 1396726369, 1573491989, 914527725, -1316631301, 1437050295, 282721551}, new int[] {23, 19, 23, 7, 6, 2, 23, 18, 18, 17})))) {
                        views.changeEmailLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Change-email submit checks three things in order before any request: an empty field, an
        // address equal to registeredEmail, and a missing user id.
        confirmNewEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newEmail = newEmailInput.getText().toString();
                if(newEmail.isEmpty()) {
                    Toast.makeText(LoginActivity.this, getString(R.string.isidatalengkap), + Toast.LENGTH_SHORT).show();
                    return;
                }
                // The comparison is exact and case-sensitive, so an address that differs only in
                // letter case passes and is sent.
                if(newEmail.equals(registeredEmail)) {
                    Toast.makeText(LoginActivity.this, getString(R.string.emailsama), Toast.LENGTH_SHORT).show();
                    return;
                }

                // No toast here: without a user id from a login reply, the tap is ignored
                // silently.
                if(userId == 0) return;

                gantiEmail(newEmail);
            }

        });

        // Activation resend. A timestamp saved under an encoded preferences key marks the last
        // successful resend or email change. A resend is refused until 24 whole hours have passed
        // since that time; otherwise a request with the user id and the registered email is
        // posted.
        resendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs = getSharedPreferences(new String(SDKMethods.deobfuscate(new int[] {1853613938, 1436731732, -1966161141, 1193502341, -264557366, 640829759, -697428939, 309377939, -1246751138, -55351459}, new int[] {21, 18, 9, 20, 1, 15, 13, 3, 4, 15})), MODE_PRIVATE);
                // The editor is created up front so the reply callback can record the send time
                // through it.
                SharedPreferences.Editor editor = prefs.edit();

                // Taken when the button is tapped. Both the wait check and the timestamp saved
                // after a successful reply use this moment, not the time the reply arrives.
                Date currentTime = new Date();
                // Answers a resend request: only a sent email says so and starts the 24 h wait.
                final AsyncResponse resendAnswer = new AsyncResponse() {
                    @Override
                    public void processFinish(JSONArray jArrayResponse) throws JSONException {
                        try {
                            // The raw reply is first compared with a fixed encoded marker. A match
                            // shows an encoded toast and skips decryption entirely.
                            if (jArrayResponse.get(0).equals(new String(SDKMethods.deobfuscate(new int[] {1694874084, -1849926804, 2120447457}, new int[] {24, 15, 16})))) {
                                Toast.makeText(LoginActivity.this, new String(SDKMethods.deobfuscate(new int[] {-1600382292, 1852783689, -2014166782, 1909614898, 430823051, 498658025, -510231995, -440127030, -306611343, 1638290960, -670364018, 420185664, 1623038488, 1226238686, 366271754, -736565531, 298332848, 166151730, 391595297, 1769171982, -1399473092, 1764356982}, new int[] {17, 16, 3, 5, 13, 1, 18, 2, 18, 12, 5, 1, 3, 1, 9, 4, 7, 4, 12, 24, 10, 3})), Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // Otherwise element 1 is the key and element 0 the cipher
                                    // text, the same pairing the request uses. Decrypting gives a
                                    // JSON array whose element 0 is the result code.
                                    String key_encrypt = jArrayResponse.getString(1);
                                    String ok_encrypt = jArrayResponse.getString(0);
                                    JSONArray jsonArray = new JSONArray(SDKMethods.getInstance().xor_decrypt(ok_encrypt, key_encrypt));
                                    System.out.println("PRINT Aktivasi LOGIN " + jsonArray.toString());
                                    // Code 1 means the email went out: a long toast is shown, and
                                    // the current time is stored in Date.toString form, which
                                    // starts the next wait. Any other code shows the text that
                                    // checkErrorCode maps from element 1.
                                    if (jsonArray.getInt(0) == 1) {
                                        Toast.makeText(LoginActivity.this, getString(R.string.emailterkirim), Toast.LENGTH_LONG).show();
                                        editor.putString(new String(SDKMethods.deobfuscate(new int[] {1366053823, -1506756331, -467889254, -1430031132, -1035903257, -1524871814, 1092806464, -641279154, -1754830304, -188501626, 242439020, -1630348568}, new int[] {16, 15, 3, 8, 16, 5, 4, 3, 12, 17, 16, 17})), currentTime.toString());
                                        editor.apply();
                                    } else {
                                        Toast.makeText(LoginActivity.this, SDKMethods.getInstance().checkErrorCode(jsonArray.getString(1)), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // Parse failures are only printed. The user sees no toast, and
                                    // no timestamp is stored.
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                // The wait check runs only when the timestamp key exists with a non-empty value. A
                // missing or empty value goes straight to the send path in the else branch.
                if(prefs.contains(new String(SDKMethods.deobfuscate(new int[] {1366053823, -1506756331, -467889254, -1430031132, -1035903257, -1524871814, 1092806464, -641279154, -1754830304, -188501626, 242439020, -1630348568}, new int[] {16, 15, 3, 8, 16, 5, 4, 3, 12, 17, 16, 17}))) && !prefs.getString(new String(SDKMethods.deobfuscate(new int[] {1366053823, -1506756331, -467889254, -1430031132, -1035903257, -1524871814, 1092806464, -641279154, -1754830304, -188501626, 242439020, -1630348568}, new int[] {16, 15, 3, 8, 16, 5, 4, 3, 12, 17, 16, 17})), new String(SDKMethods.deobfuscate(new int[] {}, new int[] {}))).isEmpty()) {
                    String reconfirmTime = prefs.getString(new String(SDKMethods.deobfuscate(new int[] {1366053823, -1506756331, -467889254, -1430031132, -1035903257, -1524871814, 1092806464, -641279154, -1754830304, -188501626, 242439020, -1630348568}, new int[] {16, 15, 3, 8, 16, 5, 4, 3, 12, 17, 16, 17})), new String(SDKMethods.deobfuscate(new int[] {}, new int[] {})));
                    if (!reconfirmTime.isEmpty()) {
                        // The formatter must read back the Date.toString text this screen stores.
                        // Locale.US keeps month and day names independent of the device language.
                        SimpleDateFormat formatter = new SimpleDateFormat(new String(SDKMethods.deobfuscate(new int[] {-1991931948, 1938049203, 1398786227, 1150302548, -1494754028, -397566632, -1286785771, -1039304150, 747480642, 1821432969, -1308321278, 1313389791, 1220627910, 220006545, -551853408, -322065256, -640469535, -190388400, -1569834522, -1220508784, -434063628, 990639860, -1635226302, 789772547, 1718560135, -1037092715, -1639969004, 1137305220}, new int[] {16, 5, 5, 15, 23, 16, 10, 20, 4, 21, 20, 16, 24, 15, 14, 13, 19, 9, 7, 10, 1, 1, 22, 3, 13, 13, 22, 10})), Locale.US);
                        // -999 is a marker value. If parsing fails or returns null, hours stays
                        // negative, the 24-hour block below is skipped, and the resend goes ahead.
                        long hours = -999;
                        try {
                            Date reconfirmTimeInDate = formatter.parse(reconfirmTime);
                            if (reconfirmTimeInDate!= null) {
                                // Milliseconds since the stored time. The value is negative when
                                // the device clock now reads earlier than the stored time.
                                long diff = currentTime.getTime() - reconfirmTimeInDate.getTime();

                                // toHours truncates, so 23 h 59 min gives 23 and still blocks,
                                // while exactly 24 h gives 24 and allows a resend.
                                hours = TimeUnit.MILLISECONDS.toHours(diff);
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Blocks inside the window. Example: a timestamp 10 h 30 min old gives
                        // hours 10, the toast reports 24 - 10 = 14 hours left, and the handler
                        // returns without sending. A negative value, from the marker or a clock
                        // set back, falls through and sends.
                        if(hours >= 0 && hours < 24) {
                            Toast.makeText(LoginActivity.this, new String(SDKMethods.deobfuscate(new int[] {-698312589, 1762239102, -221681952, 1456961751, -1039185272, -333106971, -2112659616, 1855088663, -1897289864, 362584536, -1736902176, 1997838129, 1465988266, 1368417804, 771579168, -1299809305, 1992570296, -2059005233, -1269466618, 553171823, 843097841, -1097175785, 1934734825, 1830879954, -817859880, 1637823698, -1279838569, -200212355, 450427811, -1080469420, 1115623440, -1099327757, 2110630333, -1741622803, 1456291784, 914287432, 780697668, 460773456, -38335959, -1199551352, -857334133, 2086521761, -2003027705, -1495451066, 742244249, 466449111, -664453302, -1126152819, 1687166121, 2074979391, -1382713057, -1858937525, -385402200, 364605687, -855743801, -308372863, -827062854, 137605748}, new int[] {9, 24, 4, 17, 20, 21, 11, 21, 10, 2, 22, 4, 7, 15, 6, 23, 20, 12, 23, 24, 23, 14, 7, 21, 8, 1, 7, 11, 22, 14, 7, 10, 13, 15, 13, 23, 10, 6, 15, 5, 12, 17, 3, 3, 21, 8, 22, 17, 15, 13, 18, 9, 7, 18, 21, 18, 21, 22})) + (24 - hours) + new String(SDKMethods.deobfuscate(new int[] {546079983, 1785227324, -1530752586, 1842879740, -1542204105, 764166559, -1213149531, 260152877, 929685683, -654126497, -1579724217, -1029984396, -860207507, -1158665403, 394697422, -2113170281, 1484915124, 852218032, -1682765536, 1180481948, 2040792447, 1629230880, -402205735, -573994789, 847512876, -353707156, -1417405593, 869249200, -210874175, -762785827, 262244480, -1114295566, -747757941, -702942191, 1768780032, 415085006, -1548205623, -1942749819, -1790519699, 1014244990, 805738801, 1791939931, -2141083183, 965674130, -426339988}, new int[] {24, 24, 17, 24, 21, 21, 15, 10, 16, 19, 12, 14, 15, 23, 6, 20, 2, 23, 22, 2, 18, 4, 9, 1, 13, 17, 3, 7, 16, 9, 2, 7, 19, 20, 24, 10, 9, 2, 9, 16, 12, 13, 16, 23, 20})), Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Even after the wait, nothing is sent until a login reply has set userId
                        // and a non-empty registeredEmail.
                        if (userId != 0 && !registeredEmail.isEmpty()) {
                            {
                                // The request body is a one-element array holding an object with
                                // the user id as a string and the registered email, under encoded
                                // keys.
                                String URL = Connect.host + new String(SDKMethods.deobfuscate(new int[] {-2104388542, -199005242, 1196177849, 248163027, 1260067166, 1435727257, -1244859317, -1400006728, 675338030, -168201569, -601195985, 437990486, -75195330}, new int[] {10, 11, 13, 1, 14, 24, 18, 10, 4, 11, 22, 22, 6}));
                                JSONArray jArray = new JSONArray();
                                JSONObject jObject = new JSONObject();
                                try {
                                    jObject.put(new String(SDKMethods.deobfuscate(new int[] {916173488, -1110663743, -1488803670, 200395925, -1934357056, 956613602}, new int[] {20, 13, 11, 10, 21, 23})), Integer.toString(userId));
                                    jObject.put(new String(SDKMethods.deobfuscate(new int[] {2060086404, -1450234443, 727799680, -662496679, 914138272}, new int[] {17, 5, 16, 6, 23})), registeredEmail);
                                    jArray.put(jObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Each request gets a new 25-character key, which is posted next
                                // to the cipher text under a second encoded field name. The
                                // server's reply carries its own key the same way.
                                String key = SDKMethods.getInstance().randomString(25);

                                String chipper = SDKMethods.getInstance().xor_encrypt(jArray.toString(), key);

                                // The reply goes to resendAnswer, which both send paths share.
                                Connect.getDataWithPOSTJson(resendAnswer, URL, new String[] {new String(SDKMethods.deobfuscate(new int[] {1144166825, 779163744, 677116519, 980606318}, new int[] {2, 21, 14, 9})), new String(SDKMethods.deobfuscate(new int[] {534399835}, new int[] {3}))}, new String[]{chipper, key});
                            }
                        }
                    }
                } else {
                    // No stored timestamp: the same request as above is sent with no wait check.
                    if (userId != 0 && !registeredEmail.isEmpty()) {
                        {
                            String URL = Connect.host + new String(SDKMethods.deobfuscate(new int[] {-2104388542, -199005242, 1196177849, 248163027, 1260067166, 1435727257, -1244859317, -1400006728, 675338030, -168201569, -601195985, 437990486, -75195330}, new int[] {10, 11, 13, 1, 14, 24, 18, 10, 4, 11, 22, 22, 6}));
                            JSONArray jArray = new JSONArray();
                            JSONObject jObject = new JSONObject();
                            try {
                                jObject.put(new String(SDKMethods.deobfuscate(new int[] {916173488, -1110663743, -1488803670, 200395925, -1934357056, 956613602}, new int[] {20, 13, 11, 10, 21, 23})), Integer.toString(userId));
                                jObject.put(new String(SDKMethods.deobfuscate(new int[] {2060086404, -1450234443, 727799680, -662496679, 914138272}, new int[] {17, 5, 16, 6, 23})), registeredEmail);
                                jArray.put(jObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String key = SDKMethods.getInstance().randomString(25);

                            String chipper = SDKMethods.getInstance().xor_encrypt(jArray.toString(), key);

                            Connect.getDataWithPOSTJson(resendAnswer, URL, new String[] {new String(SDKMethods.deobfuscate(new int[] {1144166825, 779163744, 677116519, 980606318}, new int[] {2, 21, 14, 9})), new String(SDKMethods.deobfuscate(new int[] {534399835}, new int[] {3}))}, new String[]{chipper, key});
                        }
                    }
                }
            }
        });

        // The back button inside the panels closes the activity, the same as the system Back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Hashes the password and sends the user name, hash and game identifier, encrypted, to the
     * login endpoint. Its reply callback sets SDK state, calls the listener, writes preferences
     * and picks the visible panel. The submit handler calls it only after both fields are
     * non-empty, and the gameName parameter hides the field of the same name.
     */
    protected void login(String gameName, final String userName, String password) {
        // Opened here so the success branch of the callback can write account data through prefs.
        prefs = getSharedPreferences(new String(SDKMethods.deobfuscate(new int[] {1853613938, 1436731732, -1966161141, 1193502341, -264557366, 640829759, -697428939, 309377939, -1246751138, -55351459}, new int[] {21, 18, 9, 20, 1, 15, 13, 3, 4, 15})), MODE_PRIVATE);
        final String URL = Connect.host + new String(SDKMethods.deobfuscate(new int[] {459333168, 1589402623, 725260398, -1555319086, 1676524359, -484652682, -2088576182, -1062177137, -590793279}, new int[] {19, 6, 19, 1, 10, 3, 19, 4, 2}));

        // The digest algorithm comes from an encoded name. A NoSuchAlgorithmException is caught
        // and only printed.
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance(new String(SDKMethods.deobfuscate(new int[] {-30675636, 1412405537, 2018051948, 1266596627, -1704489715, -172375549, 1943680022}, new int[] {2, 2, 10, 22, 17, 11, 8})));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, so a password with non-ASCII characters
        // hashes differently under a different charset.
        md.update(password.getBytes());

        byte byteData[] = md.digest();
        // convert the digest to hex
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            // Adding 0x100 forces a three-digit hex value, and substring(1) drops the leading 1,
            // leaving exactly two lowercase digits per byte. Example: byte 0x0A gives 10 + 256 =
            // 266, "10a", then "0a"; byte -1 gives 255 + 256 = 511, "1ff", then "ff".
            sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
        }
        // A lowercase hex string twice as long as the digest. It is sent to the server and, on a
        // full login, also saved in preferences.
        final String passwordHash = sb.toString();

        // The body is a one-element array with an object holding the user name, the hash and the
        // game identifier under encoded keys.
        JSONArray jArray = new JSONArray();
        JSONObject jObject = new JSONObject();
        try {
            jObject.put(new String(SDKMethods.deobfuscate(new int[] {-304804825, 1412668654, 1716892403, -1185342039, 1104905019, -479542906, 1399366153, 1791643911}, new int[] {18, 6, 20, 23, 14, 2, 19, 17})), userName);
            jObject.put(new String(SDKMethods.deobfuscate(new int[] {334684336, 191021652, -1952452064, -370196761, 499407740, -1840156894, 1383244265, -1347274649}, new int[] {9, 9, 19, 1, 22, 8, 16, 15})), passwordHash);
            jObject.put(new String(SDKMethods.deobfuscate(new int[] {1421968832, -385687367, 1701394885, -1523191055, 508060974, 2006775962}, new int[] {10, 9, 16, 15, 8, 20})), gameName);
            jArray.put(jObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new 25-character key for this request. The cipher text and key are posted as two form
        // values, the same scheme the resend and change-email requests use.
        String key = SDKMethods.getInstance().randomString(25);

        String chipper = SDKMethods.getInstance().xor_encrypt(jArray.toString(), key);


        Connect.getDataWithPOSTJson(new AsyncResponse() {
            @Override
            public void processFinish(JSONArray jArrayResponse) throws JSONException {
                // The reply layout is shared with the other requests: element 0 is cipher text and
                // element 1 is the key. The decrypted array holds the result code at 0. A missing
                // element or plain text that is not JSON makes these calls throw JSONException out
                // of processFinish.
                String key_encrypt = jArrayResponse.getString(1);
                String ok_encrypt = jArrayResponse.getString(0);
                JSONArray jsonArray = new JSONArray(SDKMethods.getInstance().xor_decrypt(ok_encrypt, key_encrypt));
                int code = jsonArray.getInt(0);
                // Indexes into the user-data array at element 1 of the reply. idnasgor_offset is
                // also used on the outer reply array itself, where element 2 holds a separate id.
                int userIdIndex = 1;
                int idnasgor_offset = 2;
                int registeredEmailIndex = 3;
                int idGameIndex = 4;
                int stateIndex = 5;
                // 0 = gagal login
                if(code == 0) {
                    // Code 0: element 1 is the failure code. It goes unchanged to the listener
                    // and, after checkErrorCode maps it, into a toast.
                    String gagal = jsonArray.getString(1);
                    SDKMethods.isLogin = false;
                    SDKMethods.getInstance().loginAndRegisterListener.isLoginFailed(gagal);

                    String errorString = SDKMethods.getInstance().checkErrorCode(gagal);
                    Toast.makeText(LoginActivity.this, errorString, Toast.LENGTH_SHORT).show();
                    {
                        // state is built from the same encoded arrays as the first comparison, so
                        // this switch returns the user to the login panel.
                        String state = new String(SDKMethods.deobfuscate(new int[] {-1516162317, -1181883023, -1617376454, -2000574802, 2042296311}, new int[] {10, 13, 3, 10, 18}));

                        views.bannedLayout.setVisibility(View.GONE);

                        views.loginLayout.setVisibility(View.GONE);
                        views.activationLayout.setVisibility(View.GONE);
                        views.successLayout.setVisibility(View.GONE);
                        views.changeEmailLayout.setVisibility(View.GONE);

                        if(state.equals(new String(SDKMethods.deobfuscate(new int[] {-1516162317, -1181883023, -1617376454, -2000574802, 2042296311}, new int[] {10, 13, 3, 10, 18})))) {
                            views.loginLayout.setVisibility(View.VISIBLE);
                        } else if(state.equals(new String(SDKMethods.deobfuscate(new int[] {1110099432, -899135982, 326413947, 786268857, 1714604188, -846015762}, new int[] {24, 4, 19, 17, 15, 18})))) {
                            views.bannedLayout.setVisibility(View.VISIBLE);
                        } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {377587750, 451298462, -722889794, -1925513932, 546428779, 756567290, 970387515, -263787219}, new int[] {5, 22, 17, 21, 4, 14, 23, 5})))) {
                            views.activationLayout.setVisibility(View.VISIBLE);
                        } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-964342226, -161822181, -2117410237, 927156045, 2001482561, -640768017, 1855220156, -198452472}, new int[] {17, 9, 18, 11, 13, 18, 8, 6})))) {
                            views.successLayout.setVisibility(View.VISIBLE);
                        } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-1546175769, -1425141152, 927901159, -1932412378, 1396726369, 1573491989, 914527725, -1316631301, 1437050295, 282721551}, new int[] {23, 19, 23, 7, 6, 2, 23, 18, 18, 17})))) {
                            views.changeEmailLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
                // Code 1 covers three outcomes, told apart by the length of the user-data array: 6
                // for an account that is not activated or is banned, 5 for a full login. Any other
                // length, or any code other than 0 and 1, changes nothing.
                if(code == 1) {
                    JSONArray jsonArrayUserData = jsonArray.getJSONArray(1);
                    // optInt returns 0 when element 2 is missing or not a number. The separate id
                    // and its UserNasgor object are set only for a positive value; otherwise the
                    // earlier values stay.
                    if(jsonArray.optInt(idnasgor_offset)>0){
                        SDKMethods.idUserNasgor = jsonArray.getInt(idnasgor_offset);
                        SDKMethods.userNasgor = new UserNasgor(SDKMethods.idUserNasgor, userName, -1,-1, -1,0,0);
                    }
                    if(jsonArrayUserData.length() == 6) {
                        // The game id is published here even though the user does not end up
                        // logged in on this path.
                        SDKMethods.idGame = jsonArrayUserData.getInt(idGameIndex);
                        //Checking Error String
                        String errorString = SDKMethods.getInstance().checkErrorCode(jsonArrayUserData.getString(stateIndex));

                        //Checking State of User
                        // USER BELUM MELAKUKAN AKTIVASI
                        if(jsonArrayUserData.get(stateIndex).equals(new String(SDKMethods.deobfuscate(new int[] {-1298295756, -1027165025, -52586114, -453195718}, new int[] {23, 7, 17, 10})))) {
                            // Not-activated account: the user id and account email are kept in the
                            // fields so the resend and change-email requests can use them, while
                            // the static login flag stays false.
                            final String email = jsonArrayUserData.getString(0);
                            String userIdString = jsonArrayUserData.getString(userIdIndex);
                            String name = jsonArrayUserData.getString(idnasgor_offset);
                            registeredEmail = jsonArrayUserData.getString(registeredEmailIndex);
                            // parseInt throws NumberFormatException for an id that is not numeric.
                            // The exception escapes processFinish before the login flag, the
                            // listener or the panel below is touched.
                            userId = Integer.parseInt(userIdString);
                            SDKMethods.isLogin = false;

                            SDKMethods.idUser = Integer.parseInt(userIdString);

                            // The listener receives the whole user-data array.
                            // loginAndRegisterListener must already be set, because it is called
                            // without a null check.
                            SDKMethods.getInstance().loginAndRegisterListener.isLoginNotActivated(jsonArrayUserData);

                            // Update UI
                            registeredEmailView.setText(getString(R.string.emailTerdaftar) + new String(SDKMethods.deobfuscate(new int[] {586621102}, new int[] {8})) + registeredEmail);
                            {
                                // Switches to the activation panel.
                                String state = new String(SDKMethods.deobfuscate(new int[] {377587750, 451298462, -722889794, -1925513932, 546428779, 756567290, 970387515, -263787219}, new int[] {5, 22, 17, 21, 4, 14, 23, 5}));

                                views.bannedLayout.setVisibility(View.GONE);

                                views.loginLayout.setVisibility(View.GONE);
                                views.activationLayout.setVisibility(View.GONE);
                                views.successLayout.setVisibility(View.GONE);
                                views.changeEmailLayout.setVisibility(View.GONE);

                                if(state.equals(new String(SDKMethods.deobfuscate(new int[] {-1516162317, -1181883023, -1617376454, -2000574802, 2042296311}, new int[] {10, 13, 3, 10, 18})))) {
                                    views.loginLayout.setVisibility(View.VISIBLE);
                                } else if(state.equals(new String(SDKMethods.deobfuscate(new int[] {1110099432, -899135982, 326413947, 786268857, 1714604188, -846015762}, new int[] {24, 4, 19, 17, 15, 18})))) {
                                    views.bannedLayout.setVisibility(View.VISIBLE);
                                } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {377587750, 451298462, -722889794, -1925513932, 546428779, 756567290, 970387515, -263787219}, new int[] {5, 22, 17, 21, 4, 14, 23, 5})))) {
                                    views.activationLayout.setVisibility(View.VISIBLE);
                                } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-964342226, -161822181, -2117410237, 927156045, 2001482561, -640768017, 1855220156, -198452472}, new int[] {17, 9, 18, 11, 13, 18, 8, 6})))) {
                                    views.successLayout.setVisibility(View.VISIBLE);
                                } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-1546175769, -1425141152, 927901159, -1932412378, 1396726369, 1573491989, 914527725, -1316631301, 1437050295, 282721551}, new int[] {23, 19, 23, 7, 6, 2, 23, 18, 18, 17})))) {
                                    views.changeEmailLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if(jsonArrayUserData.get(stateIndex).equals(new String(SDKMethods.deobfuscate(new int[] {-495150736, 1168488340, -1730353254, -1584646060}, new int[] {6, 18, 17, 19})))) {
                            // USER DI BANNED

                            final String email = jsonArrayUserData.getString(0);
                            // Banned account: the fields are updated as in the not-activated
                            // branch, but the listener gets isLoginBanned and the banned panel is
                            // shown.
                            String userIdString = jsonArrayUserData.getString(userIdIndex);
                            String name = jsonArrayUserData.getString(idnasgor_offset);
                            registeredEmail = jsonArrayUserData.getString(registeredEmailIndex);
                            userId = Integer.parseInt(userIdString);
                            SDKMethods.isLogin = false;

                            SDKMethods.idUser = Integer.parseInt(userIdString);

                            SDKMethods.getInstance().loginAndRegisterListener.isLoginBanned(jsonArrayUserData);

                            //UI Changer
                            {
                                String state = new String(SDKMethods.deobfuscate(new int[] {1110099432, -899135982, 326413947, 786268857, 1714604188, -846015762}, new int[] {24, 4, 19, 17, 15, 18}));

                                views.bannedLayout.setVisibility(View.GONE);

                                views.loginLayout.setVisibility(View.GONE);
                                views.activationLayout.setVisibility(View.GONE);
                                views.successLayout.setVisibility(View.GONE);
                                views.changeEmailLayout.setVisibility(View.GONE);

                                if(state.equals(new String(SDKMethods.deobfuscate(new int[] {-1516162317, -1181883023, -1617376454, -2000574802, 2042296311}, new int[] {10, 13, 3, 10, 18})))) {
                                    views.loginLayout.setVisibility(View.VISIBLE);
                                } else if(state.equals(new String(SDKMethods.deobfuscate(new int[] {1110099432, -899135982, 326413947, 786268857, 1714604188, -846015762}, new int[] {24, 4, 19, 17, 15, 18})))) {
                                    views.bannedLayout.setVisibility(View.VISIBLE);
                                } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {377587750, 451298462, -722889794, -1925513932, 546428779, 756567290, 970387515, -263787219}, new int[] {5, 22, 17, 21, 4, 14, 23, 5})))) {
                                    views.activationLayout.setVisibility(View.VISIBLE);
                                } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-964342226, -161822181, -2117410237, 927156045, 2001482561, -640768017, 1855220156, -198452472}, new int[] {17, 9, 18, 11, 13, 18, 8, 6})))) {
                                    views.successLayout.setVisibility(View.VISIBLE);
                                } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-1546175769, -1425141152, 927901159, -1932412378, 1396726369, 1573491989, 914527725, -1316631301, 1437050295, 282721551}, new int[] {23, 19, 23, 7, 6, 2, 23, 18, 18, 17})))) {
                                    views.changeEmailLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // Runs for every 6-element reply. A state that matches neither code still
                        // gets this toast but leaves the current panel as it was.
                        Toast.makeText(LoginActivity.this, errorString, Toast.LENGTH_SHORT).show();
                    } else if(jsonArrayUserData.length() == 5) {
                        {
                            // This first switch shows the login panel. The success block further
                            // down replaces it with the success panel once the data is stored.
                            String state = new String(SDKMethods.deobfuscate(new int[] {-1516162317, -1181883023, -1617376454, -2000574802, 2042296311}, new int[] {10, 13, 3, 10, 18}));

                            views.bannedLayout.setVisibility(View.GONE);

                            views.loginLayout.setVisibility(View.GONE);
                            views.activationLayout.setVisibility(View.GONE);
                            views.successLayout.setVisibility(View.GONE);
                            views.changeEmailLayout.setVisibility(View.GONE);

                            if(state.equals(new String(SDKMethods.deobfuscate(new int[] {-1516162317, -1181883023, -1617376454, -2000574802, 2042296311}, new int[] {10, 13, 3, 10, 18})))) {
                                views.loginLayout.setVisibility(View.VISIBLE);
                            } else if(state.equals(new String(SDKMethods.deobfuscate(new int[] {1110099432, -899135982, 326413947, 786268857, 1714604188, -846015762}, new int[] {24, 4, 19, 17, 15, 18})))) {
                                views.bannedLayout.setVisibility(View.VISIBLE);
                            } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {377587750, 451298462, -722889794, -1925513932, 546428779, 756567290, 970387515, -263787219}, new int[] {5, 22, 17, 21, 4, 14, 23, 5})))) {
                                views.activationLayout.setVisibility(View.VISIBLE);
                            } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-964342226, -161822181, -2117410237, 927156045, 2001482561, -640768017, 1855220156, -198452472}, new int[] {17, 9, 18, 11, 13, 18, 8, 6})))) {
                                views.successLayout.setVisibility(View.VISIBLE);
                            } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-1546175769, -1425141152, 927901159, -1932412378, 1396726369, 1573491989, 914527725, -1316631301, 1437050295, 282721551}, new int[] {23, 19, 23, 7, 6, 2, 23, 18, 18, 17})))) {
                                views.changeEmailLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        // Order of the user data on success: 0 email, 1 user id, 2 name, 3 account
                        // email, 4 game id.
                        String email = jsonArrayUserData.getString(0);
                        String userIdString = jsonArrayUserData.getString(userIdIndex);
                        String name = jsonArrayUserData.getString(idnasgor_offset);
                        String accountEmail = jsonArrayUserData.getString(registeredEmailIndex);

                        int idUser = Integer.parseInt(userIdString);
                        // If a different account logs in than the one recorded in
                        // SDKMethods.idUser, the local database is cleared before the new id is
                        // stored. A first login, with idUser still 0 or less, keeps the database.
                        if (SDKMethods.idUser > 0 && idUser != SDKMethods.idUser) {
                            DBHelper.getInstance(LoginActivity.this).clearDB();
                        }

                        // Saves the user id, email, user name, password hash, name and account
                        // email. Logout clears this file again.
                        prefsEditor = prefs.edit();
                        prefsEditor.putString(new String(SDKMethods.deobfuscate(new int[] {916173488, -1110663743, -1488803670, 200395925, -1934357056, 956613602}, new int[] {20, 13, 11, 10, 21, 23})), userIdString);
                        prefsEditor.putString(new String(SDKMethods.deobfuscate(new int[] {-1550174368, -971733175, 1035388773, -228932888}, new int[] {7, 20, 18, 9})), email);
                        prefsEditor.putString(new String(SDKMethods.deobfuscate(new int[] {-304804825, 1412668654, 1716892403, -1185342039, 1104905019, -479542906, 1399366153, 1791643911}, new int[] {18, 6, 20, 23, 14, 2, 19, 17})), userName);
                        prefsEditor.putString(new String(SDKMethods.deobfuscate(new int[] {334684336, 191021652, -1952452064, -370196761, 499407740, -1840156894, 1383244265, -1347274649}, new int[] {9, 9, 19, 1, 22, 8, 16, 15})), passwordHash);
                        prefsEditor.putString(new String(SDKMethods.deobfuscate(new int[] {-1685312635, 1947930095, 1651226254, 11287155, 639721425, -1488248022, 1350458214, 1229001094, 1303372145, 907036814, -1853788501, 749961658}, new int[] {22, 11, 7, 13, 15, 3, 3, 2, 18, 20, 8, 15})), name);
                        prefsEditor.putString(new String(SDKMethods.deobfuscate(new int[] {2060086404, -1450234443, 727799680, -662496679, 914138272}, new int[] {17, 5, 16, 6, 23})), accountEmail);
                        prefsEditor.apply();

                        // The fields and static state are set after the preferences write, and the
                        // listener is called last, so code it runs sees isLogin true and the new
                        // ids.
                        registeredEmail = accountEmail;
                        userId = Integer.parseInt(userIdString);
                        SDKMethods.idGame = jsonArrayUserData.getInt(idGameIndex);
                        SDKMethods.isLogin = true;
                        SDKMethods.idUser = userId;
                        SDKMethods.username = userName;
                        SDKMethods.getInstance().loginAndRegisterListener.isLoginSuccess(jsonArrayUserData);
                        Toast.makeText(LoginActivity.this, getString(R.string.loginberhasil), Toast.LENGTH_SHORT).show();

                        // Update UI
                        {
                            // Final switch to the success panel.
                            String state = new String(SDKMethods.deobfuscate(new int[] {-964342226, -161822181, -2117410237, 927156045, 2001482561, -640768017, 1855220156, -198452472}, new int[] {17, 9, 18, 11, 13, 18, 8, 6}));

                            views.bannedLayout.setVisibility(View.GONE);

                            views.loginLayout.setVisibility(View.GONE);
                            views.activationLayout.setVisibility(View.GONE);
                            views.successLayout.setVisibility(View.GONE);
                            views.changeEmailLayout.setVisibility(View.GONE);

                            if(state.equals(new String(SDKMethods.deobfuscate(new int[] {-1516162317, -1181883023, -1617376454, -2000574802, 2042296311}, new int[] {10, 13, 3, 10, 18})))) {
                                views.loginLayout.setVisibility(View.VISIBLE);
                            } else if(state.equals(new String(SDKMethods.deobfuscate(new int[] {1110099432, -899135982, 326413947, 786268857, 1714604188, -846015762}, new int[] {24, 4, 19, 17, 15, 18})))) {
                                views.bannedLayout.setVisibility(View.VISIBLE);
                            } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {377587750, 451298462, -722889794, -1925513932, 546428779, 756567290, 970387515, -263787219}, new int[] {5, 22, 17, 21, 4, 14, 23, 5})))) {
                                views.activationLayout.setVisibility(View.VISIBLE);
                            } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-964342226, -161822181, -2117410237, 927156045, 2001482561, -640768017, 1855220156, -198452472}, new int[] {17, 9, 18, 11, 13, 18, 8, 6})))) {
                                views.successLayout.setVisibility(View.VISIBLE);
                            } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-1546175769, -1425141152, 927901159, -1932412378, 1396726369, 1573491989, 914527725, -1316631301, 1437050295, 282721551}, new int[] {23, 19, 23, 7, 6, 2, 23, 18, 18, 17})))) {
                                views.changeEmailLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }, URL, new String[] {new String(SDKMethods.deobfuscate(new int[] {1144166825, 779163744, 677116519, 980606318}, new int[] {2, 21, 14, 9})), new String(SDKMethods.deobfuscate(new int[] {534399835}, new int[] {3}))}, new String[]{chipper, key});
    }

    // Sends a change-email request for the current user
    private void gantiEmail(String newEmail) {
        // Change-email request for userId. It is called only after the submit handler's three
        // checks pass, and the body pairs the user id with the new address.
        String URL = Connect.host + new String(SDKMethods.deobfuscate(new int[] {865845708, -1689055709, -1260625444, -1334539454, 751528385, 1168935954, 863525710, -732397601, -1649987675, -1955210487, 549122961, -264760648, -2017262781, 1658578701}, new int[] {23, 11, 17, 16, 8, 24, 6, 14, 18, 6, 18, 15, 3, 4}));
        JSONArray jArray = new JSONArray();
        JSONObject jObject = new JSONObject();
        try {
            jObject.put(new String(SDKMethods.deobfuscate(new int[] {916173488, -1110663743, -1488803670, 200395925, -1934357056, 956613602}, new int[] {20, 13, 11, 10, 21, 23})), Integer.toString(userId));
            jObject.put(new String(SDKMethods.deobfuscate(new int[] {2060086404, -1450234443, 727799680, -662496679, 914138272}, new int[] {17, 5, 16, 6, 23})), newEmail);
            jArray.put(jObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String key = SDKMethods.getInstance().randomString(25);

        String chipper = SDKMethods.getInstance().xor_encrypt(jArray.toString(), key);

        Connect.getDataWithPOSTJson(new AsyncResponse() {
            @Override
            public void processFinish(JSONArray jArrayResponse) throws JSONException {
                String key_encrypt = jArrayResponse.getString(1);
                String ok_encrypt = jArrayResponse.getString(0);
                JSONArray jsonArray = new JSONArray(SDKMethods.getInstance().xor_decrypt(ok_encrypt, key_encrypt));
                System.out.println("PRINT OUTPUT GANTIEMAIL " + jsonArray.toString());
                int code = jsonArray.getInt(0);
                // Code 0 maps the failure through checkErrorCode into a short toast and leaves the
                // panels as they are.
                if(code == 0) {
                    String gagal = jsonArray.getString(1);
                    String errorString = SDKMethods.getInstance().checkErrorCode(gagal);
                    Toast.makeText(LoginActivity.this, errorString, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Code 1 saves the current time under the same timestamp key the resend handler
                // reads, so a successful email change also starts the 24-hour wait before a
                // resend.
                if(code == 1) {
                    Date currentTime = new Date();
                    prefs = getSharedPreferences(new String(SDKMethods.deobfuscate(new int[] {1853613938, 1436731732, -1966161141, 1193502341, -264557366, 640829759, -697428939, 309377939, -1246751138, -55351459}, new int[] {21, 18, 9, 20, 1, 15, 13, 3, 4, 15})), MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(new String(SDKMethods.deobfuscate(new int[] {1366053823, -1506756331, -467889254, -1430031132, -1035903257, -1524871814, 1092806464, -641279154, -1754830304, -188501626, 242439020, -1630348568}, new int[] {16, 15, 3, 8, 16, 5, 4, 3, 12, 17, 16, 17})), currentTime.toString());
                    editor.apply();
                    // A long toast confirms the change. The switch below then returns to the login
                    // panel, since its state is built from the same arrays as the first
                    // comparison.
                    Toast.makeText(LoginActivity.this, getString(R.string.gantiEmailBerhasil), Toast.LENGTH_LONG).show();
                    // Element 1 of the reply is only printed.
                    String result = jsonArray.getString(1);
                    System.out.println("PRINT SENDEMAILAKTIVASI " + result);
                    {
                        String state = new String(SDKMethods.deobfuscate(new int[] {-1516162317, -1181883023, -1617376454, -2000574802, 2042296311}, new int[] {10, 13, 3, 10, 18}));

                        views.bannedLayout.setVisibility(View.GONE);

                        views.loginLayout.setVisibility(View.GONE);
                        views.activationLayout.setVisibility(View.GONE);
                        views.successLayout.setVisibility(View.GONE);
                        views.changeEmailLayout.setVisibility(View.GONE);

                        if(state.equals(new String(SDKMethods.deobfuscate(new int[] {-1516162317, -1181883023, -1617376454, -2000574802, 2042296311}, new int[] {10, 13, 3, 10, 18})))) {
                            views.loginLayout.setVisibility(View.VISIBLE);
                        } else if(state.equals(new String(SDKMethods.deobfuscate(new int[] {1110099432, -899135982, 326413947, 786268857, 1714604188, -846015762}, new int[] {24, 4, 19, 17, 15, 18})))) {
                            views.bannedLayout.setVisibility(View.VISIBLE);
                        } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {377587750, 451298462, -722889794, -1925513932, 546428779, 756567290, 970387515, -263787219}, new int[] {5, 22, 17, 21, 4, 14, 23, 5})))) {
                            views.activationLayout.setVisibility(View.VISIBLE);
                        } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-964342226, -161822181, -2117410237, 927156045, 2001482561, -640768017, 1855220156, -198452472}, new int[] {17, 9, 18, 11, 13, 18, 8, 6})))) {
                            views.successLayout.setVisibility(View.VISIBLE);
                        } else if (state.equals(new String(SDKMethods.deobfuscate(new int[] {-1546175769, -1425141152, 927901159, -1932412378, 1396726369, 1573491989, 914527725, -1316631301, 1437050295, 282721551}, new int[] {23, 19, 23, 7, 6, 2, 23, 18, 18, 17})))) {
                            views.changeEmailLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }, URL, new String[] {new String(SDKMethods.deobfuscate(new int[] {1144166825, 779163744, 677116519, 980606318}, new int[] {2, 21, 14, 9})), new String(SDKMethods.deobfuscate(new int[] {534399835}, new int[] {3}))}, new String[]{chipper, key});
    }

    /**
     * Static, so the holder keeps no reference to the activity. findViewById fills its fields in
     * onCreate, and every layout switch reads them.
     */
    private static final class LoginViews {
        /**
         * Root of the login panel. It is a ScrollView, while the other four panels are
         * LinearLayouts.
         */
        ScrollView loginLayout;
        LinearLayout bannedLayout;
        LinearLayout activationLayout;
        LinearLayout successLayout;
        LinearLayout changeEmailLayout;
        EditText userNameField;
        EditText passwordField;
        EditText newEmailField;
        TextView registeredEmailText;
        TextView forgotPasswordText;
        Button loginBtn;
        Button logoutBtn;
        Button registerBtn;
        Button resendEmailBtn;
        Button backBtn;
        Button changeEmailBtn;
        Button confirmNewEmailBtn;
    }
}
