/*
 * Sends form-encoded POST requests and turns each response body into a JSONArray. Three entry
 * points share one request routine, which is copied into each of them. getDataWithPOST blocks its
 * caller on a worker thread and stores the result in lastResponse. The other two run as AsyncTasks
 * and hand the result to an AsyncResponse callback, either showing a ProgressDialog or without
 * one. Every path checks host to pick plain HttpURLConnection or HTTPS. On HTTPS, the server must
 * chain to a single certificate that is downloaded once and kept in the shared static
 * cachedCertificate.
 */
package com.dratatec.ownconnectsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class Connect {

    /**
     * Read only through contains checks; its content picks plain or HTTPS transport for every
     * request in this class.
     */
    public static String host;
    /**
     * Certificate text shared by all request paths; it is downloaded when isEmpty() is true and
     * then reused by later HTTPS calls.
     */
    private static String cachedCertificate;

    /**
     * Set through setContext; the loading task casts it to Activity and builds dialogs from it, so
     * it must be an Activity before such a task is created.
     */
    static Context appContext;

    static {
        // Built once when the class loads, before any request method can run.
        host = new String(SDKMethods.deobfuscate(new int[]{1402614559, 1178351438, -586689501, 1547285564, 1604762023, 247910070, -1367599121, -437176644, 133047863, 814283931, -2006043800, -1451766098, 747677228, -1870422379, 449990851, -658912091, -1233969992, 1965379975, 386356110, -831617501, 1796067736, 1482023814, 964584616, 2031620770, 936220382, -1162023346, 1977725764, 326095119, 50146880, 1765625709, 750293226, -775859383, -1974852185, 1563315086, 1036753270, -393491929}, new int[]{14, 4, 22, 22, 7, 6, 7, 21, 5, 24, 8, 19, 5, 12, 23, 18, 17, 3, 23, 5, 3, 4, 19, 18, 23, 5, 24, 19, 20, 8, 6, 8, 11, 8, 7, 14}));
        cachedCertificate = new String(SDKMethods.deobfuscate(new int[]{}, new int[]{}));
        // Gives readers an empty array rather than null before the first getDataWithPOST call
        // completes.
        lastResponse = new JSONArray();
    }

    /**
     * This declaration has no initializer, so the static block's assignment above is kept; an
     * initializer here would overwrite it, because static initializers run in source order.
     */
    static JSONArray lastResponse;

    /**
     * Fetches the certificate text over a plain URLConnection and stores it in cachedCertificate
     * only when the whole read succeeds. On an exception it prints the trace and returns whatever
     * text had been gathered so far, and callers assign that to cachedCertificate anyway.
     */
    private static String downloadCertificate() {
        String certificate = new String(SDKMethods.deobfuscate(new int[]{-140892535, -622264144, 1564259735, 1460500931, 1034218352, -289358203, -171942319, 1279395168, -2045670791, -1932006797, 772846844, 1762972041, -258151466, -2033906346, 1051105650, 657710447, 1175838796, 472820668, -42611611, 1350619083, -2078145936, -642170497, 1889892087, 1195164746, -1709589632, 1643102415, -1333872033, 780580331, 2082292108, -842421282, 1317780571}, new int[]{14, 17, 22, 2, 10, 10, 9, 22, 21, 22, 24, 3, 15, 6, 3, 21, 21, 16, 6, 10, 1, 3, 24, 10, 10, 24, 7, 24, 2, 18, 21}));
        String result = new String(SDKMethods.deobfuscate(new int[]{}, new int[]{}));
        try {
            URL url = new URL(certificate);
            URLConnection ucon = url.openConnection();
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            // Reads up to 1024 bytes at a time; read returns -1 at end of stream, which ends the
            // loop.
            byte[] current = new byte[1024];
            int current_int;

            current_int = bis.read(current);
            while (current_int != -1) {
                // Each chunk is decoded with the charset named by the SDKMethods string and
                // appended to the growing result.
                result = result + new String(current, 0, current_int, new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13})));
                current_int = bis.read(current);
            }
            is.close();

            // The cache is only written here after the stream has closed without error.
            cachedCertificate = result;

        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static Context getContext() {
        return appContext;
    }
    /**
     * Runs the request on a new thread and then joins it, so the calling thread is blocked until
     * the response arrives or fails. keys and values are paired by index, so values needs at least
     * keys.length entries. Returns lastResponse, which becomes an empty array when the body is not
     * a JSON array.
     */
    public static JSONArray getDataWithPOST(String urlServer, String[] keys, String[] values) {
        // Copies into finals so the anonymous Runnable can capture them.
        final String url = urlServer;
        final String[] keysFinal = keys;
        final String[] valuesFinal = values;
        // The worker appends its result here, and the caller reads it after join; join makes the
        // worker's write visible to the caller.
        final StringBuilder builder = new StringBuilder();

        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                // Default result, kept only if the connection returns a null input stream.
                String resFinal = new String(SDKMethods.deobfuscate(new int[]{-200882591}, new int[]{1}));
                try {
                    // When host contains this string, the request goes over plain
                    // HttpURLConnection; otherwise the else branch casts to HttpsURLConnection, so
                    // the URL must then be https.
                    if (host.contains(new String(SDKMethods.deobfuscate(new int[]{-750320866, 978044316, 2111036020, -815939012, 274847657, -1825626499, -54580936}, new int[]{19, 23, 18, 10, 11, 16, 18})))) {
                        URL url2 = new URL(url);
                        HttpURLConnection con = (HttpURLConnection) url2.openConnection();
                        // The method string is passed to setRequestMethod; doOutput must be true
                        // before getOutputStream is called below.
                        con.setRequestMethod(new String(SDKMethods.deobfuscate(new int[]{-380580974, 1332019981, -1869916852, -1342040785}, new int[]{16, 24, 2, 6})));
                        con.setDoInput(true);
                        con.setDoOutput(true);

                        StringBuilder result = new StringBuilder();
                        boolean first = true;

                        // Builds the body as URL-encoded key and joiner and value, with a
                        // separator before every pair but the first. For keys {a, b} the order is
                        // a, joiner, value0, separator, b, joiner, value1.
                        for (int i = 0; i < keysFinal.length; i++) {
                            if (first)
                                first = false;
                            else
                                result.append(new String(SDKMethods.deobfuscate(new int[]{-1050572723}, new int[]{1})));
                            // Keys and values are encoded with the same charset that the writer
                            // below uses.
                            result.append(URLEncoder.encode(keysFinal[i], new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                            result.append(new String(SDKMethods.deobfuscate(new int[]{554822646}, new int[]{11})));
                            result.append(URLEncoder.encode(valuesFinal[i], new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                        }

                        // Opening the output stream connects the request. Closing the writer ends
                        // the body before the response is read.
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                        writer.write(result.toString());
                        writer.flush();
                        writer.close();

                        // The connection is already open from getOutputStream, so this call is
                        // ignored per URLConnection.connect.
                        con.connect();

                        // HttpURLConnection throws here on error status codes, which sends control
                        // to the catch block and its fallback result.
                        InputStream is = con.getInputStream();

                        if (is != null) {
                            String res = new String(SDKMethods.deobfuscate(new int[]{}, new int[]{}));
                            BufferedInputStream bis = new BufferedInputStream(is);
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            byte[] current = new byte[1024];
                            int current_int;

                            // Collects the whole body first: a 2500-byte reply arrives as 1024,
                            // 1024 and 452 bytes, then -1.
                            current_int = bis.read(current);
                            while (current_int != -1) {
                                bytes.write(current, 0, current_int);
                                current_int = bis.read(current);
                            }
                            // Decodes all bytes at once, so a multi-byte character that spans two
                            // reads stays whole.
                            res = res + new String(bytes.toByteArray(), new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13})));
                            is.close();
                            resFinal = res;
                        }

                    } else {
                        // The certificate type name given to CertificateFactory must match the
                        // format of the downloaded text.
                        CertificateFactory cf = CertificateFactory.getInstance(new String(SDKMethods.deobfuscate(new int[]{-1960047810, 1374406104, -218508449, 1904285388, -1668554479}, new int[]{15, 5, 4, 19, 23})));
                        Certificate ca;
                        // Only the first HTTPS call, or one after a failed parse left the cache
                        // empty, downloads the certificate; later calls reuse it.
                        if(cachedCertificate.isEmpty())
                            cachedCertificate = downloadCertificate();

                        // getBytes with no argument uses the platform default charset to turn the
                        // cached text back into bytes.
                        InputStream caInput = new ByteArrayInputStream(cachedCertificate.getBytes());
                        try {
                            // Throws if the cached text is not a parseable certificate; that
                            // exception reaches the outer catch and yields the fallback result.
                            ca = cf.generateCertificate(caInput);
                            System.out.println(new String(SDKMethods.deobfuscate(new int[]{1032612298, 1254496166, 759069320}, new int[]{18, 12, 9})) + ((X509Certificate)ca).getSubjectDN());
                        } finally {
                            caInput.close();
                        }

                        String keyStoreType = KeyStore.getDefaultType();
                        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                        // Loading with null creates an empty key store, which then holds exactly
                        // one trusted entry, the parsed certificate.
                        keyStore.load(null, null);
                        keyStore.setCertificateEntry(new String(SDKMethods.deobfuscate(new int[]{727941932, -665776012}, new int[]{16, 22})), ca);

                        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                        TrustManagerFactory tmf = TrustManagerFactory
                                .getInstance(tmfAlgorithm);
                        // Trust managers built from this store accept only server chains that
                        // validate against that one certificate.
                        tmf.init(keyStore);

                        // The protocol string decides which TLS context is used; the null key
                        // managers mean no client certificate is sent.
                        SSLContext context = SSLContext.getInstance(new String(SDKMethods.deobfuscate(new int[]{-1700391051, -1231474552, 960129651}, new int[]{19, 17, 5})));
                        context.init(null, tmf.getTrustManagers(), null);

                        // Delegates to the platform default verifier, so the server hostname is
                        // still checked against its certificate.
                        HostnameVerifier hostnameVerifier = new HostnameVerifier() {

                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                            }
                        };

                        URL url2 = new URL(url);
                        HttpsURLConnection con = (HttpsURLConnection) url2.openConnection();
                        con.setHostnameVerifier(hostnameVerifier);
                        // The pinned socket factory is set on this connection only; other
                        // HttpsURLConnections keep the default trust.
                        con.setSSLSocketFactory(context.getSocketFactory());

                        con.setRequestMethod(new String(SDKMethods.deobfuscate(new int[]{-380580974, 1332019981, -1869916852, -1342040785}, new int[]{16, 24, 2, 6})));

                        con.setDoInput(true);
                        con.setDoOutput(true);

                        StringBuilder result = new StringBuilder();
                        boolean first = true;

                        // Same body layout as the plain-HTTP branch above; any change to one
                        // encoding loop should be made to all six copies in this class.
                        for (int i = 0; i < keysFinal.length; i++) {
                            if (first)
                                first = false;
                            else
                                result.append(new String(SDKMethods.deobfuscate(new int[]{-1050572723}, new int[]{1})));
                            result.append(URLEncoder.encode(keysFinal[i], new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                            result.append(new String(SDKMethods.deobfuscate(new int[]{554822646}, new int[]{11})));
                            result.append(URLEncoder.encode(valuesFinal[i], new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                        }

                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                        writer.write(result.toString());
                        writer.flush();
                        writer.close();

                        con.connect();

                        // An error status throws here as in the plain branch, and the result
                        // becomes the fallback string.
                        InputStream is = con.getInputStream();

                        if (is != null) {
                            String res = new String(SDKMethods.deobfuscate(new int[]{}, new int[]{}));
                            BufferedInputStream bis = new BufferedInputStream(is);
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            byte[] current = new byte[1024];
                            int current_int;

                            current_int = bis.read(current);
                            while (current_int != -1) {
                                bytes.write(current, 0, current_int);
                                current_int = bis.read(current);
                            }
                            res = res + new String(bytes.toByteArray(), new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13})));
                            is.close();
                            resFinal = res;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in either branch, whether I/O, certificate, TLS or encoding,
                    // ends up as this fallback string, which is then parsed as JSON below.
                    resFinal = new String(SDKMethods.deobfuscate(new int[]{-1311926485, 1025702641, -166135938}, new int[]{10, 1, 14}));
                }
                // Runs on every path, so the builder always holds exactly one result string.
                builder.append(resFinal);
            }
        });
        thread.start();
        try {
            // If the caller is interrupted, join ends early and the builder may still be empty;
            // parsing then fails and yields an empty array.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            // The response must be a top-level JSON array; a JSON object or plain text lands in
            // the catch.
            lastResponse = new JSONArray(builder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            lastResponse = new JSONArray();
        }
        return lastResponse;
     }

    /**
     * Returns at once. The request runs on a background thread, a loading dialog is shown
     * meanwhile, and callback.processFinish gets the array on the UI thread.
     */
    public static void getDataWithPOSTJson(AsyncResponse callback,String url, String[] keys, String[] values) {
        new PostJsonWithLoadingTask(callback,url,keys,values).execute();
    }
    /**
     * Same as the loading variant but shows no dialog, so it needs no Activity context.
     */
    public static void getDataWithPOSTJsonWithoutLoading(AsyncResponse callback,String url, String[] keys, String[] values) {
        new PostJsonTask(callback,url,keys,values).execute();
    }

    /**
     * Must be called before any request that shows a dialog; the loading task reads this at
     * construction and in onPreExecute.
     */
    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * AsyncTask that shows a ProgressDialog from onPreExecute until onPostExecute has run the
     * callback. Its fields are filled by the constructor and read on the background thread.
     */
    private static final class PostJsonWithLoadingTask extends AsyncTask {
        /**
         * Built when the task is constructed, so Connect.getContext() must already be set at that
         * point.
         */
        ProgressDialog progressDialog = new ProgressDialog(Connect.getContext());

        String url;
        String[] keys;
        String[] values;

        public AsyncResponse responseCallback = null;

        public PostJsonWithLoadingTask(AsyncResponse callback,String url2, String[] keys2, String[] values2) {
            responseCallback = callback;

            url = url2;
            keys = keys2;
            values = values2;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // Shows the dialog only when the Activity is not finishing, since showing a dialog on
            // a finishing Activity can fail. The title and body come from the SDK string
            // resources.
            if(progressDialog != null && !((Activity)Connect.appContext).isFinishing()) {
                progressDialog = ProgressDialog.show(Connect.getContext(), Connect.getContext().getResources().getString(R.string.loadingTitle), Connect.getContext().getResources().getString(R.string.loadingBody), true);
            } else {
                // A fresh dialog is made for the null case; it is only shown under the same
                // finishing check.
                progressDialog = new ProgressDialog(Connect.getContext());
                if(!((Activity)Connect.appContext).isFinishing()) {
                    progressDialog = ProgressDialog.show(Connect.getContext(), Connect.getContext().getResources().getString(R.string.loadingTitle), Connect.getContext().getResources().getString(R.string.loadingBody), true);
                }
            }
        }

        /**
         * Runs on the background thread. It repeats the same plain-or-HTTPS request as
         * getDataWithPOST and parses the body into a JSONArray, and it returns an empty array when
         * parsing fails.
         */
        private JSONArray requestJson() {
            StringBuilder builder = new StringBuilder();
            JSONArray res = new JSONArray();

            String resFinal = new String(SDKMethods.deobfuscate(new int[]{-200882591}, new int[]{1}));
            try {
                // Reads the shared host to choose the transport, just as getDataWithPOST does.
                if (Connect.host.contains(new String(SDKMethods.deobfuscate(new int[]{-750320866, 978044316, 2111036020, -815939012, 274847657, -1825626499, -54580936}, new int[]{19, 23, 18, 10, 11, 16, 18})))) {
                    URL url2 = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) url2.openConnection();
                    con.setRequestMethod(new String(SDKMethods.deobfuscate(new int[]{-380580974, 1332019981, -1869916852, -1342040785}, new int[]{16, 24, 2, 6})));
                    con.setDoInput(true);
                    con.setDoOutput(true);

                    StringBuilder result = new StringBuilder();
                    boolean first = true;

                    for (int i = 0; i < keys.length; i++) {
                        if (first)
                            first = false;
                        else
                            result.append(new String(SDKMethods.deobfuscate(new int[]{-1050572723}, new int[]{1})));
                        result.append(URLEncoder.encode(keys[i], new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                        result.append(new String(SDKMethods.deobfuscate(new int[]{554822646}, new int[]{11})));
                        result.append(URLEncoder.encode(values[i], new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                    }

                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                    writer.write(result.toString());
                    writer.flush();
                    writer.close();

                    con.connect();

                    InputStream is = con.getInputStream();

                    if (is != null) {
                        String resT = new String(SDKMethods.deobfuscate(new int[]{}, new int[]{}));
                        BufferedInputStream bis = new BufferedInputStream(is);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] current = new byte[1024];
                        int current_int;

                        current_int = bis.read(current);
                        while (current_int != -1) {
                            bytes.write(current, 0, current_int);
                            current_int = bis.read(current);
                        }
                        resT = resT + new String(bytes.toByteArray(), new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13})));
                        is.close();
                        resFinal = resT;
                    }

                } else {
                    CertificateFactory cf = CertificateFactory.getInstance(new String(SDKMethods.deobfuscate(new int[]{-1960047810, 1374406104, -218508449, 1904285388, -1668554479}, new int[]{15, 5, 4, 19, 23})));
                    Certificate ca;
                    // The cache is shared with getDataWithPOST and the other task, so the
                    // certificate downloaded by any of them is reused here.
                    if(Connect.cachedCertificate.isEmpty()) {
                        Connect.cachedCertificate = Connect.downloadCertificate();
                        Log.d(new String(SDKMethods.deobfuscate(new int[]{264392822, -2146138691, -1533082629, -909842285, 893888456}, new int[]{8, 14, 23, 21, 20})), Connect.cachedCertificate);
                    }
                    // An empty or partial download makes generateCertificate throw, which leads to
                    // the fallback result.
                    InputStream caInput = new ByteArrayInputStream(Connect.cachedCertificate.getBytes());
                    try {
                        ca = cf.generateCertificate(caInput);
                        System.out.println(new String(SDKMethods.deobfuscate(new int[]{1032612298, 1254496166, 759069320}, new int[]{18, 12, 9})) + ((X509Certificate)ca).getSubjectDN());
                    } finally {
                        caInput.close();
                    }

                    String keyStoreType = KeyStore.getDefaultType();
                    KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                    // One certificate entry makes up the entire trust set for this connection.
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry(new String(SDKMethods.deobfuscate(new int[]{727941932, -665776012}, new int[]{16, 22})), ca);

                    String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                    TrustManagerFactory tmf = TrustManagerFactory
                            .getInstance(tmfAlgorithm);
                    tmf.init(keyStore);

                    SSLContext context = SSLContext.getInstance(new String(SDKMethods.deobfuscate(new int[]{-1700391051, -1231474552, 960129651}, new int[]{19, 17, 5})));
                    context.init(null, tmf.getTrustManagers(), null);

                    HostnameVerifier hostnameVerifier = new HostnameVerifier() {

                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    };

                    // The URL must be https in this branch, otherwise the cast to
                    // HttpsURLConnection fails and control goes to the catch.
                    URL url2 = new URL(url);
                    HttpsURLConnection con = (HttpsURLConnection) url2.openConnection();
                    con.setHostnameVerifier(hostnameVerifier);
                    con.setSSLSocketFactory(context.getSocketFactory());

                    con.setRequestMethod(new String(SDKMethods.deobfuscate(new int[]{-380580974, 1332019981, -1869916852, -1342040785}, new int[]{16, 24, 2, 6})));

                    con.setDoInput(true);
                    con.setDoOutput(true);

                    StringBuilder result = new StringBuilder();
                    boolean first = true;

                    // Pairs keys[i] with values[i]; values shorter than keys throws
                    // ArrayIndexOutOfBoundsException, which the catch turns into the fallback
                    // string.
                    for (int i = 0; i < keys.length; i++) {
                        if (first)
                            first = false;
                        else
                            result.append(new String(SDKMethods.deobfuscate(new int[]{-1050572723}, new int[]{1})));
                        result.append(URLEncoder.encode(keys[i], new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                        result.append(new String(SDKMethods.deobfuscate(new int[]{554822646}, new int[]{11})));
                        result.append(URLEncoder.encode(values[i], new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                    }

                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                    writer.write(result.toString());
                    writer.flush();
                    writer.close();

                    con.connect();

                    // Error statuses throw here, so only successful responses reach the read loop.
                    InputStream is = con.getInputStream();

                    if (is != null) {
                        String resT = new String(SDKMethods.deobfuscate(new int[]{}, new int[]{}));
                        BufferedInputStream bis = new BufferedInputStream(is);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] current = new byte[1024];
                        int current_int;

                        current_int = bis.read(current);
                        while (current_int != -1) {
                            bytes.write(current, 0, current_int);
                            current_int = bis.read(current);
                        }
                        resT = resT + new String(bytes.toByteArray(), new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13})));
                        is.close();
                        resFinal = resT;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The fallback string replaces any partial result, so the callback never gets a
                // half-read body.
                resFinal = new String(SDKMethods.deobfuscate(new int[]{-1311926485, 1025702641, -166135938}, new int[]{10, 1, 14}));
            }
            builder.append(resFinal);
            try {
                System.out.println("PRINT RES " + builder.toString());
                // res stays the empty array made at the start if the text is not a JSON array, so
                // the callback never gets null from this method.
                res = new JSONArray(builder.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return requestJson();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Always a JSONArray, because requestJson is the only producer.
            JSONArray response = (JSONArray) result;
            super.onPostExecute(response);
            try {
                // The callback runs on the UI thread before the dialog is dismissed; a
                // JSONException it throws is caught and printed, and dismissal still happens.
                responseCallback.processFinish(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Dismisses only a dialog that is still showing, then drops the reference.
            if (!(progressDialog == null || !progressDialog.isShowing())) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Same request and callback flow as the loading task, with no dialog and no use of the
     * Activity context.
     */
    private static final class PostJsonTask extends AsyncTask {

        String url;
        String[] keys;
        String[] values;

        public AsyncResponse responseCallback = null;

        public PostJsonTask(AsyncResponse callback,String url2, String[] keys2, String[] values2) {
            responseCallback = callback;

            url = url2;
            keys = keys2;
            values = values2;
        }

        /**
         * Has no setup beyond the AsyncTask default.
         */
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * A copy of the loading task's request routine; it shares the cache and host checks, and
         * on parse failure it returns an empty array.
         */
        private JSONArray requestJson() {
            StringBuilder builder = new StringBuilder();
            JSONArray res = new JSONArray();

            String resFinal = new String(SDKMethods.deobfuscate(new int[]{-200882591}, new int[]{1}));
            try {
                // Same transport choice driven by the shared host.
                if (Connect.host.contains(new String(SDKMethods.deobfuscate(new int[]{-750320866, 978044316, 2111036020, -815939012, 274847657, -1825626499, -54580936}, new int[]{19, 23, 18, 10, 11, 16, 18})))) {
                    URL url2 = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) url2.openConnection();
                    con.setRequestMethod(new String(SDKMethods.deobfuscate(new int[]{-380580974, 1332019981, -1869916852, -1342040785}, new int[]{16, 24, 2, 6})));
                    con.setDoInput(true);
                    con.setDoOutput(true);

                    StringBuilder result = new StringBuilder();
                    boolean first = true;

                    for (int i = 0; i < keys.length; i++) {
                        if (first)
                            first = false;
                        else
                            result.append(new String(SDKMethods.deobfuscate(new int[]{-1050572723}, new int[]{1})));
                        result.append(URLEncoder.encode(keys[i], new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                        result.append(new String(SDKMethods.deobfuscate(new int[]{554822646}, new int[]{11})));
                        result.append(URLEncoder.encode(values[i], new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                    }

                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                    writer.write(result.toString());
                    writer.flush();
                    writer.close();

                    con.connect();

                    InputStream is = con.getInputStream();

                    if (is != null) {
                        String resT = new String(SDKMethods.deobfuscate(new int[]{}, new int[]{}));
                        BufferedInputStream bis = new BufferedInputStream(is);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] current = new byte[1024];
                        int current_int;

                        current_int = bis.read(current);
                        while (current_int != -1) {
                            bytes.write(current, 0, current_int);
                            current_int = bis.read(current);
                        }
                        resT = resT + new String(bytes.toByteArray(), new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13})));
                        is.close();
                        resFinal = resT;
                    }

                } else {
                    CertificateFactory cf = CertificateFactory.getInstance(new String(SDKMethods.deobfuscate(new int[]{-1960047810, 1374406104, -218508449, 1904285388, -1668554479}, new int[]{15, 5, 4, 19, 23})));
                    Certificate ca;
                    // Downloads the certificate only when the shared cache is empty and logs the
                    // text that was fetched.
                    if(Connect.cachedCertificate.isEmpty()) {
                        Connect.cachedCertificate = Connect.downloadCertificate();
                        Log.d(new String(SDKMethods.deobfuscate(new int[]{264392822, -2146138691, -1533082629, -909842285, 893888456}, new int[]{8, 14, 23, 21, 20})), Connect.cachedCertificate);
                    }
                    InputStream caInput = new ByteArrayInputStream(Connect.cachedCertificate.getBytes());
                    try {
                        ca = cf.generateCertificate(caInput);
                        System.out.println(new String(SDKMethods.deobfuscate(new int[]{1032612298, 1254496166, 759069320}, new int[]{18, 12, 9})) + ((X509Certificate)ca).getSubjectDN());
                    } finally {
                        caInput.close();
                    }

                    String keyStoreType = KeyStore.getDefaultType();
                    KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                    keyStore.load(null, null);
                    // The key store holds only this one certificate.
                    keyStore.setCertificateEntry(new String(SDKMethods.deobfuscate(new int[]{727941932, -665776012}, new int[]{16, 22})), ca);

                    String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                    TrustManagerFactory tmf = TrustManagerFactory
                            .getInstance(tmfAlgorithm);
                    tmf.init(keyStore);

                    SSLContext context = SSLContext.getInstance(new String(SDKMethods.deobfuscate(new int[]{-1700391051, -1231474552, 960129651}, new int[]{19, 17, 5})));
                    context.init(null, tmf.getTrustManagers(), null);

                    HostnameVerifier hostnameVerifier = new HostnameVerifier() {

                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    };

                    URL url2 = new URL(url);
                    // Only this connection gets the custom socket factory and hostname verifier.
                    HttpsURLConnection con = (HttpsURLConnection) url2.openConnection();
                    con.setHostnameVerifier(hostnameVerifier);
                    con.setSSLSocketFactory(context.getSocketFactory());

                    con.setRequestMethod(new String(SDKMethods.deobfuscate(new int[]{-380580974, 1332019981, -1869916852, -1342040785}, new int[]{16, 24, 2, 6})));

                    con.setDoInput(true);
                    con.setDoOutput(true);

                    StringBuilder result = new StringBuilder();
                    boolean first = true;

                    for (int i = 0; i < keys.length; i++) {
                        if (first)
                            first = false;
                        else
                            result.append(new String(SDKMethods.deobfuscate(new int[]{-1050572723}, new int[]{1})));
                        result.append(URLEncoder.encode(keys[i], new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                        result.append(new String(SDKMethods.deobfuscate(new int[]{554822646}, new int[]{11})));
                        result.append(URLEncoder.encode(values[i], new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                    }

                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13}))));
                    writer.write(result.toString());
                    writer.flush();
                    writer.close();

                    con.connect();

                    // Throws on error statuses, which leads to the fallback result.
                    InputStream is = con.getInputStream();

                    if (is != null) {
                        String resT = new String(SDKMethods.deobfuscate(new int[]{}, new int[]{}));
                        BufferedInputStream bis = new BufferedInputStream(is);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] current = new byte[1024];
                        int current_int;

                        current_int = bis.read(current);
                        while (current_int != -1) {
                            bytes.write(current, 0, current_int);
                            current_int = bis.read(current);
                        }
                        resT = resT + new String(bytes.toByteArray(), new String(SDKMethods.deobfuscate(new int[]{1419220325, -1472028463, -822783566, 1477145401, 1766261854}, new int[]{6, 11, 6, 14, 13})));
                        is.close();
                        resFinal = resT;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the fallback string becomes the body that is parsed below.
                resFinal = new String(SDKMethods.deobfuscate(new int[]{-1311926485, 1025702641, -166135938}, new int[]{10, 1, 14}));
            }
            builder.append(resFinal);
            try {
                System.out.println("PRINT RES " + builder.toString());
                // A body that is not a JSON array leaves res as the empty array.
                res = new JSONArray(builder.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return requestJson();
        }

        @Override
        protected final void onPostExecute(Object result) {
            JSONArray response = (JSONArray) result;
            super.onPostExecute(response);
            try {
                // Runs on the UI thread; a JSONException thrown by the callback is caught here and
                // printed.
                responseCallback.processFinish(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
