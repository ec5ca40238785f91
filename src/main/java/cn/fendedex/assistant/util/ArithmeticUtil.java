/*
 * Performs decimal arithmetic on doubles. Each operand is converted through Double.toString into a
 * BigDecimal, the result is computed there and then turned back into a double with doubleValue.
 * Going through the string form keeps the shortest decimal representation, so add2(0.1, 0.2)
 * yields 0.3 rather than 0.30000000000000004. The two division methods take a scale, and any
 * negative scale is replaced by 2.
 */
package cn.fendedex.assistant.util;

import java.math.BigDecimal;

/**
 * 提供精确的算术运算方法:+,-,*,/
 */
public class ArithmeticUtil {

    // 不允许产生此工具类的对象实例
    private ArithmeticUtil() {
    }

    /**
     * 提供精确的算术运算:A+B
     */
    public static double add2(double a, double b) {

        BigDecimal bd1, bd2;
        // Double.toString avoids the binary expansion that new BigDecimal(double) would keep; NaN
        // or infinite operands make this constructor throw NumberFormatException.
        bd1 = new BigDecimal(Double.toString(a));
        bd2 = new BigDecimal(Double.toString(b));
        BigDecimal result = bd1.add(bd2);
        return result.doubleValue();
    }

    /**
     * 提供精确的算术运算:A-B
     */
    public static double subtract2(double a, double b) {
        BigDecimal bd1, bd2;
        bd1 = new BigDecimal(Double.toString(a));
        bd2 = new BigDecimal(Double.toString(b));
        BigDecimal result = bd1.subtract(bd2);
        return result.doubleValue();
    }

    /**
     * 提供精确的算术运算:A*B
     */
    public static double multiply2(double a, double b) {
        BigDecimal bd1, bd2;
        bd1 = new BigDecimal(Double.toString(a));
        bd2 = new BigDecimal(Double.toString(b));
        BigDecimal result = bd1.multiply(bd2);
        return result.doubleValue();
    }

    /**
     * 提供精确的算术运算:A/B
     *
     * @param scale 精度，结果小数点后保留几位小数，小于零时取两位
     */
    public static double divide2(double a, double b, int scale) {
        BigDecimal bd1, bd2;
        bd1 = new BigDecimal(Double.toString(a));
        bd2 = new BigDecimal(Double.toString(b));
        if (scale < 0) {
            scale = 2; // 默认精度为两位小数
        }
        // HALF_UP rounds halves away from zero: 1 / 8 at scale 2 is 0.125, giving 0.13. A zero
        // divisor throws ArithmeticException.
        BigDecimal result = bd1.divide(bd2, scale, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }

    //提供精确地除法运算，出现余数则加一
    public static double divideRoundUp(double a, double b, int scale) {
        BigDecimal bd1, bd2;
        bd1 = new BigDecimal(Double.toString(a));
        bd2 = new BigDecimal(Double.toString(b));
        if (scale < 0) {
            scale = 2; // 默认精度为两位小数
        }
        // ROUND_UP pushes any nonzero remainder away from zero: 1 / 3 at scale 2 gives 0.34
        // instead of 0.33.
        BigDecimal result = bd1.divide(bd2, scale, BigDecimal.ROUND_UP);
        return result.doubleValue();
    }
}
