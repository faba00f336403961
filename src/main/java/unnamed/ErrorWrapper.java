/*
 * Wraps a Throwable so it can be logged and, in debug builds, shown as an error toast.
 */
package unnamed;

import android.text.TextUtils;

public class ErrorWrapper {

    private Throwable error;

    public ErrorWrapper(Throwable error) {
        this.error = error;
    }

    public Throwable getThrowable() {
        return error;
    }

    public void log() {
        // The message is empty only when no error was wrapped, so the stack trace prints only for
        // a real Throwable; the debug toast is shown either way.
        String msg = getMessage();
        if (!TextUtils.isEmpty(msg)) {
            error.printStackTrace();
        }

        if (AppConfig.DEBUG) {
            ToastUtils.showError(msg);
        }
    }

    public String getMessage() {
        return error == null ? "" : error.toString();
    }
}
