/*
 * Static regular-expression checks. Each one returns false for null or empty input instead of
 * trying its pattern.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Regular-expression checks: mainland mobile numbers, web addresses and free patterns.
 */
public class PhoneNumberValidator {

    /**
     * 11 digits starting with 1.
     */
    private static final String MOBILE_REGEX = "^1\\d{10}$";

    /**
     * For example, "12345678901" matches, while "2345678901" (10 digits) and "+112345678901" do
     * not.
     */
    public static boolean isValid(CharSequence mobile) {
        return matches(MOBILE_REGEX, mobile);
    }

    public static boolean isUrl(String url) {
        // Checks the whole string against the platform's WEB_URL pattern, so any text around the
        // address makes the check fail.
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Empty or null input never matches.
     */
    public static boolean matches(String regex, CharSequence input) {
        // Pattern.matches compiles regex on every call and requires the whole input to match, not
        // just a part of it.
        return !TextUtils.isEmpty(input) && Pattern.matches(regex, input);
    }
}
