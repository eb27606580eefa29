package com.dratatec.ownconnectsdk;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SDKMethods$10 implements AsyncResponse {

    int userId;
    SDKMethods sdkMethods;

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
            JSONObject rowObj = resArr.getJSONArray(2).getJSONObject(0);

            String username = rowObj.getString(SDKMethods.deobfuscate(new int[]{1301200376, 1938606037, 1523685262, -1711246667, 4305564, 260845295, 1005958876, 1771392163},new int[]{13, 24, 10, 8, 1, 13, 7, 18}));
            int jabatan = rowObj.getInt(SDKMethods.deobfuscate(new int[]{-321469188, 395975034, -178543142, -1826024398, -1236014996},new int[]{12, 6, 2, 19, 23}));
            int level = rowObj.getInt(SDKMethods.deobfuscate(new int[]{785680378, -1317461781, 776935131, -1794844559, 901322822, 1752165017, -1239742372, 1481450279, 323816330, -322745024, -1529051730},new int[]{17, 1, 1, 9, 6, 24, 5, 22, 13, 17, 17}));

            Asosiasi.getInstance().addAnggotaAsosiasi(new UserNasgor(userId, username, jabatan, 1, 2, level, 0));
        }
    }
}
