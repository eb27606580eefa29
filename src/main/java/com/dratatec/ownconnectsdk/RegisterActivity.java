/*
 * Collects a user's registration details, checks them on the device, and posts them to the server
 * as one XOR-encrypted request. onCreate wires the form: a date picker fills the birth date, a
 * label opens UploadAttachment for a profile picture, and the register button runs the checks in a
 * fixed order before calling submitRegistration. That static method hashes the password, builds
 * the JSON payload, sends it through Connect, and decrypts the reply. On success it sets RESULT_OK
 * with the incoming game-name extra and swaps the form for the success layout; on failure it
 * notifies the SDK listener and shows a toast.
 */
package com.dratatec.ownconnectsdk;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration screen; formScrollView and successLayout are package-visible so the static
 * submitRegistration can switch between them after the server replies.
 */
public class RegisterActivity extends Activity {

    private EditText emailInput;
    private EditText fullNameInput;
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private Button registerButton;
    private TextView setProfilePictureLabel;
    private CircleImageView profileImageView;
    ScrollView formScrollView;
    LinearLayout successLayout;
    /**
     * Holds the picked profile image as Base64 text; it is replaced only by onActivityResult, and
     * whatever it holds at submit time is sent as the profile picture field.
     */
    private String profileImageBase64 = new String(SDKMethods.deobfuscate(new int[]{}, new int[]{}));
    SharedPreferences preferences;
    private Button loginButton;
    private EditText lastNameInput;
    private EditText birthDateInput;
    private EditText phoneInput;
    private CheckBox agreeCheckBox;

