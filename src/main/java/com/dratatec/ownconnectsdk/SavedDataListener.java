/*
 * Callbacks for sending and for fetching saved data, each ending in an error code or a JSON
 * result.
 */
package com.dratatec.ownconnectsdk;

import org.json.JSONArray;

public interface SavedDataListener {
    void isSendSavedDataFailed(String errorCode);
    void isSendSavedDataSuccess(JSONArray data);
    void isGetSavedDataFailed(String errorCode);
    void loadSavedData(JSONArray data);
}
