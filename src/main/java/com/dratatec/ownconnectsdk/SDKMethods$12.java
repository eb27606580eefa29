package com.dratatec.ownconnectsdk;

import android.content.SharedPreferences;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

final class SDKMethods$12 implements AsyncResponse {

    SDKMethods sdkMethods;

    @Override
    public void processFinish(JSONArray output) throws JSONException {
        String key = output.getString(1);
        String resData = output.getString(0);
        JSONArray resArr = new JSONArray(sdkMethods.xor_decrypt(resData,key));

        if(resArr.getInt(0) == 1){
            SharedPreferences.Editor editor = SDKMethods.sharedpreferences.edit();
            editor.clear();
            editor.apply();
            SDKMethods.isLogin = false;

            SDKMethods.getInstance().signOffListener.isSignOffSuccess();

            String errorMessage = SDKMethods.getInstance().checkErrorCode(SDKMethods.deobfuscate(new int[]{650851171, -924963673, -1524603023, 1873458436, 1415973189, -399296337, 697064999, 455813498, 835299974, 805024857, 1636989386, -531659315, -1452685472, -1112428335},new int[]{3, 17, 8, 24, 16, 15, 13, 19, 18, 7, 24, 2, 16, 10}));
            Toast.makeText(SDKMethods.context, errorMessage, Toast.LENGTH_SHORT).show();

        } else if(resArr.getInt(0) == 0){
            String errorCode = resArr.getString(1);
            SDKMethods.getInstance().signOffListener.isSignOffFailed(errorCode);

            String errorMessage = sdkMethods.checkErrorCode(errorCode);
            Toast.makeText(SDKMethods.context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
