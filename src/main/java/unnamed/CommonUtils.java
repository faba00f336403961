/*
 * Turns raw server values into display text and runs small Android actions for the screens. Most
 * string helpers are thin aliases over a few cores (orEmpty, orLongDash, orNoPhone, maskPhone,
 * formatDate), so changing a core changes every alias that routes to it. Date text is parsed
 * through parseDateTime, which tries a full date-time, then minutes, then date only. The methods
 * keep no state of their own. startActivity and scanMediaFile read the application context from
 * AppConfig.context, so that context must be set before they run.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.dialog.MRSettingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Display helpers shared by the screens: placeholders for empty values, masked phone numbers,
 * date text, progress percentages, map and share intents, and view snapshots.
 */
public class CommonUtils {

    /**
     * DASH is the short placeholder from orDashIfEmpty and orDashForNull. LONG_DASH is the wider
     * one from orLongDash and formatTime.
     */
    private static final String DASH = "-";
    private static final String LONG_DASH = "- - - -";
    /**
     * NO_PHONE and NO_WECHAT are the texts shown when no mobile number or WeChat id exists.
     * maskPhone also returns NO_PHONE for empty input.
     */
    private static final String NO_PHONE = "暂无电话";
    private static final String NO_WECHAT = "暂无微信";
    /**
     * DATE_TIME_PATTERN is the first pattern parseDateTime tries. DATE_PATTERN is both its last
     * fallback and the format of today().
     */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * shareImage pairs this package with a WeChat activity name, and the share only starts when
     * that component resolves.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    // ---------------------------------------------------------------- placeholders

    public static String orEmpty(String text) {
        // Only null becomes "". Any other text, including whitespace, passes through unchanged.
        return text == null ? "" : text;
    }

    public static String formatSafe(String text) {
        return orEmpty(text);
    }

