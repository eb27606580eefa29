/*
 * Callbacks for sign-off: success with no data, or failure with an error code.
 */
package com.dratatec.ownconnectsdk;

public interface SignOffListener {
    void isSignOffSuccess();
    void isSignOffFailed(String errorCode);
}
