/*
 * Stand-in for the app's backend (contests-api.example and mailer.example), which can't be had here: a small
 * HTTP server answering the requests the app sends, in the JSON its parsers read. The app names host names, so
 * its HTTP reaches this server through the JVM's proxy settings (http.proxyHost / http.proxyPort).
 * Settings (system properties): backend.version (default: the manifest's versionName), backend.matches (the
 * contests' data file, default stubs/matches.json), backend.outbox (a file the mails are appended to; printed
 * when unset; a mail it can't write is answered with result 0). Run alone: Backend PORT.
 */
package com.dalnorel.pubgcontests.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    private final HttpServer server;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        handle("/pubgversion.php", query -> new JSONObject().put("result", "true")
                .put("version", System.getProperty("backend.version", manifestVersion()))
                .put("link", "https://play.google.com/store/apps/details?id=com.dalnorel.gamecontest"));
        handle("/pubgregisteruser.php", this::register);
        handle("/getuserdetails.php", query -> {
            JSONObject user = users.get(query.get("email"));
            return user == null ? result("false") : result("true").put("user", new JSONArray().put(user));
        });
        handle("/getmatchlist.php", this::matchlist);
        handle("/mail.php", this::mail);
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JSONObject register(Map<String, String> query) throws Exception {
        for (JSONObject user : users.values()) {
            if (user.getString("characterid").equals(query.get("characterid"))) {
                return result("false");
            }
        }
        if (users.containsKey(query.get("email"))) {
            return result("false");
        }
        JSONObject user = new JSONObject();
        for (String key : new String[]{"name", "fathername", "email", "password", "number", "characterid"}) {
            user.put(key, query.get(key));
        }
        users.put(query.get("email"), user);
        return result("true");
    }

    private JSONObject matchlist(Map<String, String> query) throws Exception {
        String file = System.getProperty("backend.matches", "stubs/matches.json");
        JSONArray all = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        JSONArray matches = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("catid").equals(query.get("catid"))) {
                matches.put(all.getJSONObject(i));
            }
        }
        return matches.length() == 0 ? result("false") : result("true").put("matchlist", matches);
    }

    private JSONObject mail(Map<String, String> query) throws Exception {
        String mail = "To: " + query.get("email_to") + "\nFrom: " + query.get("email_from")
                + "\nSubject: " + query.get("subject") + "\n\n" + query.get("message") + "\n\n";
        String outbox = System.getProperty("backend.outbox");
        if (outbox == null) {
            System.out.print(mail);
        } else {
            try {
                Files.write(Paths.get(outbox), mail.getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                return result("0");
            }
        }
        return result("1");
    }

    private static JSONObject result(String result) throws Exception {
        return new JSONObject().put("result", result);
    }

    private static String manifestVersion() {
        try {
            String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
            Matcher version = Pattern.compile("android:versionName=\"([^\"]*)\"").matcher(manifest);
            return version.find() ? version.group(1) : "";
        } catch (IOException e) {
            return "";
        }
    }

    interface Answer {
        JSONObject answer(Map<String, String> query) throws Exception;
    }

    private void handle(String path, final Answer answer) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                int status = 200;
                try {
                    body = answer.answer(query(exchange.getRequestURI().getRawQuery())).toString()
                            .getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    status = 500;
                    body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        int port = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("backend stand-in on 127.0.0.1:" + port + " (set http.proxyHost=127.0.0.1 http.proxyPort=" + port + ")");
    }
}
