package com.dratatec.ownconnectsdk;

/**
 * One row of the report screen (ListReportArrayAdapter).
 */
public class ReportMessage {
    // ticket id
    String ticket;
    // 1 = the player's own message
    int own;
    String message;
    // time, in the pattern ListReportArrayAdapter parses
    String time;

    public ReportMessage(String ticket, int own, String message, String time) {
        this.ticket = ticket;
        this.own = own;
        this.message = message;
        this.time = time;
    }
}
