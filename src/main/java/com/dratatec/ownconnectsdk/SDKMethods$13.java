package com.dratatec.ownconnectsdk;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

final class SDKMethods$13 implements AsyncResponse {

    SDKMethods sdkMethods;
    int jumlahBahan;
    int level;

    @Override
    public void processFinish(JSONArray output) throws JSONException {
        String key = output.getString(1);
        String resData = output.getString(0);
        JSONArray resArr = new JSONArray(sdkMethods.xor_decrypt(resData,key));
        if(resArr.getInt(0) == 0){
            String errorCode = resArr.getString(1);
            String errorMessage = SDKMethods.getInstance().checkErrorCode(errorCode);
            Toast.makeText(SDKMethods.context, errorMessage, Toast.LENGTH_SHORT).show();
        } else if(resArr.getInt(0) == 1){
            SDKMethods.userNasgor.setLevel(level);
            SDKMethods.userNasgor.setJumlahBahan(jumlahBahan);
        }
    }
}