    /**
     * Request code 1 matches the startActivityForResult call made from the profile picture label,
     * so only that round trip updates the image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The image comes from a static field on UploadAttachment rather than from the
                // result Intent, so that field must already be set when the picker returns
                // RESULT_OK.
                profileImageBase64 = UploadAttachment.uploadAtcStrReal;
                // Decodes the Base64 text back to bytes and then to a Bitmap so the circle view
                // previews exactly the data that will be uploaded.
                byte[] imageAsBytes = Base64.decode(profileImageBase64, Base64.DEFAULT);
                Bitmap profileBitmap = BitmapFactory.decodeByteArray(imageAsBytes,0,imageAsBytes.length);
                profileImageView.setImageBitmap(profileBitmap);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, otherwise Android throws, so this
        // ordering has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(R.layout.activity_register);

        // Connect keeps a context for its requests; it is set again in submitRegistration in case
        // another screen replaced it in between.
        Connect.setContext(this);


        emailInput = findViewById(R.id.isiEmail);
        fullNameInput = findViewById(R.id.isiNama);
        usernameInput = findViewById(R.id.isiUserNama);
        passwordInput = findViewById(R.id.isiPassword);
        confirmPasswordInput = findViewById(R.id.isiPasswordUlang);
        registerButton = findViewById(R.id.buttonRegis);
        setProfilePictureLabel = findViewById(R.id.setProfilePict);
        profileImageView = findViewById(R.id.imageSetProfilePict);

        formScrollView = findViewById(R.id.registerlayout);
        // The form starts visible; submitRegistration only swaps to the success layout while the
        // form is visible and the success layout is gone.
        formScrollView.setVisibility(ScrollView.VISIBLE);
        successLayout = findViewById(R.id.registerBerhasilLayout);

        loginButton = findViewById(R.id.buttonLoginRegister);

        lastNameInput = findViewById(R.id.isiNamaBelakang);
        birthDateInput = findViewById(R.id.isiTanggalLahir);
        phoneInput = findViewById(R.id.isiNoHP);
        agreeCheckBox = findViewById(R.id.checkboxsetuju);

        // The checkbox itself is made non-clickable so a tap on its text does not toggle it, while
        // the movement method still sends taps on the span to the ClickableSpan.
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        agreeCheckBox.setLinksClickable(false);
        agreeCheckBox.setClickable(false);

        String checkboxText = getString(R.string.checkbox1);
        Spannable spans = new SpannableString(checkboxText);
        // Characters 37 to 90 of the checkbox1 string become the privacy-policy link; setSpan
        // throws if that string is shorter than 90 characters, so the offsets must be kept in step
        // with the resource text.
        spans.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = getString(R.string.linkprivacypolicy);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        }, 37, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans.setSpan(new UnderlineSpan(), 37, 90, 0);
        spans.setSpan(new ForegroundColorSpan(Color.parseColor(new String(SDKMethods.deobfuscate(new int[]{1174237766, -1271687946, -627776731, -1432728121, 1101988824, 1907066961, 2122876550},new int[]{1, 16, 4, 6, 19, 5, 5})))), 37, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeCheckBox.setText(spans);

        birthDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on today's date; Calendar.MONTH is zero-based, the same
                // convention DatePickerDialog uses, so it can be passed straight through.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                DatePickerDialog datePickerDialog = new DatePickerDialog(RegisterActivity.this, new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, hence the +1: picking 7 March 2001
                                // gives monthOfYear 2 and writes 2001, 3 and 7 joined by the
                                // separator, with no zero padding.
                                birthDateInput.setText(year + new String(SDKMethods.deobfuscate(new int[]{47171767},new int[]{2})) + (monthOfYear + 1) + new String(SDKMethods.deobfuscate(new int[]{47171767},new int[]{2})) + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });



        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The game-name extra received by this screen is passed on unchanged to
                // LoginActivity; this activity stays on the back stack.
                String gameName = getIntent().getStringExtra(new String(SDKMethods.deobfuscate(new int[]{273753376,-1370668370,1810666273,2051130067,-2068604542,-1963023741,723708681},new int[]{22,10,9,17,20,7,21})));
                Intent loginIntent = new Intent(RegisterActivity.this, LoginActivity.class);
                loginIntent.putExtra(new String(SDKMethods.deobfuscate(new int[]{273753376,-1370668370,1810666273,2051130067,-2068604542,-1963023741,723708681},new int[]{22,10,9,17,20,7,21})), gameName);
                startActivity(loginIntent);
            }
        });


        setProfilePictureLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the keyboard before leaving; getCurrentFocus supplies the window token of
                // the focused input.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                Intent uploadIntent = new Intent(RegisterActivity.this, UploadAttachment.class);
                uploadIntent.putExtra(new String(SDKMethods.deobfuscate(new int[]{846536467,1175347549,-676098496,-1997107042},new int[]{23,8,5,12})), new String(SDKMethods.deobfuscate(new int[]{-1940759925,1016759082,-1658801158,-1590859316,-896295252,-142808770,-886852880,1483623718,1093850643,-497464545,621090634,1236089180,422263666,-212977207,1962052101,-677865837},new int[]{16,3,7,8,11,9,7,13,24,3,4,13,7,19,24,20})));
                uploadIntent.putExtra(new String(SDKMethods.deobfuscate(new int[]{240621959,1819005266,-488834608,1352032467},new int[]{2,16,14,1})), new String(SDKMethods.deobfuscate(new int[]{433004610,-256846171,274121069,-1602600528,349157578,1234028664,-1074404346},new int[]{22,15,12,2,1,10,10})));
                // Request code 1 is the value onActivityResult checks to pick up the image.
                startActivityForResult(uploadIntent, 1);
            }
        });



        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailInput.getText().toString();
                String fullName = fullNameInput.getText().toString();
                String uname = usernameInput.getText().toString();
                String pwd = passwordInput.getText().toString();
                String confirmpwd = confirmPasswordInput.getText().toString();
                String lastName = lastNameInput.getText().toString();
                String birtDate = birthDateInput.getText().toString();
                String phone = phoneInput.getText().toString();

                // Phone is the only field not required here. The checks after it run in a fixed
                // order and only the first failing one shows a toast, so for example a matching
                // 8-character password with a 5-character username shows only usernameminimal.
                if (!email.isEmpty() && !fullName.isEmpty() && !uname.isEmpty() && !pwd.isEmpty() && !confirmpwd.isEmpty() && !lastName.isEmpty() && !birtDate.isEmpty()) {
                    if (agreeCheckBox.isChecked()) {
                        if (pwd.equals(confirmpwd) == true) {
                            // Password length must be 6 to 26 characters inclusive; username
                            // length must be 6 to 21 characters inclusive.
                            if (pwd.length() >= 6) {
                                if(pwd.length() <= 26){
                                    if(uname.length() >= 6)
                                    {
                                        if(uname.length() <= 21){
                                            submitRegistration(RegisterActivity.this, email, fullName, uname, pwd, lastName, birtDate, phone);

                                        }
                                        else{
                                            Toast.makeText(RegisterActivity.this, getString(R.string.usernamemaksimal), Toast.LENGTH_SHORT).show();

                                        }
                                    }else{
                                        Toast.makeText(RegisterActivity.this, getString(R.string.usernameminimal), Toast.LENGTH_SHORT).show();

                                    }
                                }
                                else{
                                    Toast.makeText(RegisterActivity.this, getString(R.string.passwordmaksimal), Toast.LENGTH_SHORT).show();

                                }
                            }else{
                                Toast.makeText(RegisterActivity.this, getString(R.string.passwordminimal), Toast.LENGTH_SHORT).show();

                            }
                        }else{
                            Toast.makeText(RegisterActivity.this, getString(R.string.passwordbeda), Toast.LENGTH_SHORT).show();

                        }
                    }else{
                        Toast.makeText(RegisterActivity.this, getString(R.string.belumsetujuregis), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(RegisterActivity.this, getString(R.string.isidatalengkap), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Static and given the activity explicitly; it reads the profile image and incoming Intent
     * from it and updates its views from the network callback.
     */
    private static void submitRegistration(final RegisterActivity activity, String email, String fullName, String uname, String pwd, String lastName, String birthDate, String phone) {
        // Opens the SDK's private preferences and stores them in the activity's preferences field.
        activity.preferences = activity.getSharedPreferences(new String(SDKMethods.deobfuscate(new int[]{2073860887,-4433385,1780007880,-1791405583,1497049609,-1862588508,470193424,776794587,-933158507,-644455624},new int[]{19,6,9,15,11,11,22,21,2,12})), Context.MODE_PRIVATE);

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance(new String(SDKMethods.deobfuscate(new int[]{304741385,1726104072,1095807395,411414456,-1452907718,1397558790,-220621613},new int[]{15,11,24,13,13,6,2})));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The password is hashed with the platform default charset; only the hex digest is sent,
        // never the plain password.
        md.update(pwd.getBytes());
        byte byteData[] = md.digest();



        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            // Adding 0x100 forces three hex digits so substring(1) always leaves two: byte -1
            // becomes 255, then 511, "1ff", "ff"; byte 10 becomes 266, "10a", "0a".
            sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
        }

