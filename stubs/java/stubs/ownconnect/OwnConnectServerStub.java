package stubs.ownconnect;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OwnConnect server, the game's account server that com.dratatec.ownconnectsdk.Connect posts to
 * (login, register, password, activation email, voucher, IAP). A local HTTP server on 127.0.0.1: point
 * Connect.host at host() and queue one plain JSON reply per request it will get.
 *
 * Each request is the SDK's envelope: a form body of two fields, the Base64 of the JSON XOR'd with a key, then
 * that key. The server decrypts it, records the fields (the one JSON object of the request) and answers with the
 * next queued reply, wrapped the same way: ["Base64(XOR(reply, k))", "k"]. It answers any path. With no reply
 * queued it answers HTTP 503.
 */
public class OwnConnectServerStub {

    private final HttpServer server;
    private final List<JSONObject> requests = new ArrayList<>();
    private final LinkedList<String> replies = new LinkedList<>();
    private final Random random = new Random();

    public OwnConnectServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** What Connect.host is set to. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Queues the plain JSON reply for the next request, e.g. [1,["a@b.c","7","Ann","a@b.c",3]]. */
    public synchronized void reply(String plainJson) {
        replies.add(plainJson);
    }

    /** The fields of every request so far, in order. */
    public synchronized List<JSONObject> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String reply;
        try {
            String[] form = readAll(exchange.getRequestBody()).split("&");
            String data = URLDecoder.decode(form[0].substring(form[0].indexOf('=') + 1), "UTF-8");
            String key = URLDecoder.decode(form[1].substring(form[1].indexOf('=') + 1), "UTF-8");
            JSONArray request = new JSONArray(xor(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8), key));
            synchronized (this) {
                requests.add(request.getJSONObject(0));
                reply = replies.poll();
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 400, e.toString());
            return;
        }
        if (reply == null) {
            send(exchange, 503, "no reply queued");
            return;
        }
        String key = randomKey();
        String data = Base64.getEncoder().encodeToString(xor(reply, key).getBytes(StandardCharsets.UTF_8));
        send(exchange, 200, new JSONArray().put(data).put(key).toString());
    }

    // 25 distinct characters from '0' to '[', as the SDK makes its keys
    private String randomKey() {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 25) {
            char c = (char) (48 + random.nextInt(44));
            if (sb.indexOf(String.valueOf(c)) < 0) sb.append(c);
        }
        return sb.toString();
    }

    private static String xor(String text, String key) {
        char[] out = new char[text.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = (char) (text.charAt(i) ^ key.charAt(i % key.length()));
        }
        return new String(out);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
