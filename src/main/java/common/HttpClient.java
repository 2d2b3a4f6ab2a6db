/*
 * Holds one OkHttpClient with 10-second connect and read timeouts. init must run before post,
 * because post uses client directly. post rewrites the URL through resolve and enqueues the call,
 * so the callback runs on an OkHttp thread.
 */
package common;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The shared OkHttp client. The JVM property app.server (e.g. http://127.0.0.1:8080) sends every
 * request to that origin, keeping path and query.
 */
public final class HttpClient {
    public static HttpClient instance;
    public OkHttpClient client;

    public void init() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public boolean isShutdown() {
        // A client that was never built counts as shut down, as does one whose dispatcher's
        // executor was shut down.
        return client == null || client.dispatcher().executorService().isShutdown();
    }

    public void post(RequestBody body, String url, Callback callback) {
        Request request = new Request.Builder().url(resolve(url)).post(body).build();
        client.newCall(request).enqueue(callback);
    }

    public static String resolve(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty()) return url;
        HttpUrl origin = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build().toString();
    }
}
