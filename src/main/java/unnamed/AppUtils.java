/*
 * Reads the installed version name. Both a missing package and a null versionName become an empty
 * string, so callers never get null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * versionName from the installed package, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
