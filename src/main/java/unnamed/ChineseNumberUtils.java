package unnamed;

import java.math.BigDecimal;

public class ChineseNumberUtils {

    static String[] UNITS = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};
    static char[] DIGITS = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    /**
     * Writes an int in Chinese numerals, e.g. 1005 → 一千零五. A run of zeros collapses to one 零 and
     * zeros get no unit. A negative value throws NumberFormatException on the '-' sign.
     */
    public static String toChineseInteger(int n) {

        char[] money = String.valueOf(n).toCharArray();
        int nl = money.length;
        boolean notNumber = false;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < nl; i++) {
            int digit = Integer.valueOf("" + money[i]);
            notNumber = 0 == digit;
            // The unit comes from the digit's place counted from the right; an int has at most 10
            // digits, so the index stays within UNITS.
            String unit = UNITS[nl - 1 - i];

            if (notNumber) {
                //首位没有前一位
                char lastNumber = i > 0 ? money[i - 1] : ' ';
                if ('0' != lastNumber) {
                    sb.append(DIGITS[digit]);
                }
            } else {
                sb.append(DIGITS[digit]);
                sb.append(unit);
            }
        }
        return sb.toString();
    }

    /**
     * Splits the String.valueOf text at the point and converts each side, e.g. 3.5 → 三.五.
     */
    public static String toChineseDecimal(double n) {

        String dbStr = String.valueOf(n);
        int spotIndex = dbStr.indexOf(".");//小数点
        int integer = Integer.valueOf(dbStr.substring(0, spotIndex));// 整数部分
        int decimal = Integer.valueOf(dbStr.substring(spotIndex + 1));//小数部分
        return toChineseInteger(integer) + "." + toChineseDigits(decimal);
    }

    /**
     * Maps each digit to its numeral with no units, e.g. 205 → 二零五.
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

        // new BigDecimal(double) keeps the exact binary value of n, so rounding is half-up on that
        // value rather than on the printed decimal.
        BigDecimal m = new BigDecimal(n);
        return m.setScale(position, BigDecimal.ROUND_HALF_UP).toString();//四舍五入
    }
}
