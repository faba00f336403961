/*
 * Builds OkHttp interceptors for the API clients. The logger works at body level and writes to
 * Logcat only in debug builds. Both header interceptors set JSON content type, trace and request
 * IDs, a visit source, and a shadow-traffic flag from the debug setting. They differ only in the
 * token: one sends the user token as Authentication, the other the earnings token as ERP-Token.
 */
package unnamed;

import android.util.Log;

import com.lansanex.oa.xt.app.AppApplication;

import java.io.IOException;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpInterceptors {

    private static final String TAG = "ady";

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // The debug flag is checked per message, so in release builds the logger stays
                // attached but writes nothing.
                if(AppApplication.getInstance().isDebug() == false) {
                    return;
                }
                final int LENGTH = 3000;
                if (message != null && message.length() > LENGTH) {
                    // Long messages are split into 3000-character chunks because Logcat truncates
                    // long entries, e.g. a 7000-character body is logged as 3000, 3000 and 1000.
                    for (int i = 0; i < message.length(); i += LENGTH) {
                        if (message.length() > (i + LENGTH)) {
                            Log.d(TAG, message.substring(i, i + LENGTH));
                        } else {
                            Log.d(TAG, message.substring(i, message.length()));
                        }
                    }
                } else {
                    // Appending an empty string turns a null message into the text "null" instead
                    // of passing null to Log.d.
                    Log.d(TAG, message + "");
                }
            }
        });
        // BODY logs request and response lines, headers and full bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * 添加header的拦截器,每一次请求都会加上这些header
     */
    public static Interceptor createUserHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // header() replaces any same-named header the request already had. The trace and
                // request IDs match only if getRequestHeadUuid returns the same value on both
                // calls.
                return chain.proceed(chain.request().newBuilder()
                        .header("Content-Type", "application/json;charset=UTF-8")
                        .header("QH_TraceID", UserManager.getInstance().getRequestHeadUuid())
                        .header("QH_RequestID", UserManager.getInstance().getRequestHeadUuid())
                        .header("QH_VisitSource", "C02")
                        .header("QH_ShadowTraffic", AppApplication.getInstance().isDebug()? "true" : "false")
                        .header("Authentication", UserManager.getInstance().getToken())
                        .build());
            }
        };
    }

    /**
     * 添加header的拦截器,每一次请求都会加上这些header
     */
    public static Interceptor createErpHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Same headers as the user interceptor, except ERP-Token carries the earnings
                // token in place of Authentication.
                return chain.proceed(chain.request().newBuilder()
                        .header("Content-Type", "application/json;charset=UTF-8")
                        .header("QH_TraceID", UserManager.getInstance().getRequestHeadUuid())
                        .header("QH_RequestID", UserManager.getInstance().getRequestHeadUuid())
                        .header("QH_VisitSource", "C02")
                        .header("QH_ShadowTraffic", AppApplication.getInstance().isDebug()? "true" : "false")
                        .header("ERP-Token", UserManager.getInstance().getEarnToken())
                        .build());
            }
        };
    }
}
