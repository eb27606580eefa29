package com.dratatec.ownconnectsdk;

/**
 * One row of the report screen (ListReportArrayAdapter).
 */
public class ReportMessage {
    // ticket id
    String a;
    // 1 = the player's own message
    int b;
    // message text
    String c;
    // time, in the pattern ListReportArrayAdapter parses
    String d;

    public ReportMessage(String a, int b, String c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
