/*
 * Drives ContactActivity, opened through SDKMethods.contactUs, to check its report list. Sending a
 * message adds a row with the user's name, a time, the outgoing bubble colour, and right
 * alignment. Reports are kept per world without any server request. Replies appear on the left in
 * the incoming colour. The adapter can gray out a ticket's bubble and insert an earlier-messages
 * marker row. The helpers build rows through the adapter and compare GradientDrawable colours with
 * the app's drawable resources.
 */
package com.dratatec.ownconnectsdk;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest extends SdkTestBase {

    private ContactActivity contactUs(int world) {
        SDKMethods.getInstance().contactUs("tahubulat2", world);
        // contactUs only starts the activity by intent, so nextStarted takes that intent and
        // Robolectric builds the screen from it.
        return Robolectric.buildActivity(ContactActivity.class, nextStarted()).setup().get();
    }

    private static View row(ContactActivity c, int position) {
        ListView list = c.findViewById(R.id.listReport);
        // A null convertView makes the adapter build a fresh row, so no state is carried over from
        // an earlier view.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int bubble(View row) {
        // The bubble colour is the default of the GradientDrawable's ColorStateList, and color()
        // reads a drawable resource the same way, so the two can be compared.
        return ((GradientDrawable) row.findViewById(R.id.singleMessageLL).getBackground()).getColor().getDefaultColor();
    }

    private int color(int drawable) {
        return ((GradientDrawable) game.getDrawable(drawable)).getColor().getDefaultColor();
    }

    private static int side(View row) {
        // The mask keeps only the horizontal gravity bits, so the result compares directly with
        // Gravity.LEFT or Gravity.RIGHT.
        return ((LinearLayout) row.findViewById(R.id.singleMessageContainer)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void contactUsOpensTheReportScreenOfTheGameAndWorld() {
        SDKMethods.username = "annie77";
        ContactActivity c = contactUs(2);
        // Sending with an empty field adds no row.
        click(c, R.id.buttonKirimReport);
        assertEquals(0, c.adapter.getCount());

        type(c, R.id.isiPesanReport, "My tofu stand vanished");
        click(c, R.id.buttonKirimReport);
        assertEquals(1, c.adapter.getCount());
        assertEquals("", text(c, R.id.isiPesanReport));
        View mine = row(c, 0);
        assertEquals("My tofu stand vanished", text(mine, R.id.singleMessage));
        assertEquals("annie77", text(mine, R.id.namaTextView));
        assertFalse(text(mine, R.id.waktuTextView).isEmpty());
        assertEquals(color(R.drawable.bubble_b), bubble(mine));
        assertEquals(Gravity.RIGHT, side(mine));

        // A new screen for world 2 shows the saved report again, world 3 starts empty, and the
        // server got no request, so reports are kept on the device for each world.
        assertEquals(1, contactUs(2).adapter.getCount());
        assertEquals(0, contactUs(3).adapter.getCount());
        assertTrue(server.requests().isEmpty());
    }

    private static String text(ContactActivity c, int id) {
        return ((TextView) c.findViewById(id)).getText().toString();
    }

    @Test
    public void reportRowsShowRepliesGrayMessagesAndTheEarlierMarker() {
        ContactActivity c = contactUs(2);
        type(c, R.id.isiPesanReport, "Lost 500 coins");
        click(c, R.id.buttonKirimReport);
        ListReportArrayAdapter adapter = c.adapter;
        ReportMessage mine = adapter.getItem(0);

        // Graying is looked up by ticket and switches the sender's bubble to the gray drawable;
        // removing it restores the usual colour.
        adapter.setGrayChat(mine.ticket);
        assertEquals(color(R.drawable.bubble_b_gray), bubble(row(c, 0)));
        adapter.removeGrayChat(mine.ticket);
        assertEquals(color(R.drawable.bubble_b), bubble(row(c, 0)));

        // The reply shares the ticket and time, shows on the left in the incoming colour with a
        // non-empty name, and gets the same time text.
        ReportMessage reply = new ReportMessage(mine.ticket, 0, "We refunded them", mine.time);
        adapter.add(reply);
        View r = row(c, 1);
        assertEquals(color(R.drawable.bubble_a), bubble(r));
        assertEquals(Gravity.LEFT, side(r));
        assertFalse(text(r, R.id.namaTextView).isEmpty());
        assertEquals(text(row(c, 0), R.id.waktuTextView), text(r, R.id.waktuTextView));

        // The marker adds a row at position 0 that has no item, so getItem(0) is null, the real
        // rows move down by one, and only the marker layout is visible.
        adapter.addPrevButton();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.isPrevButton(0));
        assertNull(adapter.getItem(0));
        View marker = row(c, 0);
        assertEquals(View.VISIBLE, marker.findViewById(R.id.prevchatLL).getVisibility());
        assertEquals(View.GONE, marker.findViewById(R.id.singleMessageLL).getVisibility());
        adapter.removePrevButton();
        assertEquals(2, adapter.getCount());

        adapter.remove(reply);
        assertEquals(1, adapter.getCount());
        adapter.clear();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void aMessageWhoseTimeDoesNotParseStillShows() {
        ContactActivity c = contactUs(2);
        // The time here does not parse, and the row must still show its text.
        c.adapter.add(new ReportMessage("1", 0, "We refunded them", "yesterday"));
        assertEquals("We refunded them", text(row(c, 0), R.id.singleMessage));
    }
}
