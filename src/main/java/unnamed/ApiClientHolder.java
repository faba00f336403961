/*
 * Lazily creates one Retrofit service per backend and keeps it for reuse; each getter builds its
 * service on the first call and is synchronized, so concurrent callers share one instance. Every
 * service goes through create, which resolves the base address with baseUrl and attaches the
 * RxJava2 call adapter and Gson conversion. Each OkHttp client is derived from HttpClient's shared
 * client, with a header interceptor followed by a logging interceptor.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and keeps the Retrofit clients of the servers (CRM, IM, live, earnings). One instance
 * is shared through AppComponent.
 *
 * The Java system property "xt.server" (e.g. "http://127.0.0.1:8089/") moves all of them to
 * that server; each keeps the path of its ApiUrls address. Unset, the ApiUrls addresses are used.
 */
public class ApiClientHolder {

    public static final String SERVER_PROPERTY = "xt.server";

    /**
     * Each field stays null until its getter first runs; the two CRM fields point at the same
     * server but use clients with different timeouts.
     */
    private XtApi crmApi;
    private XtApi crmLongTimeoutApi;
    private ImApi imApi;
    private LiveApi liveApi;
    private EarningsService earningsApi;

    public synchronized XtApi getCrmApi() {
        if (crmApi == null) {
            crmApi = create(XtApi.class, ApiUrls.CRM_BASE_URL, userClient(false));
        }
        return crmApi;
    }

    /**
     * Same CRM server, for calls that take long (uploads, big lists).
     */
    public synchronized XtApi getCrmLongTimeoutApi() {
        if (crmLongTimeoutApi == null) {
            crmLongTimeoutApi = create(XtApi.class, ApiUrls.CRM_BASE_URL, userClient(true));
        }
        return crmLongTimeoutApi;
    }

    public synchronized ImApi getImApi() {
        if (imApi == null) {
            imApi = create(ImApi.class, ApiUrls.IM_BASE_URL, userClient(false));
        }
        return imApi;
    }

    /**
     * 直播接口
     */
    public synchronized LiveApi getAccessiesApi() {
        if (liveApi == null) {
            liveApi = create(LiveApi.class, ApiUrls.LIVING_BASE_URL, userClient(false));
        }
        return liveApi;
    }

    /**
     * 收益接口，带 ERP-Token
     */
    public synchronized EarningsService getEarningsApi() {
        if (earningsApi == null) {
            // Unlike the other services, this client carries the ERP header interceptor instead of
            // the user header interceptor.
            earningsApi = create(EarningsService.class, ApiUrls.YOUPIN_BASE_URL,
                    client(HttpInterceptors.createErpHeaderInterceptor(), false));
        }
        return earningsApi;
    }

    private OkHttpClient userClient(boolean longTimeout) {
        return client(HttpInterceptors.createUserHeaderInterceptor(), longTimeout);
    }

    /**
     * Derived from HttpClient's base client, so the HttpConfig timeouts apply; the long-timeout
     * client raises them to LONG_TIMEOUT_SECONDS.
     */
    private OkHttpClient client(Interceptor headerInterceptor, boolean longTimeout) {
        // Interceptors run in the order they are added, so the header is already on the request
        // when the logging interceptor sees it.
        OkHttpClient.Builder builder = HttpClient.getOkHttpClient().newBuilder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(HttpInterceptors.createLoggingInterceptor());
        if (longTimeout) {
            // Connect, read and write timeouts are raised together, so neither connecting, sending
            // a large upload nor reading a large response is cut short by the base client's
            // values.
            builder.connectTimeout(ApiUrls.LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(ApiUrls.LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(ApiUrls.LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }
        return builder.build();
    }

    private static <T> T create(Class<T> service, String defaultBaseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(defaultBaseUrl))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * The ApiUrls address, or the same path on the "xt.server" server when that is set.
     */
    static String baseUrl(String defaultBaseUrl) {
        // Example: a property without a trailing slash gets one, and a default whose path is
        // /api/v1/ becomes api/v1/, which resolves to server/api/v1/. Dropping the leading slash
        // matters, because a path starting with / would resolve against the server root and
        // discard any path given in the property. A malformed property makes HttpUrl.get throw on
        // the first getter call.
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return defaultBaseUrl;
        }
        HttpUrl serverUrl = HttpUrl.get(server.endsWith("/") ? server : server + "/");
        String path = HttpUrl.get(defaultBaseUrl).encodedPath();
        return serverUrl.resolve(path.substring(1)).toString();
    }
}
