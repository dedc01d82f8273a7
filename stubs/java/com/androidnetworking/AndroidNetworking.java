/*
 * Stand-in for the AndroidNetworking client, which no registry serves: only the members this app calls.
 * Requests really go out over HTTP (HttpURLConnection) on a background thread; the answer is parsed as a
 * JSONObject and handed to the listener on the main thread.
 */
package com.androidnetworking;

public class AndroidNetworking {

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }
}
