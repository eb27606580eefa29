/*
 * Callbacks for login outcomes (failed, success, not activated, banned) and register outcomes,
 * with failures carrying an error code string.
 */
package com.dratatec.ownconnectsdk;

import org.json.JSONArray;

public interface LoginAndRegisterListener {
    void isLoginFailed(String errorCode);
    void isLoginSuccess(JSONArray userData);
    void isLoginNotActivated(JSONArray userData);
    void isLoginBanned(JSONArray userData);
    void isRegisterFailed(String errorCode);
    void isRegisterSuccess(JSONArray userData);
}
