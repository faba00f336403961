/*
 * Screen size in pixels from AppConfig.context's display metrics, read again on every call.
 */
package unnamed;

public class ScreenUtil {

    public static int getScreenWidth() {
        return AppConfig.context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppConfig.context.getResources().getDisplayMetrics().heightPixels;
    }
}
