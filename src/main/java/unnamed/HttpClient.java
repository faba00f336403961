/*
 * Builds the shared OkHttpClient. create().config().build() starts from the default timeouts,
 * replaces them with any positive millisecond values from the config, and stores the result in the
 * static field that getOkHttpClient returns. If getOkHttpClient runs first, it lazily builds a
 * client with default settings only, and a later build() replaces that client.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the app's base OkHttpClient. AppApplication builds it once at start:
 * HttpClient.create(app).config(cfg).build(). The API clients are derived from it.
 */
public class HttpClient {

    /**
     * Volatile so that the unlocked null check in getOkHttpClient sees a client that another
     * thread has fully published. Every build() overwrites it.
     */
    private static volatile OkHttpClient okHttpClient;

    private HttpConfig.Config config;

    private HttpClient() {
    }

    public static HttpClient create(Context context) {
        return new HttpClient();
    }

    public HttpClient config(HttpConfig.Config config) {
        this.config = config;
        return this;
    }

    public OkHttpClient build() {
        OkHttpClient.Builder builder = defaultBuilder();
        // A config value of 0 or below keeps the defaultBuilder timeout. For example, readTimeout
        // 15000 gives a 15 s read timeout while the connect timeout stays at
        // ApiUrls.SHORT_TIMEOUT_SECONDS. The write timeout is never overridden.
        if (config != null) {
            if (config.getReadTimeout() > 0) {
                builder.readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS);
            }
            if (config.getConnectTimeout() > 0) {
                builder.connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS);
            }
        }
        okHttpClient = builder.build();
        return okHttpClient;
    }

    /**
     * The client built last, or a default one when build() was never called.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (HttpClient.class) {
                // The second check under the lock stops two racing first callers from each
                // building a client.
                if (okHttpClient == null) {
                    okHttpClient = defaultBuilder().build();
                }
            }
        }
        return okHttpClient;
    }

    private static OkHttpClient.Builder defaultBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(ApiUrls.SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(ApiUrls.SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(ApiUrls.SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }
}
