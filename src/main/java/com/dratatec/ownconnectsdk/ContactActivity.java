/*
 * Shows one game and world's stored report messages and appends new ones. onCreate reads the game
 * and world from the starting Intent and loads that pair's rows from the shared DBHelper into a
 * ListReportArrayAdapter. It then wires the send button. Each send writes the message to the
 * database first and then appends the same message, with its row id, to the adapter. This keeps
 * the list and the table in step without reloading.
 */
package com.dratatec.ownconnectsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.dratatec.ownconnectsdk.SDKMethods.deobfuscate;

/**
 * The report screen opened by SDKMethods.contactUs(game, world): the player's report messages for that game and
 * world, kept in DBHelper, and a field with a send button that adds one.
 */
public class ContactActivity extends Activity {
    String game;
    int world;
    private ListView reportList;
    private EditText messageInput;
    private Button sendButton;
    ListReportArrayAdapter adapter;
    private DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_contact);

        // the extra keys SDKMethods.contactUs puts them under
        game = getIntent().getStringExtra(new String(deobfuscate(new int[]{-1277140683, -1417657109, -1795992878, 383144456, -215196056, -1106662940},new int[]{8, 19, 1, 17, 19, 2})));
        // Without this extra the world is -1, and both the query and any new rows then use -1.
        world = getIntent().getIntExtra(new String(deobfuscate(new int[]{-929403021, 1690146832, 2102741145, -1701939061, 1703962794, -642166990},new int[]{14, 24, 18, 13, 24, 15})), -1);

        reportList = findViewById(R.id.listReport);
        messageInput = findViewById(R.id.isiPesanReport);
        sendButton = findViewById(R.id.buttonKirimReport);

        dbHelper = DBHelper.getInstance(this);
        adapter = new ListReportArrayAdapter(this, R.layout.activity_report_singlereport);
        // Loaded only once here, oldest id first; later rows reach the list only through the send
        // handler.
        for (ReportMessage message : dbHelper.getPesan(game, world)) {
            adapter.add(message);
        }
        reportList.setAdapter(adapter);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = messageInput.getText().toString();
                // Blank or whitespace-only input is ignored, and the field keeps its text.
                if (text.trim().isEmpty()) return;

                // the time pattern ListReportArrayAdapter parses a message's time with
                String time = new SimpleDateFormat(new String(deobfuscate(new int [] {369112986,-780564585,995769538,-1491178014,-488259801,-968021507,1155434331,380483668,1682815491,-757904253,-1589972478,-1542173479,-1573294814,-682815842,-1296652431,1832118551,-191977316,-966665017,805321127},new int [] {4,16,7,14,13,16,20,23,24,5,4,23,2,6,15,24,14,6,7}))).format(new Date());
                // Own is 1 because every message sent from this screen is the player's; the
                // returned row id is reused on the next line.
                long id = dbHelper.tambahPesan(game, world, 1, text, time);
                adapter.add(new ReportMessage(String.valueOf(id), 1, text, time));
                // The field is cleared only after the row is stored and shown.
                messageInput.setText("");
            }
        });
    }
}
