/*
 * Both ratio overloads turn fractions of ScreenUtil's screen size into pixel values and pass them
 * on to the pixel overload. Only the pixel overload touches the window.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sizes a shown dialog's window. Ratios are of the screen width and height; alpha is the
 * window's opacity. Call after show(), once the window exists.
 */
public class DialogUtils {

    /**
     * Width as a share of the screen width, height wraps its content.
     */
    public static void setDialogLayout(Context context, Dialog dialog, float widthRatio, float alpha) {
        // Example: on a 1080px wide screen, widthRatio 0.5 gives 540px, while the height stays
        // WRAP_CONTENT.
        setDialogLayout(context, dialog, (int) (ScreenUtil.getScreenWidth() * widthRatio),
                WindowManager.LayoutParams.WRAP_CONTENT, alpha);
    }

    public static void setDialogLayout(Context context, Dialog dialog, float widthRatio, float heightRatio, float alpha) {
        // The int casts truncate, so fractional pixels are dropped.
        setDialogLayout(context, dialog, (int) (ScreenUtil.getScreenWidth() * widthRatio),
                (int) (ScreenUtil.getScreenHeight() * heightRatio), alpha);
    }

    /**
     * Width and height in pixels (or a LayoutParams constant such as WRAP_CONTENT).
     */
    public static void setDialogLayout(Context context, Dialog dialog, int width, int height, float alpha) {
        Window window = dialog.getWindow();
        // A dialog with no window yet is left unchanged and no error is raised.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.alpha = alpha;
        // Changes to lp take effect only once they are passed back through setAttributes.
        window.setAttributes(lp);
    }
}