        String pwdHashed = sb.toString();
        // Read once here so the payload uses the image chosen at the moment of submitting.
        final String profilePic = activity.profileImageBase64;
        final String gameName = activity.getIntent().getStringExtra(new String(SDKMethods.deobfuscate(new int[]{273753376,-1370668370,1810666273,2051130067,-2068604542,-1963023741,723708681},new int[]{22,10,9,17,20,7,21})));

        final String url = Connect.host + new String(SDKMethods.deobfuscate(new int[]{534333227,1286769723,1448509079,-852046344,-894054578,488126012,-257985997,-684276978,1857662706,-1245432579,1122366852,-1810088971,-1119956579,1846420692},new int[]{4,21,12,21,10,22,8,9,15,7,20,14,9,21}));


        JSONArray dataJsonArr = new JSONArray();
        JSONObject postData = new JSONObject();
        try {
            // Nine fields go into one JSON object, which is wrapped in a one-element array before
            // encryption.
            postData.put(new String(SDKMethods.deobfuscate(new int[]{-24250537,-866589124,1026335605,969440810,186676892,911303111,-319366888,608678654},new int[]{4,9,13,18,1,8,12,7})), uname);
            postData.put(new String(SDKMethods.deobfuscate(new int[]{257186688,-47660210,-1727022697,2110641120,-1122121145,934419163,727548822,1684123127},new int[]{3,9,7,18,14,23,3,24})), pwdHashed);
            postData.put(new String(SDKMethods.deobfuscate(new int[]{-140789317,1320557136,-1686334930,764782108},new int[]{14,12,22,4})), fullName);
            postData.put(new String(SDKMethods.deobfuscate(new int[]{221889940,1844682719,-1325783636,-49001155,1456464676},new int[]{2,24,23,5,20})), email);
            postData.put(new String(SDKMethods.deobfuscate(new int[]{1082876304,-757800881,-1458136037,1430674169,-1372406082,2031679469},new int[]{8,9,12,6,15,24})), gameName);
            postData.put(new String(SDKMethods.deobfuscate(new int[]{-245748876,-1740310360,1939303834,-203771709,933974169,1838439777,-1777439577,-663311952,-1922544287,1885739021,1859900988,1728330050},new int[]{3,22,8,1,6,18,8,22,5,12,24,24})),lastName);
            postData.put(new String(SDKMethods.deobfuscate(new int[]{1760719893,-1821941436,484240389,273890729,-1105541426,-576578877,783710851,-188053123,-1406951446,436380103,1515763847,1786682509},new int[]{8,8,17,11,1,1,15,20,21,22,22,6})),birthDate);
            postData.put(new String(SDKMethods.deobfuscate(new int[]{-214582853,298844607,-919591877,1565562007},new int[]{2,2,7,16})),phone);
            postData.put(new String(SDKMethods.deobfuscate(new int[]{-883042634,943158735,814441241,1878276945,-1325781079,100872592,-1174580623,-1487180445,1444789974,-940990592,311207912},new int[]{10,23,11,24,23,2,6,11,20,10,13})), profilePic);

            dataJsonArr.put(postData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fresh 25-character key is made for each request; it is sent alongside the ciphertext
        // so the server can reverse the XOR.
        String randKey = SDKMethods.getInstance().randomString(25);


        String data = SDKMethods.getInstance().xor_encrypt(dataJsonArr.toString(), randKey);

        // formTitle and formValue are parallel arrays: the first name pairs with the encrypted
        // data and the second with the key, so their order must match.
        String[] formTitle    = {new String(SDKMethods.deobfuscate(new int[]{1783795944,1683816406,-1210794094,1523438963},new int[]{24,14,23,13})),new String(SDKMethods.deobfuscate(new int[]{-1079149935},new int[]{13}))};

        String[] formValue    = {data,randKey};


        Connect.setContext(activity);


        //Send the request with post
        Connect.getDataWithPOSTJson(new AsyncResponse() {
            @Override
            public void processFinish(JSONArray output) throws JSONException {
                // A first element equal to this fixed marker means the request did not reach the
                // server, so only the no-connection toast is shown and nothing is decrypted.
                if(output.get(0).equals(new String(SDKMethods.deobfuscate(new int[]{1699520698,-1275923978,1119034689},new int[]{24,9,11}))))
                {

                    Toast.makeText(activity, activity.getString(R.string.noinetconnection), Toast.LENGTH_SHORT).show();
                }
                else{
                    // The reply mirrors the request: element 0 is the ciphertext and element 1 is
                    // the key needed to decrypt it.
                    String randDecKey = output.getString(1);
                    String encRes = output.getString(0);
                    String decRes = SDKMethods.getInstance().xor_decrypt(encRes, randDecKey);

                    // The decrypted text must itself be a JSON array whose first element is an
                    // integer status code; codes other than 0 and 1 are ignored.
                    JSONArray responseArr = new JSONArray(decRes);
                    int code = responseArr.getInt(0);
                    if(code == 0)
                    {



                        // On code 0 element 1 is an error string, passed raw to the listener and
                        // turned into a display message by checkErrorCode.
                        String errPayload = responseArr.getString(1);
                        SDKMethods.getInstance().loginAndRegisterListener.isRegisterFailed(errPayload);

                        String errMsg = SDKMethods.getInstance().checkErrorCode(errPayload);
                        Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
                    }else if(code == 1)
                    {
                        // On code 1 element 1 is an array whose first two entries are read as full
                        // name and username; the whole array goes to the listener.
                        JSONArray payloadArr = responseArr.getJSONArray(1);
                        String fullName = payloadArr.getString(0);;
                        String uname = payloadArr.getString(1);
                        SDKMethods.getInstance().loginAndRegisterListener.isRegisterSuccess(payloadArr);

                        //response back to app
                        Intent responseIntent = new Intent();
                        // The caller receives the same game-name extra this screen was started
                        // with, along with RESULT_OK.
                        responseIntent.putExtra(new String(SDKMethods.deobfuscate(new int[]{273753376,-1370668370,1810666273,2051130067,-2068604542,-1963023741,723708681},new int[]{22,10,9,17,20,7,21})), gameName);
                        activity.setResult(RESULT_OK, responseIntent);
                        // Swapping only from the form state to the success state means a repeated
                        // success callback does not toggle the views back.
                        if(activity.formScrollView.getVisibility() == ScrollView.VISIBLE && activity.successLayout.getVisibility() == LinearLayout.GONE) {
                            activity.successLayout.setVisibility(LinearLayout.VISIBLE);
                            activity.formScrollView.setVisibility(ScrollView.GONE);
                        }
                        Toast.makeText(activity, activity.getString(R.string.toastregisberhasil), Toast.LENGTH_LONG).show();
                    }


                }



            }
        }, url, formTitle, formValue);
    }
}
