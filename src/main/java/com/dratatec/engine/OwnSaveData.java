/*
 * Saves and loads one string as DES-encrypted bytes (ECB mode, PKCS5 padding) in an app-private
 * file named fileName plus "data". The constructor builds the key and both ciphers once; load and
 * save reuse them and are synchronized, so the shared Cipher objects serve one call at a time.
 */
package com.dratatec.engine;

import android.content.Context;

import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class OwnSaveData {
    private String fileName;

    private Cipher desEncryptCipher;
    private Cipher desDecryptCipher;

    private OwnActivity activity;

    public OwnSaveData(OwnActivity activity, String fileName, String secretCode) {
        this.fileName = fileName;
        this.activity = activity;

        try {
            // DESKeySpec uses the first 8 bytes of the UTF-8 encoded secretCode and throws if
            // there are fewer; any exception here leaves both ciphers unset.
            byte[] arrayBytes = secretCode.getBytes("UTF-8");
            DESKeySpec ks = new DESKeySpec(arrayBytes);
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey key = skf.generateSecret(ks);

            desEncryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            desEncryptCipher.init(Cipher.ENCRYPT_MODE, key);
            desDecryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            desDecryptCipher.init(Cipher.DECRYPT_MODE, key);
        } catch (Exception e) {
        }
    }

    public synchronized String load() {
        // Stays empty when the file is missing or decryption fails, because the catch only prints
        // the stack trace.
        String text = "";
        try (CipherInputStream cis = new CipherInputStream(activity.getApplicationContext().openFileInput(fileName + "data"), desDecryptCipher)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int c;
            while ((c = cis.read()) >= 0) {
                bytes.write(c);
            }
            text = bytes.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public synchronized void save(String data) {
        // MODE_PRIVATE replaces any earlier file; closing the stream at the end of the try block
        // writes the final padded block, which flush alone does not.
        try (CipherOutputStream cos = new CipherOutputStream(activity.getApplicationContext().openFileOutput(fileName + "data", Context.MODE_PRIVATE), desEncryptCipher)) {
            cos.write(data.getBytes("UTF-8"));
            cos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
