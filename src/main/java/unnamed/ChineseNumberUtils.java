/*
 * Converts numbers to Chinese numeral text. toChineseInteger builds the reading with place units,
 * and toChineseDecimal reuses it for the integer part while reading the fraction digit by digit.
 * toChineseDigits reads digits without units, and formatDecimal rounds a double to a fixed number
 * of places. The static tables are shared by all of these and are indexed by digit value or place.
 */
package unnamed;

import java.math.BigDecimal;

public class ChineseNumberUtils {

    /**
     * Only indexes 0 to 4 and 8 are read in this class: 0 to 3 come from place % 4, and 4 and 8
     * are appended at those places.
     */
    static String[] UNITS = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};
    static char[] DIGITS = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    /**
     * Reads digits left to right. A zero digit emits nothing unless n is 0 itself, and the next
     * non-zero digit emits a single 零 for any run of zeros before it. For 10500 this gives 一 at
     * place 4, then 万; the zero is skipped, then 零五百 follows, so the result is 一万零五百.
     */
    public static String toChineseInteger(int n) {

        char[] money = String.valueOf(n).toCharArray();
        int nl = money.length;
        boolean notNumber = false;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < nl; i++) {
            int digit = Integer.valueOf("" + money[i]);
            notNumber = 0 == digit;
            // The unit comes from the digit's place within its group of four; 万 and 亿 close the
            // groups.
            int place = nl - 1 - i;
            String unit = UNITS[place % 4];

            if (notNumber) {
                if (nl == 1) {
                    sb.append(DIGITS[digit]);
                }
            } else {
                //首位没有前一位
                char lastNumber = i > 0 ? money[i - 1] : ' ';
                if ('0' == lastNumber) {
                    sb.append(DIGITS[0]);
                }
                sb.append(DIGITS[digit]);
                sb.append(unit);
            }
            // The 万 is skipped when all four digits of the 万 group are zero, so 100000000 reads
            // 一亿, not 一亿万.
            if (place == 4 && n / 10000 % 10000 != 0) {
                sb.append(UNITS[4]);
            }
            if (place == 8) {
                sb.append(UNITS[8]);
            }
        }
        return sb.toString();
    }

    /**
     * Splits the plain decimal text at the point and converts each side, e.g. 3.05 → 三.零五.
     */
    public static String toChineseDecimal(double n) {

        BigDecimal bd = BigDecimal.valueOf(n).stripTrailingZeros();
        // At least one fraction digit is kept so that indexOf always finds a point: 3.0 strips to
        // 3, is set back to scale 1, and reads 三.零.
        String dbStr = bd.setScale(Math.max(1, bd.scale())).toPlainString();
        int spotIndex = dbStr.indexOf(".");//小数点
        // The integer part must fit in an int, or Integer.valueOf throws NumberFormatException.
        int integer = Integer.valueOf(dbStr.substring(0, spotIndex));// 整数部分
        StringBuilder decimal = new StringBuilder();//小数部分
        for (char c : dbStr.substring(spotIndex + 1).toCharArray()) {
            decimal.append(DIGITS[c - '0']);
        }
        return toChineseInteger(integer) + "." + decimal;
    }

    /**
     * Maps each digit to its numeral with no place units, so 305 gives 三零五.
     */
    public static String toChineseDigits(int n) {

        char[] number = String.valueOf(n).toCharArray();//小数的单位是直接显示的 不用转换
        int length = number.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int digit = Integer.valueOf("" + number[i]);
            sb.append(DIGITS[digit]);
        }
        return sb.toString();
    }

    public static String formatDecimal(double n, int position) {

        // new BigDecimal(double) holds the exact binary value of n, so rounding acts on that
        // value; 1.25 is exact in binary, so with position 1 it gives 1.3.
        BigDecimal m = new BigDecimal(n);
        return m.setScale(position, BigDecimal.ROUND_HALF_UP).toString();//四舍五入
    }
}
