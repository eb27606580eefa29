package com.dratatec.ownconnectsdk;

import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;

final class SDKMethods$15 implements AsyncResponse {

    SDKMethods sdkMethods;
    String message;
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
            String date = resArr.getString(1);
            SimpleDateFormat format = new SimpleDateFormat(SDKMethods.deobfuscate(new int[]{-1752832292, -1053869964, 345007053, -1140671267, -100247015, 699713470, 1643304154, -271887968, 364471076, -591715564, 543396671, 1378245423, -1399774943, -103365835, -2096702460, -860445037, -273034828, -754029038, -1535013253},new int[]{10, 13, 3, 7, 9, 21, 4, 14, 3, 11, 24, 22, 2, 19, 12, 15, 11, 13, 5}));
            long createdDate = -1;
            try {
                createdDate = format.parse(date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            new ChatAsosiasi(SDKMethods.userNasgor, createdDate, 1, message);
        }
    }
}
