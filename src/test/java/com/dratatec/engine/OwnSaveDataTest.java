/*
 * Checks that OwnSaveData writes text so a new instance with the same two strings reads it back,
 * and that the file it leaves does not hold the text as plain characters. It uses the file
 * gamedata in the activity's files directory, and it also checks that non-ASCII text survives a
 * save and a load.
 */
package com.dratatec.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OwnSaveDataTest {

    @Test
    public void savedTextLoadsBackAndIsNotStoredPlain() throws Exception {
        OwnActivity activity = Robolectric.buildActivity(TestGame.TestActivity.class).setup().get();
        OwnSaveData data = new OwnSaveData(activity, "game", "rahasia8");
        // A store that has never been written loads as the empty string, not null.
        assertEquals("", data.load());
        String text = "{\"koin\":1250,\"level\":7}";
        data.save(text);
        assertEquals(text, new OwnSaveData(activity, "game", "rahasia8").load());
        // Decoding as ISO-8859-1 turns each byte into one char, so contains() searches the raw
        // bytes for the ASCII key.
        String stored = new String(java.nio.file.Files.readAllBytes(new File(activity.getFilesDir(), "gamedata").toPath()), "ISO-8859-1");
        assertEquals(false, stored.contains("koin"));
        // Accented and CJK characters must come back unchanged after the text has already been
        // saved once.
        data.save("{\"nama\":\"Kota Tahu \u00e9\u8c46\u8150\"}");
        assertEquals("{\"nama\":\"Kota Tahu \u00e9\u8c46\u8150\"}", data.load());
    }
}
