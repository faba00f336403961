/*
 * A builder for one activity's window: with() makes it, the setters only store values, and apply()
 * writes them to the window flags, system UI flags and bar colours in one pass. apply() can be
 * called again, and each call starts from the decor view's current flags. release() lets a kept
 * instance stop reaching the activity.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar for one activity: the content is laid out under a coloured status bar, so a
 * page that keeps fitsSystemWindows gets padded below it and one that clears it runs under it.
 * Settings are collected by the setters and take effect in apply().
 */
public class StatusBarTinter {

    private Activity activity;
    /**
     * Stays transparent unless setStatusBarColor is called, so the content shows through the bar.
     */
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private float darkFontAlpha;
    private boolean fullScreen;

    private StatusBarTinter(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarTinter with(Activity activity) {
        return new StatusBarTinter(activity);
    }

    /**
     * Dark status bar text. Where the system cannot draw dark text (before API 23), the bar colour
     * is darkened by alpha (0..1) instead, so light text stays readable.
     */
    public StatusBarTinter setDarkFont(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        this.darkFontAlpha = alpha;
        return this;
    }

    /**
     * colorRes is a colour resource id.
     */
    public StatusBarTinter setStatusBarColor(int colorRes) {
        // Resolved against the activity right away, so a call after release() hands ContextCompat
        // a null context.
        this.statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /**
     * Also lays the content out under a transparent navigation bar.
     */
    public StatusBarTinter setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public void apply() {
        // Before API 21 there is no way to set the status-bar colour, so apply() changes nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The bar colour only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both are arranged before setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // Starts from the flags already set, so earlier ones survive. Nothing here removes
        // LAYOUT_HIDE_NAVIGATION after a full-screen apply().
        int flags = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int color = statusBarColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Cleared explicitly, so a later apply() with darkFont false undoes an earlier
                // dark-font apply().
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (darkFont) {
            // For example, white with alpha 0.2 gives each colour channel 255 × 0.8 = 204, a light
            // grey; the alpha stays 255 because both colours are opaque.
            color = blend(color, Color.BLACK, darkFontAlpha);
        }
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        decorView.setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }

    /**
     * Drops the activity; later apply() calls do nothing.
     */
    public void release() {
        activity = null;
    }

    /**
     * Mixes each channel linearly and truncates the result: ratio 0 keeps color, and ratio 1 gives
     * target.
     */
    private static int blend(int color, int target, float ratio) {
        float inverse = 1 - ratio;
        int a = (int) (Color.alpha(color) * inverse + Color.alpha(target) * ratio);
        int r = (int) (Color.red(color) * inverse + Color.red(target) * ratio);
        int g = (int) (Color.green(color) * inverse + Color.green(target) * ratio);
        int b = (int) (Color.blue(color) * inverse + Color.blue(target) * ratio);
        return Color.argb(a, r, g, b);
    }
}
