/*
 * Exercises RegisterActivity as the login screen opens it: validation that must send nothing, the
 * birth-date picker, the privacy-policy link in the consent checkbox, picture picking, and the
 * server's success and error replies. fill() sets every checked field to a valid value, and each
 * case then breaks one field so every toast ties to a single rule. Picking a picture runs two
 * activities by hand: the register screen starts UploadAttachment for a result, and
 * UploadAttachment starts a content picker. The Base64 picture then travels back through
 * UploadAttachment's static uploadAtcStrReal, not through the result intent.
 */
package com.dratatec.ownconnectsdk;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap.compress write real PNG bytes, which pickPicture compares
 * after the Base64 round trip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterActivityTest extends SdkTestBase {

    /** The register screen as the login screen opens it. */
    private RegisterActivity registerScreen() {
        LoginActivity login = loginScreen("tahubulat2");
        click(login, R.id.buttonRegisLogin);
        return Robolectric.buildActivity(RegisterActivity.class, nextStarted()).setup().get();
    }

    /**
     * Sets every field the form checks and ticks consent, overwriting whatever an earlier call
     * typed, so callers can break exactly one field afterwards.
     */
    private static void fill(RegisterActivity r, String user, String pwd, String confirm) {
        type(r, R.id.isiEmail, "ann@mail.test");
        type(r, R.id.isiNama, "Ann");
        type(r, R.id.isiNamaBelakang, "Wijaya");
        type(r, R.id.isiUserNama, user);
        type(r, R.id.isiPassword, pwd);
        type(r, R.id.isiPasswordUlang, confirm);
        // The date is typed straight in here; birthDateComesFromThePicker shows that the picker
        // writes the same form.
        type(r, R.id.isiTanggalLahir, "2001-5-9");
        ((CheckBox) r.findViewById(R.id.checkboxsetuju)).setChecked(true);
    }

    private static String toastFor(RegisterActivity r) {
        click(r, R.id.buttonRegis);
        return toast();
    }

    @Test
    public void validationRulesStopTheRequest() {
        RegisterActivity r = registerScreen();
        // A blank form is refused first.
        assertEquals(r.getString(R.string.isidatalengkap), toastFor(r));
        fill(r, "annie77", "secret1", "secret1");
        type(r, R.id.isiNamaBelakang, "");
        // One blank field, the last name, is enough for the same refusal.
        assertEquals(r.getString(R.string.isidatalengkap), toastFor(r));
        fill(r, "annie77", "secret1", "secret1");
        ((CheckBox) r.findViewById(R.id.checkboxsetuju)).setChecked(false);
        assertEquals(r.getString(R.string.belumsetujuregis), toastFor(r));
        fill(r, "annie77", "secret1", "secret2");
        assertEquals(r.getString(R.string.passwordbeda), toastFor(r));
        // "abc12" has five characters and is refused as too short; the 27-character password below
        // is refused as too long.
        fill(r, "annie77", "abc12", "abc12");
        assertEquals(r.getString(R.string.passwordminimal), toastFor(r));
        fill(r, "annie77", "a23456789012345678901234567", "a23456789012345678901234567");
        assertEquals(r.getString(R.string.passwordmaksimal), toastFor(r));
        // "annie" has five characters and is too short, while the six-character "annie7" passes in
        // the success test; the 22-character name below is too long.
        fill(r, "annie", "secret1", "secret1");
        assertEquals(r.getString(R.string.usernameminimal), toastFor(r));
        fill(r, "annie78901234567890123", "secret1", "secret1");
        assertEquals(r.getString(R.string.usernamemaksimal), toastFor(r));
        // All eight refusals happen before any request is sent.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void birthDateComesFromThePicker() {
        RegisterActivity r = registerScreen();
        click(r, R.id.isiTanggalLahir);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so 4 is May; the field must then read 2001, 5, 9
        // with any separators, matching the text fill() types.
        picker.updateDate(2001, 4, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(((android.widget.TextView) r.findViewById(R.id.isiTanggalLahir)).getText().toString().matches("2001\\D5\\D9"));
    }

    @Test
    public void privacyPolicyLinkOpensInTheBrowser() {
        RegisterActivity r = registerScreen();
        Spanned text = (Spanned) ((CheckBox) r.findViewById(R.id.checkboxsetuju)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span covers characters 37 up to 90 of the checkbox text.
        assertEquals(37, text.getSpanStart(links[0]));
        assertEquals(90, text.getSpanEnd(links[0]));
        // Calling onClick runs the span's action as a tap would, starting a VIEW intent for the
        // policy link resource.
        links[0].onClick(r.findViewById(R.id.checkboxsetuju));
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(r.getString(R.string.linkprivacypolicy), browser.getDataString());
    }

    /** Picks a picture through UploadAttachment as the register screen starts it; returns its Base64. */
    private String pickPicture(RegisterActivity r) throws Exception {
        // the picture is the first thing tapped on the fresh form; Robolectric keeps the focused
        // view apart, so it is handed the one the window has, as a device's activity reports it
        shadowOf(r).setCurrentFocus(r.getWindow().getDecorView().findFocus());
        click(r, R.id.setProfilePict);
        ShadowActivity.IntentForResult upload = shadowOf(r).getNextStartedActivityForResult();
        assertEquals(UploadAttachment.class.getName(), upload.intent.getComponent().getClassName());

        // UploadAttachment is built with the intent the register screen sent, so on setup it
        // starts its own image picker.
        UploadAttachment picker = Robolectric.buildActivity(UploadAttachment.class, upload.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // A 4x4 bitmap compressed to PNG and saved in the cache directory gives a real file URI to
        // hand back as the picker's result.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = new File(r.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png.toByteArray());
        }
        // Answering RESULT_OK with the file URI makes UploadAttachment read the file, store its
        // Base64 and finish with RESULT_OK.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The decoded static value must equal the PNG bytes exactly, so the whole file was read.
        assertTrue(Arrays.equals(png.toByteArray(), Base64.decode(UploadAttachment.uploadAtcStrReal, 0)));

        // The register screen gets RESULT_OK with no data intent, yet its image view gains a
        // drawable, taken from UploadAttachment's static value.
        shadowOf(r).receiveResult(upload.intent, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) r.findViewById(R.id.imageSetProfilePict)).getDrawable());
        return UploadAttachment.uploadAtcStrReal;
    }

    @Test
    public void registersWithPictureAndShowsTheSuccessPanel() throws Exception {
        RegisterActivity r = registerScreen();
        String picture = pickPicture(r);
        fill(r, "annie7", "secret1", "secret1");
        type(r, R.id.isiNoHP, "0812");
        // A success reply is [1, [first name, username]], and that inner array is what
        // registerSuccess receives.
        server.reply("[1,[\"Ann\",\"annie7\"]]");
        click(r, R.id.buttonRegis);

        // The request order is username, password hash, first name, email, game name, last name,
        // birth date, phone and picture. The hash is read back from the request itself because the
        // activity computes it.
        assertEquals(Arrays.asList("annie7", sent(0).get(1), "Ann", "ann@mail.test", "tahubulat2", "Wijaya", "2001-5-9", "0812", picture), sent(0));
        // The password goes out as at least 32 lowercase hex digits and never as the typed text.
        assertTrue(((String) sent(0).get(1)).matches("[0-9a-f]{32,}"));
        assertEquals(Arrays.asList("registerSuccess [\"Ann\",\"annie7\"]"), calls);
        assertTrue(visible(r, R.id.registerBerhasilLayout));
        assertFalse(visible(r, R.id.registerlayout));
        assertEquals(r.getString(R.string.toastregisberhasil), toast());
        // On success the screen sets RESULT_OK for its caller and swaps the form for the success
        // panel.
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());

        // The success panel's login button reopens the login screen for the same game.
        click(r, R.id.buttonLoginRegister);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getExtras().keySet().stream().anyMatch(k -> "tahubulat2".equals(login.getExtras().get(k))));
    }

    @Test
    public void registerErrorReplyIsReportedAndKeepsTheForm() throws Exception {
        RegisterActivity r = registerScreen();
        fill(r, "annie77", "secret1", "secret1");
        String code = errorCode();
        server.reply("[0,\"" + code + "\"]");
        click(r, R.id.buttonRegis);
        // Exactly one listener call arrives: registerFailed with the code from the reply.
        assertTrue(calls.size() == 1 && calls.get(0).equals("registerFailed " + code));
        assertTrue(toast().equals(SDKMethods.getInstance().checkErrorCode(code)));
        assertTrue(visible(r, R.id.registerlayout));
        // Index 8 is the picture slot, and with no picture picked it is sent as an empty string.
        assertEquals("", sent(0).get(8));
    }
}
