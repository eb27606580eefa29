/*
 * Opens the system content picker for any image type, reads the chosen content fully into memory,
 * and stores it Base64-encoded before finishing. onCreate starts the picker only on a fresh
 * create, so a recreated activity waits for the pending result instead of opening a second picker.
 * A cancel, a missing Uri or a read error finishes with RESULT_CANCELED and leaves the static
 * field unchanged.
 */
package com.dratatec.ownconnectsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the player pick an image (started for a result by RegisterActivity). On success the image's Base64 is in
 * uploadAtcStrReal and the result is RESULT_OK.
 */
public class UploadAttachment extends Activity {

    /**
     * Static, so it outlives this activity; only a later successful pick replaces it.
     */
    static String uploadAtcStrReal;

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Reads in 8192-byte chunks; a 20000-byte image is read as 8192, 8192 and 3616.
                byte[] buffer = new byte[8192];
                int n;
                try {
                    while ((n = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                // NO_WRAP gives one unbroken line of Base64 with no line breaks.
                uploadAtcStrReal = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
                setResult(RESULT_OK);
            } catch (IOException e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
