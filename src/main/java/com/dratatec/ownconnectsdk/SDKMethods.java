package com.dratatec.ownconnectsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKMethods {

    public static SDKMethods Instance;

    /*
     * DO NOT EDIT
     * INTERNAL VARIABLE
     */
    static Context context;

    public static SharedPreferences sharedpreferences;

    public static int idUserNasgor = -1;
    public static String username = deobfuscate(new int[]{}, new int[] {});
    public static int idUser = -1;
    public static int idGame = -1;
    public static boolean isLogin;

    public static UserNasgor userNasgor;

    Map<String, String> errorCodes = new HashMap<>();

    LoginAndRegisterListener loginAndRegisterListener;
    SignOffListener signOffListener;
    ReportListener reportListener;
    VoucherListener voucherListener;
    IAPListener iapListener;
    ScoreListener scoreListener;
    SavedDataListener savedDataListener;

    RefundListener refundListener;

    private SDKMethods(Context c){
        context = c;
        Connect.setContext(context);
        sharedpreferences = context.getSharedPreferences(deobfuscate(new int[]{-412332442, -880066037, 949358854, 1781275797, -1234806851, 842591453, 1805413251, 1853059661, 93846247, -1365669480},new int[]{5, 11, 12, 6, 12, 23, 3, 8, 18, 14}), Context.MODE_PRIVATE);
        dbHelper = new DBHelper(context);
        initErrorCodes();
    }

    public static void Initialize(Context _context){
        Instance = new SDKMethods(_context);
    }

    public static SDKMethods getInstance(){
        if (Instance == null) {
            Instance = new SDKMethods(context);
        }
        return Instance;
    }

    // each byte is the matching value shifted right (unsigned) by the matching shift
    public static String deobfuscate(int[] values, int[] shifts) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) (values[i] >>> shifts[i]);
        }
        return new String(bytes);
    }

    public void login(String gameName){
        if(sharedpreferences.getString(deobfuscate(new int[]{-1556414779, 154775503, -1059611241, -148137421, -1418842964, 1481635338, 1399374519, -1397932618},new int[]{15, 15, 2, 20, 16, 22, 19, 21}), null) != null && sharedpreferences.getString(deobfuscate(new int[]{-612183606, -754013950, -1313971613, -259089153, -1396391697, -1072640529, -104254677, -1712569968},new int[]{19, 19, 13, 6, 1, 5, 18, 2}), null) != null){
            System.out.println("PRINT SP "+sharedpreferences.getString(deobfuscate(new int[]{-1556414779, 154775503, -1059611241, -148137421, -1418842964, 1481635338, 1399374519, -1397932618},new int[]{15, 15, 2, 20, 16, 22, 19, 21}), null));

            String url = Connect.host + deobfuscate(new int[]{-1101307052, -723062663, 2029416968, -338007071, 568948462, 97453758, -776465565, 2069218946, -1531506738},new int[]{11, 12, 12, 14, 4, 21, 15, 4, 12});

            JSONArray postData = new JSONArray();
            JSONObject objData = new JSONObject();
            try {
                objData.put(deobfuscate(new int[]{-1556414779, 154775503, -1059611241, -148137421, -1418842964, 1481635338, 1399374519, -1397932618},new int[]{15, 15, 2, 20, 16, 22, 19, 21}), sharedpreferences.getString(deobfuscate(new int[]{-1556414779, 154775503, -1059611241, -148137421, -1418842964, 1481635338, 1399374519, -1397932618},new int[]{15, 15, 2, 20, 16, 22, 19, 21}), null));
                objData.put(deobfuscate(new int[]{-612183606, -754013950, -1313971613, -259089153, -1396391697, -1072640529, -104254677, -1712569968},new int[]{19, 19, 13, 6, 1, 5, 18, 2}), sharedpreferences.getString(deobfuscate(new int[]{-612183606, -754013950, -1313971613, -259089153, -1396391697, -1072640529, -104254677, -1712569968},new int[]{19, 19, 13, 6, 1, 5, 18, 2}), null));
                objData.put(deobfuscate(new int[]{-1277140683, -1417657109, -1795992878, 383144456, -215196056, -1106662940},new int[]{8, 19, 1, 17, 19, 2}), gameName);
                postData.put(objData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String key = randomString(25);
            String data = xor_encrypt(postData.toString(), key);

            String[] postName = {deobfuscate(new int[]{1092637908, 1857146610, 1725880733, 922882107},new int[]{1, 10, 17, 23}), deobfuscate(new int[]{-1963015335},new int[]{3})};
            String[] postVal = {data, key};

            Connect.getDataWithPOSTJson(new AsyncResponse() {
                @Override
                public void processFinish(JSONArray output) throws JSONException {

                    String key = output.getString(1);
                    String resData = output.getString(0);
                    JSONArray resArr = new JSONArray(xor_decrypt(resData,key));
                    if(resArr.getInt(0) == 0){
                        String errorCode = resArr.getString(1);
                        getInstance().loginAndRegisterListener.isLoginFailed(errorCode);

                        String errorMessage = checkErrorCode(errorCode);
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();

                        Intent i = new Intent(context, LoginActivity.class);
                        i.putExtra(deobfuscate(new int[]{-1963122439, 1804847644, 731010356, 2127565954, -1245557772, -224359448, -245805928},new int[]{7, 5, 14, 2, 8, 9, 16}), gameName);
                        context.startActivity(i);
                        return;
                    } else if (resArr.getInt(0) == 1 ){
                        JSONArray arrData = resArr.getJSONArray(1);
                        String errorMessage;

                        if(resArr.optInt(2) > 0){
                            idUserNasgor = resArr.getInt(2);
                            userNasgor = new UserNasgor(idUserNasgor, sharedpreferences.getString(deobfuscate(new int[]{-1556414779, 154775503, -1059611241, -148137421, -1418842964, 1481635338, 1399374519, -1397932618},new int[]{15, 15, 2, 20, 16, 22, 19, 21}), username), -1, -1, -1, 0, 0);
                        }

                        if(arrData.length() == 6){
                            idGame = arrData.getInt(4);

                            errorMessage = checkErrorCode(arrData.getString(5));

                            if (arrData.get(5).equals(deobfuscate(new int[]{1596286437, 1611876408, -952685860, -205486514},new int[]{8, 11, 15, 5}))) {
                                String resultUserId = arrData.getString(1);
                                idUser = Integer.parseInt(resultUserId);
                                isLogin = false;
                                idUser = Integer.parseInt(resultUserId);
                                getInstance().loginAndRegisterListener.isLoginNotActivated(arrData);
                            } else if (arrData.get(5).equals(deobfuscate(new int[]{-1997121983, 856903205, -1498751604, 407790158},new int[]{12, 11, 9, 9})) ) {
                                String resultUserId = arrData.getString(1);
                                idUser = Integer.parseInt(resultUserId);
                                isLogin = false;
                                idUser = Integer.parseInt(resultUserId);
                                getInstance().loginAndRegisterListener.isLoginBanned(arrData);
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else if(arrData.length() == 5){
                            String resultUsername = arrData.getString(0);
                            String resultUserId = arrData.getString(1);

                            if(idUser > 0 && !(Integer.parseInt(resultUserId) == idUser)){
                                dbHelper.clearDB();
                            }

                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString(deobfuscate(new int[]{-929403021, 1690146832, 2102741145, -1701939061, 1703962794, -642166990},new int[]{14, 24, 18, 13, 24, 15}), resultUserId);
                            editor.putString(deobfuscate(new int[]{460618140, 1642191476, 1817556646, -808656189},new int[]{19, 24, 7, 1}), resultUsername);
                            editor.putString(deobfuscate(new int[]{-1556414779, 154775503, -1059611241, -148137421, -1418842964, 1481635338, 1399374519, -1397932618},new int[]{15, 15, 2, 20, 16, 22, 19, 21}), sharedpreferences.getString(deobfuscate(new int[]{-1556414779, 154775503, -1059611241, -148137421, -1418842964, 1481635338, 1399374519, -1397932618},new int[]{15, 15, 2, 20, 16, 22, 19, 21}), null));
                            editor.putString(deobfuscate(new int[]{-612183606, -754013950, -1313971613, -259089153, -1396391697, -1072640529, -104254677, -1712569968},new int[]{19, 19, 13, 6, 1, 5, 18, 2}), sharedpreferences.getString(deobfuscate(new int[]{-612183606, -754013950, -1313971613, -259089153, -1396391697, -1072640529, -104254677, -1712569968},new int[]{19, 19, 13, 6, 1, 5, 18, 2}), null));
                            editor.apply();

                            idGame = arrData.getInt(4);

                            isLogin = true;
                            idUser = Integer.parseInt(resultUserId);
                            username = sharedpreferences.getString(deobfuscate(new int[]{-1556414779, 154775503, -1059611241, -148137421, -1418842964, 1481635338, 1399374519, -1397932618},new int[]{15, 15, 2, 20, 16, 22, 19, 21}),deobfuscate(new int[]{}, new int[] {}));

                            getInstance().loginAndRegisterListener.isLoginSuccess(arrData);
                            errorMessage = getInstance().checkErrorCode(deobfuscate(new int[]{1632586160, 2003780027, 584410921, 1013032565, 423054858, 1388611051, -1914293518, -1984346023, 1701361764, -20403145, 1196399843, 1766994991, 390967332},new int[]{2, 16, 8, 10, 15, 17, 7, 15, 16, 5, 6, 24, 10}));

                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }, url, postName, postVal);
        } else {
            System.out.println("PRINT SP KOSONG "+ sharedpreferences.getString(deobfuscate(new int[]{-1556414779, 154775503, -1059611241, -148137421, -1418842964, 1481635338, 1399374519, -1397932618},new int[]{15, 15, 2, 20, 16, 22, 19, 21}), null));

            Intent i = new Intent(context, LoginActivity.class);
            i.putExtra(deobfuscate(new int[]{-1963122439, 1804847644, 731010356, 2127565954, -1245557772, -224359448, -245805928},new int[]{7, 5, 14, 2, 8, 9, 16}), gameName);
            context.startActivity(i);
        }
    }


    public void contactUs(String game, int world){
        Intent i = new Intent(context, ContactActivity.class);
        i.putExtra(deobfuscate(new int[]{-1277140683, -1417657109, -1795992878, 383144456, -215196056, -1106662940},new int[]{8, 19, 1, 17, 19, 2}), game);
        i.putExtra(deobfuscate(new int[]{-929403021, 1690146832, 2102741145, -1701939061, 1703962794, -642166990},new int[]{14, 24, 18, 13, 24, 15}), world);

        context.startActivity(i);
    }


    public void checkVoucher(String game, String code, int world, String email, String phone) {

        String url = Connect.host + deobfuscate(new int[]{1192911625, -16400933, 1966472228, -466879578, -1127191486, -1209249141, 305598472, -2000481863, 1921132733},new int[]{8, 10, 24, 3, 5, 23, 15, 12, 2}) + game;

        JSONArray postData = new JSONArray();
        JSONObject objData = new JSONObject();
        try {
            objData.put(deobfuscate(new int[]{-1277140683, -1417657109, -1795992878, 383144456, -215196056, -1106662940},new int[]{8, 19, 1, 17, 19, 2}), code);
            objData.put(deobfuscate(new int[]{-929403021, 1690146832, 2102741145, -1701939061, 1703962794, -642166990},new int[]{14, 24, 18, 13, 24, 15}), world);
            objData.put(deobfuscate(new int[]{1378990183, 117199077, 1409177432, 391578510, 1870026300, 1775999721},new int[]{15, 20, 4, 12, 24, 14}), phone);
            objData.put(deobfuscate(new int[]{484290217, -302034133, 511548554, -349280683, 200711734},new int[]{14, 3, 6, 13, 12}), email);
            postData.put(objData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String key = randomString(25);
        String data = xor_encrypt(postData.toString(), key);

        String[] postName = {deobfuscate(new int[]{1092637908, 1857146610, 1725880733, 922882107},new int[]{1, 10, 17, 23}), deobfuscate(new int[]{-1963015335},new int[]{3})};
        String[] postVal = {data, key};

        Connect.getDataWithPOSTJson(new AsyncResponse() {
            @Override
            public void processFinish(JSONArray output) throws JSONException {

                String key = output.getString(1);
                String resData = output.getString(0);
                JSONArray resArr = new JSONArray(xor_decrypt(resData,key));
                int resStatus = resArr.getInt(0);

                if(resStatus == 0){
                    String errorCode = resArr.getString(1);
                    getInstance().voucherListener.isVoucherNotValid(errorCode);
                } else if(resStatus == 1){
                    String errorCode = resArr.getString(1);
                    getInstance().voucherListener.isVoucherValid(errorCode);
                }
            }
        }, url, postName, postVal);
    }

    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    public void setLoginAndRegisterListener(LoginAndRegisterListener loginAndRegisterListener) {
        this.loginAndRegisterListener = loginAndRegisterListener;
    }

    public void setSignOffListener(SignOffListener signOffListener) {
        this.signOffListener = signOffListener;
    }

    public void setVoucherListener(VoucherListener voucherListener) {
        this.voucherListener = voucherListener;
    }

    public void setIapListener(IAPListener iapListener) {
        this.iapListener = iapListener;
    }

    public String randomString(int len) {
        Random rnd = new Random();
        StringBuilder sb = new StringBuilder();
        while (sb.length() < len) {
            // random character from '0' to '['
            Character randomChar = (char) (rnd.nextInt(44) + 48);

            // each character is used only once
            if (sb.indexOf(randomChar.toString()) >= 0)
                continue;
            //apend random char
            sb.append(randomChar);
        }
        return sb.toString();
    }

    public String xor_encrypt(String message, String encryptKey) {

        if(message == null || encryptKey == null) return null;

        try {
            char[] key = encryptKey.toCharArray();
            char[] msg = message.toCharArray();

            int msgLen = msg.length;
            int keyLen = key.length;
            char[] newMsg = new char[msgLen];
            for (int i = 0; i < msgLen; i++) {
                newMsg[i] = (char)(msg[i] ^ key[i % keyLen]);
            }
            String encrypted = new String(newMsg);
            return new String(Base64.encodeToString(encrypted.getBytes(), Base64.NO_WRAP));
        } catch (Exception e){

        }
        return null;
    }

    public String xor_decrypt(String message, String decryptKey) {

        if(message == null || decryptKey == null) return null;

        try {
            char[] key = decryptKey.toCharArray();

            String messageBase64 = new String(Base64.decode(message, Base64.NO_WRAP));

            char[] msg = messageBase64.toCharArray();

            int msgLen = msg.length;
            int keyLen = key.length;
            char[] newMsg = new char[msgLen];
            for (int i = 0; i < msgLen; i++) {
                newMsg[i] = (char)(msg[i] ^ key[i % keyLen]);
            }
            return new String(newMsg);

        } catch (Exception e){

        }
        return null;
    }

    public static String xor_encrypt_2(String message, String encryptKey) {

        if(message == null || encryptKey == null) return null;

        String decrypted = new String(message);
        byte[] decryptedByte = new byte[0];
        try {
            decryptedByte = decrypted.getBytes(deobfuscate(new int[]{-1588277846, 1602918712, 1903633260, 95328773, -1035843358},new int[]{18, 13, 7, 21, 2}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String decryptedBase64 = Base64.encodeToString(decryptedByte, Base64.NO_WRAP);


        char[] key = encryptKey.toCharArray();
        char[] msg = decryptedBase64.toCharArray();

        int msgLen = msg.length;
        int keyLen = key.length;
        char[] newMsg = new char[msgLen];
        for (int i = 0; i < msgLen; i++) {
            newMsg[i] = (char)(msg[i] ^ key[i % keyLen]);
        }
        String encrypted = new String(newMsg);

        byte[] encryptedByte = new byte[0];
        try {
            encryptedByte = encrypted.getBytes(deobfuscate(new int[]{-1588277846, 1602918712, 1903633260, 95328773, -1035843358},new int[]{18, 13, 7, 21, 2}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(encryptedByte, Base64.NO_WRAP);

    }

    public static String xor_decrypt_2(String message, String decryptKey) {

        if(message == null || decryptKey == null) return null;

        try {
            char[] key = decryptKey.toCharArray();
            char[] msg = new String(Base64.decode(message,Base64.NO_WRAP)).toCharArray();

            int msgLen = msg.length;
            int keyLen = key.length;
            char[] newMsg = new char[msgLen];
            for (int i = 0; i < msgLen; i++) {
                newMsg[i] = (char)(msg[i] ^ key[i % keyLen]);
            }
            return new String(Base64.decode(new String(newMsg),Base64.NO_WRAP));
        } catch (Exception e){
        }
        return null;
    }

    // SQL USAGE
    private DBHelper dbHelper;

    private void initErrorCodes() {
        for(int i = 1; i <= 8; i++){
            errorCodes.put(deobfuscate(new int[]{934463818},new int[]{15})+i, deobfuscate(new int[]{1688554296, 854129705, -1605950037, 215239339, -1362890166, -1016818521, 1872602256, -1963640569, 1569907139, -1285221732, -416278531, 1355648049, 1187914376, -1868910429, -1318137489, -20725520, 1716809297, 195592271, -1147637696, -1498992769, -158133719, -1592731486, 1617019197, -1651817749, -2115090768, 191901846, 1891593976, 604737560, 422473177, 1775838872, -1517314953, -9496163, 113585900, 1964531207, -1690037093, 1824670275, 1482188677, 585528250, 1655517403},new int[]{12, 23, 12, 17, 17, 16, 10, 3, 14, 16, 20, 5, 20, 7, 9, 17, 8, 22, 1, 17, 20, 9, 16, 11, 4, 7, 8, 21, 22, 24, 18, 16, 17, 14, 13, 24, 22, 12, 13}));
        }
        errorCodes.put(deobfuscate(new int[]{193849035, -686437677, -1107600693, 304937918, -1985901533},new int[]{1, 10, 1, 13, 11}), deobfuscate(new int[]{1085113994, 562797437, -331388060, 1119958263, 1045874369, -1714354437, 1891186510, 1766115103, -1172409563, 1814286998, 449573458, -1190902935, -994587724, -1301529841, -212135368, -216425894, -1261839757},new int[]{1, 6, 21, 7, 4, 11, 4, 24, 3, 21, 22, 19, 3, 3, 14, 6, 17}));
        errorCodes.put(deobfuscate(new int[]{1639338235, 1372417631, 642145958, 1290811977, 51409},new int[]{12, 5, 12, 21, 10}), deobfuscate(new int[]{-301443926, -979569094, 1699092562, 1706945765, -1686061942, -1608315981, -355620772, 1705530510, 547326541, 1706092900, -1152832371, 697907641, -1737868657, 93205718, 543566811, 1072596274, 1121412386, -1905189699, 537672082, 1032145710, 1905449580, 480156239, -2096142638},new int[]{1, 14, 24, 1, 22, 11, 13, 24, 24, 9, 19, 14, 22, 1, 24, 13, 8, 6, 7, 3, 18, 6, 19}));
        errorCodes.put(deobfuscate(new int[]{-430568428, -316449627, 1824568042, 1773063951, 1781789793},new int[]{20, 6, 7, 9, 16}), deobfuscate(new int[]{-1247235940, -576342616, 1770461327, 1937983942, 756112179, 105973713, 12917359, -1430837159, 2075422014, -1993961436, -1000413281, -1511601240, 821922953, 2007485493, 282097761, 276469145, 1546706991, 1856813769, -496087090, -1007822795, -1624209373, -1927103676, 768839761, 509948104, -694607669, -2038595941, -743508438, 886896219, -140590273, 2094719626, -630441236, 1838908938, -367484177, 1518472160, 1425995007, -993471961, 1526965339, 1631164486, -466339425, -1002530075, -175881448, -1220758500, -1403428341, 1420415853, 242263634, 1821670644, -50655977, 1456890460, -1817250940, -1229188075, 15465862, 476847547, 548880193, 2000044281, 204699841, 1691272614, 981378719, 1510851535, -1681025918, 219129422, -898845817, 1391554010, 216085834, 1814182711, -361419555, -801012081, 1141615320, -124308686, -1707186752, 120449243, -1916694369, -1738312892, 119069559, 210343644, -1222581168, 2043857078, -665915576, -2027364933, 239193581, -331641341, 1181298894, -264639880, -1169466161, -794978435, 192933053, 116258249, -1289523806, 1950388199, 813475277, -458433846, -600977948, 653528764, 1048252412, 1311460472, 2130502721, 2018864295, -1031809324, -1235707198, 1432982873, -192203063, 1118965538, -1658651952, 1708224561, 1339472183, 965463612, 1710266274, -1264178114, 1970756665, -875632245},new int[]{13, 10, 18, 11, 6, 11, 6, 15, 5, 7, 9, 3, 5, 5, 17, 23, 22, 13, 13, 13, 15, 3, 7, 1, 20, 20, 19, 17, 9, 14, 13, 14, 4, 12, 22, 9, 22, 24, 15, 6, 18, 23, 4, 3, 4, 24, 11, 17, 19, 20, 2, 2, 24, 15, 11, 17, 4, 13, 2, 4, 13, 5, 21, 21, 1, 17, 11, 12, 8, 20, 21, 22, 6, 10, 16, 9, 22, 2, 17, 5, 7, 15, 6, 4, 19, 2, 19, 17, 2, 1, 10, 5, 11, 11, 1, 5, 4, 1, 16, 4, 12, 22, 24, 7, 23, 24, 12, 12, 9}));
        errorCodes.put(deobfuscate(new int[]{-1997121983, 856903205, -1498751604, 407790158},new int[]{12, 11, 9, 9}), deobfuscate(new int[]{-2009290958, 1074487134, 1806217857, -1435578410, 1208224049, -701288268, 862999772, -491621880, 784587692, 1067221191, -1913688623, -1860368802, 330132550, 1064616586, 437232922, -111975418, 748278356, -1761415899, -1871151028, -1297774399, -1067360413, -1682478189, 1706638973, -1293922395, 1556612016},new int[]{21, 11, 19, 16, 13, 7, 19, 15, 17, 10, 2, 4, 8, 9, 22, 5, 21, 5, 10, 10, 16, 22, 18, 23, 17}));
        errorCodes.put(deobfuscate(new int[]{1596286437, 1611876408, -952685860, -205486514},new int[]{8, 11, 15, 5}), deobfuscate(new int[]{-1971085058,903955065,1525311555,-762457212,1814038006,821828913,929294284,421065100,28008759,-1979180604,2066004360,-659807442,-344872525,791811930,-613015955,-468863069,-2079729557,2003551313,1018419021,-212986390,-1986300583,-467629351,-2094497058,-152520234,158952968,-781973161,1966512116,1168980037,-893069626,735470067,880654970,-1198689461,-2055857735,-15901815,1444944621,215693485,2142624087,-680743188,208036319,171302503,198663788,1618551214,-1107335803,1234754855,-1905484672,-1707729638,296348506,745960655,1360681166,743926795,1287800586,158961270,1865716055,-379451630,-1156730696,-1492736620,-1813760435,-128502393,1822961256,-23173294,347798738,75727528,1816117157,2068765271,990231444,-1695398083,-862842995,888332269,594995977,1538426098,-284789936,759842816,-1218441582,1704327277,-485304140,511252871,-1342117049,538661445,-1910665068,1687112522,1935442035,1773486472,620318300,1181460178,-417731138,735596096,584473999,684386649,-442089180,-1838840893,-1058687423,1798348805,1384987572,-142232679,1329727902,92782098,-40587823,-1305815149,-1329201823},new int[]{17,23,17,13,16,23,23,22,8,14,2,3,2,4,22,21,6,16,4,19,18,21,10,9,8,13,20,13,4,8,23,13,12,6,16,17,6,16,8,15,12,2,2,9,2,12,3,8,14,12,17,5,15,12,13,2,7,2,24,4,1,18,24,19,10,22,12,17,3,22,12,6,5,24,9,2,3,24,10,3,19,24,5,1,5,1,17,17,9,16,10,15,13,10,12,18,5,23,23}));
        errorCodes.put(deobfuscate(new int[]{-886107515, 1773964149, 1505426564, 921707623},new int[]{19, 24, 18, 1}), deobfuscate(new int[]{-2002941287, -1698486295, 2051824942, -1311212040, -697415618, 1066216399, 2125398407, -860653909, 376729749, -1308422632, -1586718456, 1811176003, -1529149835, -846825074, -73892475, 1972851875, -1248836375, 2061069131, -1331069482, -1447451968, -503118416, -1053175872, -947840955, 361457571, 95477692, 871442048},new int[]{21, 17, 6, 14, 6, 3, 2, 11, 20, 20, 6, 6, 17, 18, 19, 24, 23, 8, 23, 18, 20, 10, 6, 11, 15, 4}));
        errorCodes.put(deobfuscate(new int[]{-873902901, -1265263701, 1853102516, 1293502642},new int[]{1, 23, 24, 22}), deobfuscate(new int[]{353809120, 1708525786, -1394840823, 1250308518, 453400035, -585333887, -1070231772, 1670780784, -1914381203, -1714291601, 1327765935, 1816528073, -315651381, 438885184, 370775912, 1584618568, -1380592065, 409695541, -99840647, 1458967309, -2068007044, 552259364, -1365616414, 882524358, 842827564, -1425331978, -246196074, 1880127599, 927407722, -1409918614, -522787655, -105060792, 1262772553, -2037523047, 647656649, -1162831060, -120251253},new int[]{18, 1, 3, 2, 22, 10, 5, 12, 9, 22, 13, 1, 21, 6, 20, 16, 10, 16, 5, 3, 7, 24, 21, 14, 23, 19, 11, 15, 20, 6, 9, 4, 8, 2, 8, 15, 6}));
        errorCodes.put(deobfuscate(new int[]{-1659688816, 657778930, -1993486038, -721967446},new int[]{11, 15, 13, 5}), deobfuscate(new int[]{1426275617, 88239160, -90321817, -415540974, 1734915954, 1506655953, -1667235222, 825371045, 1762199172, -1743206940, 203261455, 1859143158, -2071140691, 37786332, -960496859, -631892914, -1341276969, 1295233246, -589492400, -756351125, -1033675105, 1446427351, 1614070727, -181234828, -937286730, -581046657, -323395177, -1620288474, -1987666845, -1045620793},new int[]{20, 5, 10, 20, 4, 10, 22, 15, 11, 2, 10, 24, 13, 17, 3, 22, 13, 7, 22, 17, 11, 12, 9, 3, 22, 5, 8, 16, 18, 13}));
        errorCodes.put(deobfuscate(new int[]{-1397067586, 418723842, 521061248, 468915344},new int[]{21,22,3,12}), deobfuscate(new int[]{697006993, -1295177188, 1823437689, 2096302578, -1321515210, -546578186, -731779120, -1272065578, 38012715, 1775509123, 1865953435, -1000018724, 1639048893, -996552020, 84914580, 418005206, 1694034322, 450454990, 800070792, -1609579677, 220869280, -1816513774, -425813831, 736192757, -779189229, 1891283748, 1635683900, 1546923267, 140333419, -1414084619, -722553780},new int[]{23,13,24,11,11,16,16,13,13,18,15,16,24,10,2,9,9,14,6,3,7,3,20,8,5,3,24,5,14,12,13}));
        errorCodes.put(deobfuscate(new int[]{1632586160, 2003780027, 584410921, 1013032565, 423054858, 1388611051, -1914293518, -1984346023, 1701361764, -20403145, 1196399843, 1766994991, 390967332},new int[]{2, 16, 8, 10, 15, 17, 7, 15, 16, 5, 6, 24, 10}), deobfuscate(new int[]{-397830609, 1774305157, 1744132415, -2041886018, 1785650293, -484178219, 824330855, -1398538921, 480634881, -450598844, 2118134841, 1850834382, 1944532160, -2001193418},new int[]{13, 10, 24, 11, 16, 13, 23, 21, 22, 8, 5, 2, 7, 7}));
        errorCodes.put(deobfuscate(new int[]{650851171, -924963673, -1524603023, 1873458436, 1415973189, -399296337, 697064999, 455813498, 835299974, 805024857, 1636989386, -531659315, -1452685472, -1112428335},new int[]{3, 17, 8, 24, 16, 15, 13, 19, 18, 7, 24, 2, 16, 10}), deobfuscate(new int[]{-347320810, -23478570, -1276725080, -868403213, -1291967079, 1714952217, -1609809849, -433785644, -161507015, 1983041119, 374905403, 1019557254, -1489235283, -709516199, 1278627478},new int[]{16, 10, 23, 7, 2, 24, 9, 20, 20, 5, 6, 2, 20, 10, 15}));
        errorCodes.put(deobfuscate(new int[]{-946932129, 1580603135, -1189599429, 587610366},new int[]{4, 12, 4, 13}), deobfuscate(new int[]{172655922, -1465572670, 1652997230, 1004039724, -1653127851, 1873867796, 540475982, 1059084013, 549630496, 1679842194, -668292316, 1616168468, 842047749, -599165851, -1826658019, -179322074, 883011722, 897889853, -711542527, -516499748, 127292506, -1418876641, -639808051, 1651958021, -535978188, -1273122975, -1325595437, -1910682767, 762149554, 1113089199, -1548744261, 1679523943, -1024729564, -2051339639, 1927093107, -580955584, 490070027, 570599106, 1538110181, 1514971881, -340325218, 1834384899, -1494595990, 843248837, 1029342744, 1531389510, 472092791, 1572477513, 799132535, -525517477},new int[]{16, 1, 24, 14, 12, 15, 15, 16, 17, 6, 3, 4, 3, 8, 8, 3, 7, 23, 3, 12, 12, 19, 14, 12, 10, 10, 1, 3, 21, 14, 2, 21, 17, 18, 14, 22, 15, 20, 13, 13, 15, 12, 17, 1, 4, 19, 7, 6, 3, 13}));
        errorCodes.put(deobfuscate(new int[]{-430579340, 1824705599, 1494456975, -1721487514},new int[]{20, 17, 11, 23}), deobfuscate(new int[]{1480891965, 19979651, 1854477701, -1721660065, -1829140443, -103160343, -1964234427, -529762592, 326936783, 16822997, -460580547, -2036678629, 1288437587, -530316095, -911877617, -527049422, -1337380601, -2103364165, 1864890643, -1538268259, -1225763821, -1830968348, 1128204754},new int[]{16, 15, 21, 16, 6, 10, 13, 4, 1, 19, 6, 20, 17, 16, 18, 6, 3, 7, 24, 3, 20, 17, 19}));
        errorCodes.put(deobfuscate(new int[]{-349614857, -1095946076, -1603021838, 2002707046},new int[]{19, 7, 16, 1}), deobfuscate(new int[]{-551249659, -1025680198, 1679265710, -236797261, 273059662, 1268432465, -1641485705, 1820658470, -1327189019, 426274908, -172339070, -1954252265, 780969699, -1781921859, -1217808504, -1800358339, -963830010, 456663119, 114693359, 418481747, 1734799203, 761477213, 758642337, 954609855, -1875191328, 638980391, -1181649497, -1045036484, -920842181, -429180060, -1532740865, 730181496, 1878630913, -1284228933, 2113290347, 1515151367, 729115671, 607480136, 552701216, 778088238, -840033931, 1427669022, 212112560, 445947313, -1146482201, 1457220031, 901412288, 1642506213, -155438966},new int[]{2, 17, 24, 9, 23, 19, 9, 3, 23, 16, 2, 19, 13, 18, 23, 15, 13, 8, 20, 4, 12, 11, 24, 12, 9, 20, 2, 18, 7, 16, 7, 19, 24, 19, 9, 22, 19, 8, 24, 21, 6, 14, 21, 2, 19, 20, 18, 18, 7}));
    }

    public String checkErrorCode(String errorCode) {
        if (errorCodes.containsKey(errorCode)) {
            return this.errorCodes.get(errorCode);
        } else {
            return deobfuscate(new int[]{}, new int[] {});
        }
    }

    public void sendIAP(String purchaseToken, String orderId, String productId, boolean consumable, int amount, String itemName, String packageName, int purchaseTime, String developerPayload, String signature){

        String url = Connect.host + deobfuscate(new int[]{500049720, 2132120760, 91472756, -782429408, 913610489, 478311421, -367686286, 1176580847, 1493633481, 1342464832, -1338488756},new int[]{4, 10, 3, 3, 12, 17, 21, 4, 12, 3, 15});

        JSONArray postData = new JSONArray();
        JSONObject objData = new JSONObject();
        try {


            objData.put(deobfuscate(new int[]{-1277140683, -1417657109, -1795992878, 383144456, -215196056, -1106662940},new int[]{8, 19, 1, 17, 19, 2}), productId);
            if (!consumable) objData.put(deobfuscate(new int[]{-632956192, -1379105574, 1566343919, -347941992, 1165452571, -1169502645},new int[]{22, 13, 22, 3, 8, 5}), -1);
            else                 objData.put(deobfuscate(new int[]{-632956192, -1379105574, 1566343919, -347941992, 1165452571, -1169502645},new int[]{22, 13, 22, 3, 8, 5}), amount);
            objData.put(deobfuscate(new int[]{-522583223, -612569677, 98670185, -1278828559, -1232379550, -1227237663},new int[]{3, 5, 10, 12, 20, 1}), itemName);
            objData.put(deobfuscate(new int[]{465285967, -406229359, -309226289, -1407011082},new int[]{3, 5, 10, 7}), packageName);
            objData.put(deobfuscate(new int[]{1759281459, 408656217, 1619235296, 1731888894, 1633476381},new int[]{24, 22, 11, 24, 24}), purchaseTime);
            objData.put(deobfuscate(new int[]{-556403940, 540504810, 1917926794, 1925853514, -1261751615, 887058092, -654459902, -1988762010},new int[]{3, 1, 24, 24, 7, 8, 22, 10}), developerPayload);
            objData.put(deobfuscate(new int[]{322655601, 315485019, -203497789, 330538156, 674215532, -1388026477, 441092893, 1540214896, 1318050093, 2046924321},new int[]{19, 13, 9, 15, 7, 8, 3, 22, 6, 10}), signature);
            objData.put(deobfuscate(new int[]{-925578795, 1005796034, -790812702, 821497251},new int[]{9, 1, 14, 23}), purchaseToken);

            objData.put(deobfuscate(new int[]{-784482585, 1195685016, -1000141587, -57812722, -485817928, -1287272637, 651456165, 165811089, 456418606},new int[]{1, 7, 5, 13, 19, 4, 5, 3, 8}), orderId);

            postData.put(objData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String key = randomString(25);
        String data = xor_encrypt(postData.toString(), key);

        String[] postName = {deobfuscate(new int[]{1092637908, 1857146610, 1725880733, 922882107},new int[]{1, 10, 17, 23}), deobfuscate(new int[]{-1963015335},new int[]{3})};
        String[] postVal = {data, key};

        Connect.getDataWithPOSTJson(new AsyncResponse() {
            @Override
            public void processFinish(JSONArray output) throws JSONException {

                String key = output.getString(1);
                String resData = output.getString(0);
                JSONArray resArr = new JSONArray(xor_decrypt(resData,key));
                if(resArr.getInt(0) == 0){
                    String errorCode = resArr.getString(1);
                    getInstance().iapListener.isSendIAPFailed(errorCode);
                } else if(resArr.getInt(0) == 1){
                    getInstance().iapListener.isSendIAPSuccess(resArr);
                }
            }
        }, url, postName, postVal);
    }

    static final class GetRefundDataResponse implements AsyncResponse {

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

    static final class CreateAsosiasiResponse implements AsyncResponse {

        SDKMethods sdkMethods;
        String namaAsosiasi;
        String deskripsi;
        int tipe;
        int tipeIcon;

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
                int assocId = resArr.getInt(1);
                String dateCreated = resArr.getString(2);

                SimpleDateFormat format = new SimpleDateFormat(SDKMethods.deobfuscate(new int[]{-1752832292, -1053869964, 345007053, -1140671267, -100247015, 699713470, 1643304154, -271887968, 364471076, -591715564, 543396671, 1378245423, -1399774943, -103365835, -2096702460, -860445037, -273034828, -754029038, -1535013253},new int[]{10, 13, 3, 7, 9, 21, 4, 14, 3, 11, 24, 22, 2, 19, 12, 15, 11, 13, 5}));
                long createdDate = -1;
                try {
                    createdDate = format.parse(dateCreated).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // make a new object
                Asosiasi.initialize(assocId, namaAsosiasi, deskripsi, tipe, tipeIcon, createdDate, 0, createdDate);
                Asosiasi asosiasi = Asosiasi.getInstance();
                if (SDKMethods.userNasgor != null) {
                    SDKMethods.userNasgor.setJabatan(1);
                    SDKMethods.userNasgor.setStatus(1);
                    asosiasi.addAnggotaAsosiasi(SDKMethods.userNasgor);
                } else {
                    asosiasi.addAnggotaAsosiasi(new UserNasgor(SDKMethods.idUserNasgor, SDKMethods.username, 0, 1, 1, 0, 0));
                }
            }
        }
    }

    static final class EditAsosiasiResponse implements AsyncResponse {

        SDKMethods sdkMethods;
        String namaAsosiasi;
        String deskripsi;
        int tipe;
        int tipeIcon;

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
                Asosiasi asosiasi = Asosiasi.getInstance();
                asosiasi.setNamaAsosiasi(namaAsosiasi);
                asosiasi.setDeskripsi(deskripsi);
                asosiasi.setTipe(tipe);
                asosiasi.setTipeIcon(tipeIcon);
            }
        }
    }

    static final class EditJabatanAnggotaResponse implements AsyncResponse {

        SDKMethods sdkMethods;

        int userId;
        int jabatan;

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
                Asosiasi asosiasi = Asosiasi.getInstance();
                asosiasi.editJabatanAnggota(userId, jabatan);
            }
        }
    }

    static final class UbahStatusAnggotaResponse implements AsyncResponse {

        SDKMethods sdkMethods;

        int userId;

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
                Asosiasi asosiasi = Asosiasi.getInstance();
                asosiasi.ubahStatusAnggota(userId, 3);
            }
        }
    }

    static final class RemoveAnggotaResponse implements AsyncResponse {

        SDKMethods sdkMethods;

        int userId;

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
                Asosiasi asosiasi = Asosiasi.getInstance();
                asosiasi.removeAnggotaAsosiasi(userId);

                if (SDKMethods.userNasgor != null && userId == SDKMethods.userNasgor.getIdUser()) {
                    asosiasi.deleteAsosiasi();
                }
            }
        }
    }

    static final class GetAsosiasiResponse implements AsyncResponse {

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

    static final class AddAnggotaResponse implements AsyncResponse {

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

    static final class AcceptOrRejectAnggotaResponse implements AsyncResponse {

        int memberId;
        int action;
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
                Asosiasi asosiasi = Asosiasi.getInstance();

                if (action == 1) {
                    asosiasi.ubahStatusAnggota(memberId, 1);
                } else if (action == 0) {
                    asosiasi.removeAnggotaAsosiasi(memberId);
                }
            }
        }
    }

    static final class SignOffResponse implements AsyncResponse {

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

    static final class UpdateLevelAndBahanResponse implements AsyncResponse {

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

    static final class AddBahanResponse implements AsyncResponse {

        SDKMethods sdkMethods;
        int amount;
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
                int jumlahBahan = SDKMethods.userNasgor.getJumlahBahan();
                jumlahBahan += amount;
                SDKMethods.userNasgor.setJumlahBahan(jumlahBahan);
            }
        }
    }

    static final class SendChatResponse implements AsyncResponse {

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

    static final class ToastOnErrorResponse implements AsyncResponse {

        SDKMethods sdkMethods;

        @Override
        public void processFinish(JSONArray output) throws JSONException {
            String key = output.getString(1);
            String resData = output.getString(0);
            JSONArray resArr = new JSONArray(sdkMethods.xor_decrypt(resData,key));
            if(resArr.getInt(0) == 0) {
                String errorCode = resArr.getString(1);
                String errorMessage = SDKMethods.getInstance().checkErrorCode(errorCode);
                Toast.makeText(SDKMethods.context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    static final class SubmitLBScoreResponse implements AsyncResponse {

        SDKMethods sdkMethods;

        @Override
        public void processFinish(JSONArray output) throws JSONException {
            String key = output.getString(1);
            String resData = output.getString(0);
            JSONArray resArr = new JSONArray(sdkMethods.xor_decrypt(resData,key));
            if(resArr.getInt(0) == 0){
                String errorCode = resArr.getString(1);
                SDKMethods.getInstance().scoreListener.isSubmitLBFailed(errorCode);
            } else if(resArr.getInt(0) == 1){
                SDKMethods.getInstance().scoreListener.isSubmitLBSuccess(resArr);
            }
        }
    }

    static final class GetLBScoreResponse implements AsyncResponse {

        SDKMethods sdkMethods;

        @Override
        public void processFinish(JSONArray output) throws JSONException {
            String key = output.getString(1);
            String resData = output.getString(0);
            JSONArray resArr = new JSONArray(sdkMethods.xor_decrypt(resData,key));
            if(resArr.getInt(0) == 0){
                String errorCode = resArr.getString(1);

                SDKMethods.getInstance().scoreListener.isGetLBScoreFailed(errorCode);
            } else if(resArr.getInt(0) == 1){
                SDKMethods.getInstance().scoreListener.loadLBScore(resArr);
            }
        }
    }

    static final class GetUserScoreResponse implements AsyncResponse {

        SDKMethods sdkMethods;

        @Override
        public void processFinish(JSONArray output) throws JSONException {
            String key = output.getString(1);
            String resData = output.getString(0);
            JSONArray resArr = new JSONArray(sdkMethods.xor_decrypt(resData,key));
            if(resArr.getInt(0) == 0){
                String errorCode = resArr.getString(1);

                SDKMethods.getInstance().scoreListener.isGetUserScoreFailed(errorCode);
            } else if(resArr.getInt(0) == 1){
                SDKMethods.getInstance().scoreListener.loadUserScore(resArr);
            }
        }
    }

    static final class SendSavedDataResponse implements AsyncResponse {

        SDKMethods sdkMethods;

        @Override
        public void processFinish(JSONArray output) throws JSONException {
            String key = output.getString(1);
            String resData = output.getString(0);
            JSONArray resArr = new JSONArray(sdkMethods.xor_decrypt(resData,key));
            if(resArr.getInt(0) == 0){
                String errorCode = resArr.getString(1);
                SDKMethods.getInstance().savedDataListener.isSendSavedDataFailed(errorCode);
            } else if(resArr.getInt(0) == 1){
                SDKMethods.getInstance().savedDataListener.isSendSavedDataSuccess(resArr);
            }
        }
    }

    static final class GetSavedDataResponse implements AsyncResponse {

        SDKMethods sdkMethods;

        @Override
        public void processFinish(JSONArray output) throws JSONException {
            String key = output.getString(1);
            String resData = output.getString(0);
            JSONArray resArr = new JSONArray(sdkMethods.xor_decrypt(resData,key));
            if(resArr.getInt(0) == 0){
                String errorCode = resArr.getString(1);
                SDKMethods.getInstance().savedDataListener.isGetSavedDataFailed(errorCode);
            } else if(resArr.getInt(0) == 1){
                SDKMethods.getInstance().savedDataListener.loadSavedData(resArr);
            }
        }
    }

    static final class GetIAPDataResponse implements AsyncResponse {

        SDKMethods sdkMethods;

        @Override
        public void processFinish(JSONArray output) throws JSONException {
            String key = output.getString(1);
            String resData = output.getString(0);
            JSONArray resArr = new JSONArray(sdkMethods.xor_decrypt(resData,key));
            if(resArr.getInt(0) == 0){
                String errorCode = resArr.getString(1);
                SDKMethods.getInstance().iapListener.isGetIAPDataFailed(errorCode);
            } else if(resArr.getInt(0) == 1){
                SDKMethods.getInstance().iapListener.loadIAPData(resArr);
            }
        }
    }
}
