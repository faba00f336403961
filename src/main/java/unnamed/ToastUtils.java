/*
 * Funnels every public show method into the private showToast, which drops empty text and posts
 * the Toast work through ThreadUtils.runOnUiThread. The many aliases differ only in duration: all
 * end in LENGTH_SHORT except showLong and the showLongToast pair, which use LENGTH_LONG. The reuse
 * flag and the reused Toast are static state shared by all callers, and init may be called at any
 * time.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts through the application context. After init(true) one Toast is reused, so a new
 * message replaces the one on screen instead of queueing behind it.
 */
public class ToastUtils {

    /**
     * False until init(true); it is read when each posted Runnable runs, not when show is called,
     * so a flag changed in between applies to toasts already posted.
     */
    private static boolean reuseToast;
    /**
     * The last Toast made in reuse mode; it is read and replaced only inside the posted Runnable,
     * never on the caller's thread.
     */
    private static Toast toast;

    public static void init(boolean reuse) {
        reuseToast = reuse;
    }

    private static void showToast(final CharSequence text, final int duration) {
        // Empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The empty check above runs on the caller's thread before posting; text and duration are
        // captured by the Runnable.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (reuseToast) {
                    if (toast != null) {
                        // A toast made while reuse was off is never stored here, so it is never
                        // cancelled.
                        toast.cancel();
                    }
                    toast = Toast.makeText(AppConfig.context, text, duration);
                    toast.show();
                } else {
                    Toast.makeText(AppConfig.context, text, duration).show();
                }
            }
        });
    }

    public static void show(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // The id goes through ResourceUtils.getString first; if that yields empty text, showToast
        // drops it like any empty string.
        show(ResourceUtils.getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showTip(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showWarning(String text) {
        show(text);
    }

    public static void showWarning(int resId) {
        show(resId);
    }

    public static void showError(String text) {
        show(text);
    }

    public static void showError(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showHint(int resId) {
        show(resId);
    }

    public static void showSimpleToast(int resId) {
        show(resId);
    }

    public static void showShortToast(int resId) {
        show(resId);
    }

    public static void showLong(int resId) {
        // Goes straight to showToast because show always passes LENGTH_SHORT.
        showToast(ResourceUtils.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLongToast(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        showLong(resId);
    }
}
