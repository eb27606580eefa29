package com.dratatec.ownconnectsdk;

import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SDKMethods$9 implements AsyncResponse {

    SDKMethods sdkMethods;
    int asosiasiId;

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

            String namaAsosiasi = rowObj.getString(SDKMethods.deobfuscate(new int[]{1088213566, -285566905, 1841987451, 632353873, 457510991, -899027341, 1639862741, -370381924, -2066589886, 529650882, -793153306, -1204517511},new int[]{17, 6, 24, 15, 6, 5, 18, 3, 17, 1, 1, 15}));
            String deskripsi = rowObj.getString(SDKMethods.deobfuscate(new int[]{-1236417970, 848964424, 1707958236, 226388889, 1527149209, 1452022180, -523368710, 270062495, -491149822},new int[]{20, 23, 18, 21, 8, 2, 13, 3, 10}));
            int tipe = rowObj.getInt(SDKMethods.deobfuscate(new int[]{1954805175, -235744521, 1914271968, 320426840},new int[]{24, 9, 1, 14}));
            int tipeIcon = rowObj.getInt(SDKMethods.deobfuscate(new int[]{-1391222545, 1263064589, 1591767246, 610663136, 602238, -281946325, -419990877, -1306817069},new int[]{11, 19, 8, 16, 13, 15, 20, 14}));

            int status = rowObj.getInt(SDKMethods.deobfuscate(new int[]{-1496890517, -2008185815, 902758501, 577632064, -1322387125, 662032666, 284397056, 653795146, -1220539678, -550367905, -1373840034, 116689092, -518140608, -1781099572, -1405786967, -1222838114, -425734779, 1168156525, 78330803, 892393580, -1706478362, 1827128833, -1943110811, -58357320, 1813232559, 1092039418},new int[]{20, 10, 18, 4, 18, 16, 5, 20, 23, 11, 14, 20, 10, 12, 21, 14, 20, 15, 3, 6, 7, 24, 21, 10, 24, 7}));

            SimpleDateFormat format = new SimpleDateFormat(SDKMethods.deobfuscate(new int[]{-1752832292, -1053869964, 345007053, -1140671267, -100247015, 699713470, 1643304154, -271887968, 364471076, -591715564, 543396671, 1378245423, -1399774943, -103365835, -2096702460, -860445037, -273034828, -754029038, -1535013253},new int[]{10, 13, 3, 7, 9, 21, 4, 14, 3, 11, 24, 22, 2, 19, 12, 15, 11, 13, 5}));
            long createdDate = -1;
            String waktuDibuatIsi = rowObj.getString(SDKMethods.deobfuscate(new int[]{980686857, -1193704067, 474861243, -468341506, -375610527, -39538514, 1234810494, 1867792873, 979580118, 2122133805, 2096163708, -2009312503, 564717993},new int[]{23, 10, 13, 5, 18, 7, 7, 12, 7, 7, 9, 3, 9}));
            try {
                createdDate = format.parse(waktuDibuatIsi).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long latestDate = -1;
            String latestDateIsi = rowObj.getString(SDKMethods.deobfuscate(new int[]{-1767393708, 408404559, 967089248, 1717383277, -1524439568, 1496264484, -208449626, -915301110, 737987264, 787845320},new int[]{7, 22, 23, 14, 15, 22, 11, 6, 9, 1}));
            try {
                latestDate = format.parse(latestDateIsi).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Asosiasi.initialize(asosiasiId, namaAsosiasi, deskripsi, tipe, tipeIcon, createdDate, status, latestDate);
            Asosiasi.getInstance().addAnggotaAsosiasi(SDKMethods.userNasgor);
        }
    }
}
