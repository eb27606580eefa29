/*
 * Callbacks for fetching refund data: a failure with an error code, or the data.
 */
package com.dratatec.ownconnectsdk;

import org.json.JSONArray;

public interface RefundListener {
    void isGetRefundDataFailed(String errorCode);
    void loadRefundData(JSONArray data);
}
