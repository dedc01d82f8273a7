/*
 * Stand-in for the AndroidNetworking client (see AndroidNetworking): one request, built with query
 * parameters, sent off the main thread; its listener is called on the main thread.
 */
package com.androidnetworking;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequest {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool();

    private final String method;
    private final String url;

    ANRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        NETWORK.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject response = new JSONObject(send());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new ANError(e));
                        }
                    });
                }
            }
        });
    }

    private String send() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // Any status of 400 or more becomes a plain Exception wrapped in ANError, so the error
            // carries no HTTP status code or error body. The real client sets both on its ANError.
            if (connection.getResponseCode() >= 400) {
                throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                return body.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }

    public static class Builder {
        private final String method;
        private final Uri.Builder uri;

        Builder(String method, String url) {
            this.method = method;
            this.uri = Uri.parse(url).buildUpon();
        }

        public Builder addQueryParameter(String key, String value) {
            uri.appendQueryParameter(key, value);
            return this;
        }

        public Builder addQueryParameter(Map<String, String> parameters) {
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                addQueryParameter(parameter.getKey(), parameter.getValue());
            }
            return this;
        }

        public ANRequest build() {
            return new ANRequest(method, uri.build().toString());
        }
    }
}
