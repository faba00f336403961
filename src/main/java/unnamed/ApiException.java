/*
 * Carries either a server error code and message or the cause of a failed call, and turns them
 * into a user-facing text and a log line.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

/**
 * A failed request: either the server answered with an error code and message, or the call
 * itself failed (cause).
 */
public class ApiException extends Exception {

    private static final String TAG = "ApiException";

    public String code;
    public String message;
    public Throwable cause;

    /**
     * True when the request did not reach the server or got no answer (no network, timeout).
     */
    public boolean isNetworkError() {
        // Only IOException causes count; any other cause type, or no cause at all, gives false.
        return cause instanceof IOException;
    }

    /**
     * The server's message, or a text for a failed call.
     */
    @Override
    public String getMessage() {
        // The server message wins; next comes a network text for IOException causes, then a
        // generic server text for any other cause, and otherwise an empty string.
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        if (isNetworkError()) {
            return "网络异常，请检查网络连接";
        }
        if (cause != null) {
            return "服务器异常，请稍后重试";
        }
        return "";
    }

    public void logError() {
        Log.e(TAG, "code: " + code + ", message: " + message, cause);
    }
}
