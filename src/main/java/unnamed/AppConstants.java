/*
 * Compile-time constants shared across the app: a value of one, the app id and the address of the
 * training page.
 */
package unnamed;

public class AppConstants {

    public static final int ONE_VALUE = 1;

    // Placeholder values; the real ones are set for each release build.
    public static final String appId = "app-id-placeholder";
    public static final String trainingH5Url = "https://example.com/training";
}
