package com.dratatec.ownconnectsdk;

import org.json.JSONArray;
import org.json.JSONException;

final class SDKMethods$3 implements AsyncResponse {

    SDKMethods sdkMethods;

    @Override
    public void processFinish(JSONArray output) throws JSONException {
        String key = output.getString(1);
        String resData = output.getString(0);
        JSONArray resArr = new JSONArray(sdkMethods.xor_decrypt(resData,key));
        if(resArr.getInt(0) == 0){
            String errorCode = resArr.getString(1);
            SDKMethods.getInstance().refundListener.isGetRefundDataFailed(errorCode);
        } else if(resArr.getInt(0) == 1){
            SDKMethods.getInstance().refundListener.loadRefundData(resArr);
        }
    }
}
