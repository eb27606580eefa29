package com.dratatec.engine;

/**
 * Receives the activity's pause and resume.
 */
public interface OwnActivityListener {

    void onPause();

    void onResume();
}