    public static String orDashIfEmpty(String text) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one gives DASH. Unlike
        // orLongDash, the literal text "null" is not caught here.
        return TextUtils.isEmpty(text) ? DASH : text;
    }

    public static String orDashIfEmpty(long value) {
        // A long always has text, so the digits are returned as they are: 0 gives "0", not DASH.
        return String.valueOf(value);
    }

    /**
     * Values built as "" + field read "null" for a missing field; that counts as empty too.
     */
    public static String orLongDash(String text) {
        // Whitespace-only text is not empty here and is returned as it is.
        return TextUtils.isEmpty(text) || "null".equals(text) ? LONG_DASH : text;
    }

    /**
     * formatText, getDisplayText, both String formatValue overloads, formatDateTime and
     * formatVisitTime all go through orLongDash, so they share its placeholder rules.
     */
    public static String formatText(String text) {
        return orLongDash(text);
    }

    public static Object orDashForNull(Object value) {
        // A non-null value comes back as the same object. The return type stays Object so numbers
        // and strings can both be passed.
        return value == null ? DASH : value;
    }

    public static String getDisplayText(String text) {
        return orLongDash(text);
    }

    public static String formatValue(String value) {
        return orLongDash(value);
    }

    public static String formatValue(long value) {
        return String.valueOf(value);
    }

    public static String formatDateTime(String time) {
        return orLongDash(time);
    }

    public static String formatVisitTime(String time) {
        return orLongDash(time);
    }

    /**
     * Empty or null gives NO_PHONE. Any other number is shown in full, with no digits hidden as
     * maskPhone does.
     */
    public static String orNoPhone(String mobile) {
        return TextUtils.isEmpty(mobile) ? NO_PHONE : mobile;
    }

    public static String formatMobile(String mobile) {
        return orNoPhone(mobile);
    }

    public static String orNoWechat(String wechat) {
        return TextUtils.isEmpty(wechat) ? NO_WECHAT : wechat;
    }

    public static String formatWechat(String wechat) {
        return orNoWechat(wechat);
    }

    /**
     * fallback is returned as given, even when it is itself null or empty.
     */
    public static String pickPhone(String mobile, String fallback) {
        return TextUtils.isEmpty(mobile) ? fallback : mobile;
    }

    /**
     * Keeps the first three and last four digits, e.g. 13812345678 gives 138****5678. Numbers
     * shorter than eight characters are returned as they are.
     */
    public static String maskPhone(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return NO_PHONE;
        }
        // With fewer than eight characters, the three leading and four trailing digits would cover
        // the whole number, so short text is returned unmasked.
        if (mobile.length() < 8) {
            return mobile;
        }
        // The middle is always replaced by exactly four stars, whatever its length. An
        // eleven-digit number keeps eleven characters, while a longer one gets shorter.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static String maskMobile(String mobile) {
        return maskPhone(mobile);
    }

    public static String formatPrefixed(int userType, String name) {
        // Joins the code DisplayLabels gives for userType to the name with a hyphen. A null name
        // leaves the text ending in "-".
        return DisplayLabels.getShopTypeCode(userType) + "-" + orEmpty(name);
    }

    public static String formatVisitName(int userType, String name) {
        return formatPrefixed(userType, name);
    }

    public static String withShenzhenPrefix(String subject) {
        // A null subject gives the prefix alone.
        return "【深圳】" + orEmpty(subject);
    }

    public static String withTeacherTitle(String positionName) {
        // An empty or null positionName gives "" rather than the title suffix on its own.
        return TextUtils.isEmpty(positionName) ? "" : positionName + "老师";
    }

    public static String formatMoney(long money) {
        // Groups thousands and drops decimals, so 1234567 gives 1,234,567 with the default
        // locale's separators. A new DecimalFormat is built on each call because instances are not
        // thread-safe.
        return new DecimalFormat("#,##0").format(money);
    }

    /**
     * Meters below 1000 as "850m", otherwise kilometres with one decimal, e.g. "1.5km".
     */
    public static String formatDistance(double meters) {
        if (meters < 1000) {
            // The cast truncates, so 850.9 shows as "850m".
            return (int) meters + "m";
        }
        // Rounds to one decimal, so 1549 gives "1.5km" and 12000 gives "12.0km".
        return new DecimalFormat("#0.0").format(meters / 1000) + "km";
    }

    public static String fileExtension(String fileName) {
        // A null name, an empty name or a name without a dot all give "", so callers need no null
        // check.
        if (TextUtils.isEmpty(fileName) || !fileName.contains(".")) {
            return "";
        }
        // Takes the text after the last dot and upper-cases it, so "report.v2.pdf" gives "PDF". A
        // name ending in a dot gives "".
        return fileName.substring(fileName.lastIndexOf('.') + 1).toUpperCase(Locale.getDefault());
    }

    public static long parseLongSafe(String text) {
        // Catching Exception turns null, empty, non-digit and out-of-range text all into 0, so a
        // result of 0 cannot be told apart from a failed parse.
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static int compareLong(long a, long b) {
        // Gives the same ordering as Long.compare: -1, 0 or 1.
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * Share of done against target as 0 to 100; a target of 0 or less gives 0.
     */
    public static int percent(int done, int target) {
        if (target <= 0) {
            return 0;
        }
        // done is widened to long before the multiply, so done * 100 cannot overflow int. The
        // division truncates, so 2 of 3 gives 66.
        return (int) (done * 100L / target);
    }

    // ---------------------------------------------------------------- dates

    public static String today() {
        // The formatter is built on each call because SimpleDateFormat holds mutable state and is
        // not thread-safe.
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date());
    }

    private static Date parseDateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // The longest pattern must come first. SimpleDateFormat.parse reads a leading prefix and
        // ignores trailing text, so trying "yyyy-MM-dd" first would accept a full date-time and
        // drop its time.
        String[] patterns = {DATE_TIME_PATTERN, "yyyy-MM-dd HH:mm", DATE_PATTERN};
        for (String pattern : patterns) {
            try {
                // The first pattern that parses wins. A ParseException moves on to the next
                // pattern, and null comes back when none match.
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Reformats a server time ("yyyy-MM-dd HH:mm:ss" or shorter) with the given pattern. Text
     * that does not parse is returned as it is; null gives "".
     */
    public static String formatDate(String time, String pattern) {
        Date date = parseDateTime(time);
        // Text that does not parse is shown unchanged rather than blanked, so the raw server value
        // stays visible.
        if (date == null) {
            return orEmpty(time);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDotDate(String time) {
        return formatDate(time, "yyyy.MM.dd");
    }

    public static String formatMonthDay(String time) {
        return formatDate(time, "MM-dd");
    }

    public static String formatTime(String time) {
        // Empty or null gives LONG_DASH. Other text is not parsed; it only loses a midnight
        // suffix.
        return TextUtils.isEmpty(time) ? LONG_DASH : stripMidnight(time);
    }

    /**
     * Drops a trailing " 00:00:00", so a date-only value shows as "yyyy-MM-dd".
     */
    public static String stripMidnight(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Only this exact suffix, with its single leading space, is removed. Any other time, or a
        // value carrying milliseconds, passes through unchanged.
        return time.endsWith(" 00:00:00") ? time.substring(0, time.length() - " 00:00:00".length()) : time;
    }

    public static String formatCalendarDate(com.haibin.calendarview.Calendar calendar) {
        // Zero-pads the parts into the yyyy-MM-dd shape that parseDateTime accepts. getMonth() is
        // used as stored, with no offset added.
        return String.format(Locale.getDefault(), "%04d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    public static com.haibin.calendarview.Calendar createCalendarDay(int year, int month, int day, int color) {
        // The values go straight onto the calendar view's day object, and setSchemeColor sets the
        // color that day is marked with.
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        return calendar;
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        // Both year and day-of-year are compared, in the default time zone, because the same
        // day-of-year repeats every year.
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when day is the same day as reference or later; both are "yyyy-MM-dd" text.
     */
    public static boolean isOnOrAfterDay(String reference, String day) {
        Date ref = parseDateTime(reference);
        Date d = parseDateTime(day);
        // Empty or unparseable text on either side gives false, never an exception.
        if (ref == null || d == null) {
            return false;
        }
        // after() is strict, so equal days need the isSameDay check. With text that carries a
        // time, an earlier time on the reference day still counts.
        return isSameDay(ref, d) || d.after(ref);
    }

    /**
     * Both times are "HH:mm:ss"; true when end is strictly later than start.
     */
    public static boolean isTimeAfter(String start, String end) {
        try {
            // Both values parse onto the same epoch day, so only the clock time is compared. A
            // null or malformed value throws, and the catch turns that into false.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            return format.parse(end).after(format.parse(start));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Time on the road: the span from departure to arrival when both parse, else the stored
     * value.
     */
    public static String formatDuration(String departureTime, String arrivalTime, String wayDayNum) {
        Date departure = parseDateTime(departureTime);
        Date arrival = parseDateTime(arrivalTime);
        // A negative span is rejected, so an arrival before departure falls back to wayDayNum
        // instead of giving a negative duration.
        if (departure != null && arrival != null && !arrival.before(departure)) {
            // Dividing milliseconds by 60000 gives whole minutes and drops the seconds. A span of
            // 2 h 15 min 40 s gives 135, which then becomes "2小时15分钟".
            return formatDuration((int) ((arrival.getTime() - departure.getTime()) / 60000));
        }
        return orEmpty(wayDayNum);
    }

    /**
     * Minutes as text, e.g. 135 gives "2小时15分钟" and 40 gives "40分钟".
     */
    public static String formatDuration(int minutes) {
        // For 1500 minutes: days = 1, hours = (1500 % 1440) / 60 = 1 and mins = 0, giving "1天1小时".
        int days = minutes / (24 * 60);
        int hours = minutes % (24 * 60) / 60;
        int mins = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("天");
        if (hours > 0) sb.append(hours).append("小时");
        // The length check makes 0 minutes give "0分钟" instead of "". Apart from that, any unit
        // whose value is 0 is skipped.
        if (mins > 0 || sb.length() == 0) sb.append(mins).append("分钟");
        return sb.toString();
    }

    // ---------------------------------------------------------------- views

    /**
     * Colors every occurrence of keyword in text; a missing keyword shows the plain text.
     */
    public static void highlightText(TextView textView, String text, String keyword) {
        // Empty or null text clears the view instead of leaving its old content.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            textView.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // The color is read once for all matches. Each match still gets its own span object,
        // because one span instance can only cover one range.
        int color = ResourceUtils.getColor(R.color.primary_color);
        int index = text.indexOf(keyword);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the current match, so matches never overlap:
            // "aaa" with keyword "aa" colors only the first two characters. Matching is
            // case-sensitive.
            index = text.indexOf(keyword, index + keyword.length());
        }
        textView.setText(spannable);
    }

    /**
     * The color with its alpha set from ratio (0 transparent to 1 opaque).
     */
    public static int adjustAlpha(int color, float ratio) {
        // ratio is clamped to 0..1 and scales the color's existing alpha rather than replacing it.
        // An opaque color (255) at 0.5 gives round(127.5) = 128, while a half-transparent input
        // ends lower.
        int alpha = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, ratio)));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The month-goal, day-goal and relax-remark variants below all route here, so they differ only
     * in the layout and listener the caller passes.
     */
    public static void showSettingDialog(Context context, int layoutResId, MRSettingDialog.SettingListener listener) {
        // build() also shows the dialog.
        MRSettingDialog.builder(context).setLayoutResId(layoutResId).setListener(listener).build();
    }

    public static void showMonthGoalDialog(Context context, int layoutResId, MRSettingDialog.SettingListener listener) {
        showSettingDialog(context, layoutResId, listener);
    }

    public static void showDayGoalDialog(Context context, int layoutResId, MRSettingDialog.SettingListener listener) {
        showSettingDialog(context, layoutResId, listener);
    }

    public static void showRelaxRemarkDialog(Context context, int layoutResId, MRSettingDialog.SettingListener listener) {
        showSettingDialog(context, layoutResId, listener);
    }

    public static void startActivity(Class<? extends Activity> activityClass) {
        // This starts from the application context, not an activity, so FLAG_ACTIVITY_NEW_TASK is
        // required; starting an activity from a non-activity context needs it.
        Intent intent = new Intent(AppConfig.context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppConfig.context.startActivity(intent);
    }

    // ---------------------------------------------------------------- environment

    /**
     * Whether this environment serves the earnings shop: login then fetches the earnings token,
     * which a stored session needs (UserManager.isLoggedIn), and the earnings list loads.
     */
    public static boolean isDevEnv() {
        return true;
    }

    /**
     * 32 random hex characters.
     */
    public static String randomHexKey() {
        // The source is a version 4 UUID, so the 32 characters are lowercase and a few of them are
        // fixed version and variant digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * HEAD request to the address; true for a 2xx or 3xx answer. Runs on the calling thread.
     */
    public static boolean isUrlReachable(String url, boolean followRedirects) {
        HttpURLConnection connection = null;
        try {
            // Any failure returns false rather than throwing: a malformed URL, a lookup error, a
            // timeout, or a non-HTTP scheme whose connection fails the cast.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setRequestMethod("HEAD");
            // Each timeout is 10 s, so a dead host can block the caller for about 20 s. On the
            // main thread Android throws NetworkOnMainThreadException, which the catch turns into
            // false.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            // With followRedirects false, a 3xx answer counts as reachable. With it true, the code
            // of the final target is the one checked.
            return code >= 200 && code < 400;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                // disconnect runs on every path, including the return from inside the try.
                connection.disconnect();
            }
        }
    }

    // ---------------------------------------------------------------- maps

    public static void openBaiduMap(Activity activity, double lat, double lng) {
        // The URI declares coord_type=bd09ll, so lat and lng are read in that coordinate system.
        // The doubles go in as Java's default decimal text.
        openUri(activity, "baidumap://map/marker?location=" + lat + "," + lng + "&title=" + Uri.encode("位置")
                + "&coord_type=bd09ll&src=" + activity.getPackageName());
    }

    public static void openGaodeMap(Activity activity, double lat, double lng) {
        // Latitude and longitude go as separate lat and lon parameters here, while the other two
        // map helpers send a combined pair.
        openUri(activity, "androidamap://viewMap?sourceApplication=" + activity.getPackageName()
                + "&poiname=" + Uri.encode("位置") + "&lat=" + lat + "&lon=" + lng + "&dev=0");
    }

    public static void openTencentMap(Activity activity, double lat, double lng) {
        openUri(activity, "qqmap://map/marker?marker=coord:" + lat + "," + lng + ";title:" + Uri.encode("位置")
                + "&referer=" + activity.getPackageName());
    }

    private static void openUri(Activity activity, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity checks that some installed app handles the scheme. Without that check,
        // startActivity would throw ActivityNotFoundException when no app handles it.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtils.show("未安装该地图应用");
        }
    }

    // ---------------------------------------------------------------- snapshots and sharing

    /**
     * Draws the view into a JPG in the app's cache folder and returns its path, or "" on failure.
     */
    public static String saveViewAsJpg(View view) {
        return saveViewsAsJpg(new View[]{view});
    }

    /**
     * Draws the views one below the other into a single JPG and returns its path, or "".
     */
    public static String saveViewsAsJpg(View[] views) {
        // The width is the widest view and the height is the sum of all heights, because the views
        // are stacked vertically.
        int width = 0;
        int height = 0;
        for (View v : views) {
            width = Math.max(width, v.getWidth());
            height += v.getHeight();
        }
        // Views that are not laid out yet, or an empty array, give 0 and end here with "".
        // createBitmap would reject a zero size.
        if (width <= 0 || height <= 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill covers the areas that narrower views leave blank. JPEG has no alpha, so
        // transparent pixels would otherwise come out black.
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (View v : views) {
            // save, translate and restore move the origin down to each view's slot without the
            // offsets adding up across views. Heights 200 and 300 draw at 0 and 200 in a bitmap
            // 500 high.
            canvas.save();
            canvas.translate(0, top);
            v.draw(canvas);
            canvas.restore();
            top += v.getHeight();
        }
        // FileUtils.getDir("share") supplies the folder, and the file is named after the current
        // time in milliseconds.
        File file = new File(FileUtils.getDir("share"), System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 90 on a 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            IoUtils.close(out);
            // The bitmap is recycled in finally on both success and failure, so only the returned
            // path outlives this call.
            bitmap.recycle();
        }
    }

    /**
     * shareImageToWeChat and shareImageToTimeline differ only in the target activity name they
     * pass to shareImage.
     */
    public static void shareImageToWeChat(Activity activity, File image) {
        shareImage(activity, image, "com.tencent.mm.ui.tools.ShareImgUI");
    }

    public static void shareImageToTimeline(Activity activity, File image) {
        shareImage(activity, image, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    private static void shareImage(Activity activity, File image, String targetActivity) {
        // A missing file returns silently with no toast, unlike a missing WeChat install.
        if (image == null || !image.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, targetActivity));
        intent.setType("image/*");
        // The authority must match the provider declared as packageName + ".fileProvider". A
        // mismatch, or a file outside the provider's paths, makes getUriForFile throw
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", image);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // This flag gives the receiving app read access to the content URI, which it needs to open
        // the image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtils.show("未安装微信");
        }
    }

    /**
     * Tells the media scanner about a saved file so gallery apps list it.
     */
    public static void scanMediaFile(String path) {
        // The null mime type array lets the scanner infer the type from the file extension. The
        // null callback means completion is not reported.
        MediaScannerConnection.scanFile(AppConfig.context, new String[]{path}, null, null);
    }
}
