/*
 * Callbacks for submitting a leaderboard score, reading leaderboard scores and reading the user's
 * score, each failing with an error code or succeeding with JSON.
 */
package com.dratatec.ownconnectsdk;

import org.json.JSONArray;

public interface ScoreListener {
    void isSubmitLBFailed(String errorCode);
    void isSubmitLBSuccess(JSONArray data);
    void isGetLBScoreFailed(String errorCode);
    void loadLBScore(JSONArray data);
    void isGetUserScoreFailed(String errorCode);
    void loadUserScore(JSONArray data);
}
