/*
 * Callbacks for loading purchase data and for sending a purchase, each with a success and a
 * failure path.
 */
package com.dratatec.ownconnectsdk;

import org.json.JSONArray;

public interface IAPListener {
    void loadIAPData(JSONArray data);
    void isSendIAPFailed(String errorCode);
    void isGetIAPDataFailed(String errorCode);
    void isSendIAPSuccess(JSONArray data);
}
