/*
 * Renders report chat messages as speech-bubble rows and can show an extra marker row that carries
 * a "previous" button layout instead of a message. The adapter keeps its own raw list `messages`
 * alongside the ArrayAdapter's internal list. Every add, insert, remove and clear goes to both
 * lists, so a position means the same entry in each, while getCount and getItem read only
 * `messages`. The marker is a fixed string, recognised by equals in isPrevButton. getView reuses
 * rows through a ViewHolder tag and styles each message by its `own` flag and by whether its
 * ticket is in `grayChats`, which setGrayChat and removeGrayChat maintain.
 */
package com.dratatec.ownconnectsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.dratatec.ownconnectsdk.SDKMethods.deobfuscate;
import static com.dratatec.ownconnectsdk.SDKMethods.username;

public class ListReportArrayAdapter extends ArrayAdapter {
    /**
     * Raw list that mixes ReportMessage objects with the marker string. It is what getCount and
     * getItem use, so it must stay in step with the superclass list.
     */
    private List messages = new ArrayList();
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it only means
     * something during that call.
     */
    private ViewHolder holder;
    private ProgressBar progressBar;
    /**
     * Tickets whose own messages get the gray bubble. setGrayChat keeps it free of duplicates.
     */
    private ArrayList<String> grayChats = new ArrayList<>();

    private static final class ViewHolder {
        TextView messageText;
        TextView timeText;
        TextView nameText;
        LinearLayout containerLayout;
        LinearLayout messageLayout;
        LinearLayout prevButtonLayout;
        ImageView chatImage;
        FrameLayout chatImageFrame;
        ProgressBar chatProgressBar;
    }

    /**
     * Appends to both lists so that index n in `messages` and in the superclass hold the same
     * entry.
     */
    public void add(ReportMessage object) {
        messages.add(object);
        super.add(object);
    }

    /**
     * Puts the marker at index 0 in both lists and shifts every message down one position. Calling
     * it twice gives two markers.
     */
    public void addPrevButton() {
        messages.add(0,new String(deobfuscate(new int [] {15182364,1382289911,-232149499,-711496264,870138371,-357699996,-1901427680,-232435209,-2145214853,1319154542},new int [] {5,24,19,22,8,19,13,10,9,24})));
        super.insert(new String(deobfuscate(new int [] {15182364,1382289911,-232149499,-711496264,870138371,-357699996,-1901427680,-232435209,-2145214853,1319154542},new int [] {5,24,19,22,8,19,13,10,9,24})),0);
    }

    @Override
    public void clear() {
        messages.clear();
        super.clear();
    }

    public ListReportArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * The count comes from `messages` rather than the superclass, so any change made to only one
     * list would make positions disagree.
     */
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ReportMessage getItem(int position) {
        // Returns null for null entries and for the marker row. getView checks isPrevButton before
        // calling this, so its message branch never receives null from the marker.
        if(messages.get(position)==null || isPrevButton(position)) {
            return null;
        }else {
            return (ReportMessage) messages.get(position);
        }
    }

    /**
     * Inserts at the same index in both lists. The index must lie between 0 and the current size,
     * or List.add throws IndexOutOfBoundsException.
     */
    public void add(int index, ReportMessage object) {
        messages.add(index, object);
        super.insert(object, index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.activity_report_singlereport, parent,
                    false);
            holder = new ViewHolder();

            holder.prevButtonLayout = row.findViewById(R.id.prevchatLL);
            holder.containerLayout = row.findViewById(R.id.singleMessageContainer);
            holder.messageLayout = row.findViewById(R.id.singleMessageLL);
            holder.timeText = row.findViewById(R.id.waktuTextView);
            holder.nameText = row.findViewById(R.id.namaTextView);
            holder.messageText = row.findViewById(R.id.singleMessage);
            holder.chatImage = row.findViewById(R.id.imageChat);
            holder.chatImageFrame = row.findViewById(R.id.framelayoutimagechat);
            holder.chatProgressBar = row.findViewById(R.id.progressBarChat);

            // Stores the holder on the row so that a recycled row can skip the findViewById
            // lookups in the else branch.
            row.setTag(holder);
        }else {
            holder = (ViewHolder)row.getTag();
        }

        TextView messageText = holder.messageText;
        TextView timeText = holder.timeText;
        TextView nameText = holder.nameText;
        final LinearLayout containerLayout = holder.containerLayout;
        LinearLayout messageLayout = holder.messageLayout;
        LinearLayout prevButtonLayout =holder.prevButtonLayout;
        ImageView chatImage = holder.chatImage;
        FrameLayout chatImageFrame = holder.chatImageFrame;
        progressBar = holder.chatProgressBar;

        // The marker row shows only the button layout. A recycled row may come from either kind,
        // so both layouts are set on each branch.
        if(isPrevButton(position)) {
            messageLayout.setVisibility(View.GONE);
            prevButtonLayout.setVisibility(View.VISIBLE);

        }else {
            messageLayout.setVisibility(View.VISIBLE);
            prevButtonLayout.setVisibility(View.GONE);
            // Tags the row's progress bar with its position followed by a fixed suffix string,
            // then hides it.
            progressBar.setTag(position +new String(deobfuscate(new int [] {1334420902},new int [] {2})));
            progressBar.setVisibility(View.INVISIBLE);
            ReportMessage chatmessageObj = getItem(position);
            String barisChat = new String(deobfuscate(new int [] {},new int [] {}));
            String nama = "";
            // Own messages (own == 1) show SDKMethods.username and left-aligned text. Others show
            // a fixed name and right-aligned text. The container gravity set below runs the other
            // way: own bubbles sit on the right.
            if(chatmessageObj.own==1) {
                nama = username;
                nameText.setGravity(Gravity.LEFT);
                timeText.setGravity(Gravity.LEFT);
                messageText.setGravity(Gravity.LEFT);
            }else{
                nama = new String(deobfuscate(new int [] {674864747,-651988409,409801889,1768125793,1847651615},new int [] {21,22,16,24,24}));
                nameText.setGravity(Gravity.RIGHT);
                timeText.setGravity(Gravity.RIGHT);
                messageText.setGravity(Gravity.RIGHT);
            }
            Date tanggal = null;
            // Parses the message time with one fixed pattern. On ParseException, `tanggal` stays
            // null and the raw `time` string is shown unchanged instead of the reformatted one.
            try {
                SimpleDateFormat formatTanggalJSON = new SimpleDateFormat(new String(deobfuscate(new int [] {369112986,-780564585,995769538,-1491178014,-488259801,-968021507,1155434331,380483668,1682815491,-757904253,-1589972478,-1542173479,-1573294814,-682815842,-1296652431,1832118551,-191977316,-966665017,805321127},new int [] {4,16,7,14,13,16,20,23,24,5,4,23,2,6,15,24,14,6,7})));
                tanggal = formatTanggalJSON.parse(chatmessageObj.time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat formatTanggalChat = new SimpleDateFormat(new String(deobfuscate(new int [] {1493413265,-1298772140,-500365059,2068702597,-373437265,216325412,1035021822,-1925407934,-471086548,-63008638,-385816494,-1308030024,-197487449,-1453925684,423570280},new int [] {2,12,16,16,21,12,8,15,11,2,21,13,16,9,3})));
            String waktu = tanggal == null ? chatmessageObj.time : formatTanggalChat.format(tanggal);

            // Recycled rows may have had these views visible, so they are reset to hidden for
            // every message row.
            progressBar.setVisibility(View.INVISIBLE);
            chatImageFrame .setVisibility(View.GONE);
            chatImage.setVisibility(View.GONE);

            nameText.setText(nama);
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(chatmessageObj.message);
            timeText.setText(waktu);

            // Own messages use the gray bubble when their ticket was passed to setGrayChat,
            // otherwise the normal one. Every branch sets both background and gravity so that no
            // styling carries over from a recycled row.
            if(chatmessageObj.own==1) {
                if(grayChats.contains(chatmessageObj.ticket)) {
                    messageLayout.setBackgroundResource(R.drawable.bubble_b_gray);
                }else {
                    messageLayout.setBackgroundResource(R.drawable.bubble_b);
                }

                containerLayout.setGravity(Gravity.RIGHT);

            }else {
                messageLayout.setBackgroundResource(R.drawable.bubble_a);
                containerLayout.setGravity(Gravity.LEFT);
            }
        }

        return row;
    }

    /**
     * Compares the stored entry with the marker string by equals, so any string equal to the
     * marker counts as the button row.
     */
    public boolean isPrevButton(int position) {
        return messages.get(position).equals(new String(deobfuscate(new int [] {15182364,1382289911,-232149499,-711496264,870138371,-357699996,-1901427680,-232435209,-2145214853,1319154542},new int [] {5,24,19,22,8,19,13,10,9,24})));
    }

    /**
     * Removes the first equal entry from each list.
     */
    public void remove(ReportMessage object) {
        messages.remove(object);
        super.remove(object);
    }

    public void removeGrayChat(String tiket) {
        if(grayChats.contains(tiket)) {
            grayChats.remove(tiket);
        }
    }

    /**
     * Removes the last marker from both lists using one index. For example, a marker at 0 followed
     * by three messages gives index 0. Taking the superclass item by that same index relies on the
     * two lists being in step.
     */
    public void removePrevButton() {
        if(messages.contains(new String(deobfuscate(new int [] {15182364,1382289911,-232149499,-711496264,870138371,-357699996,-1901427680,-232435209,-2145214853,1319154542},new int [] {5,24,19,22,8,19,13,10,9,24})))) {
            int posisiPrevButton = messages.lastIndexOf(new String(deobfuscate(new int [] {15182364,1382289911,-232149499,-711496264,870138371,-357699996,-1901427680,-232435209,-2145214853,1319154542},new int [] {5,24,19,22,8,19,13,10,9,24})));
            messages.remove(posisiPrevButton);
            super.remove(super.getItem(posisiPrevButton));
        }
    }

    /**
     * Adds the ticket only once, so a single removeGrayChat call clears it.
     */
    public void setGrayChat(String tiket) {
        if(!grayChats.contains(tiket)) {
            grayChats.add(tiket);
        }
    }
}
