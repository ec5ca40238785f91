/*
 * Formats and parses dates. formatDate runs Android's DateFormat over a pattern and then scans the
 * output for runs of 'f', which DateFormat leaves unchanged. It replaces each run with the
 * millisecond field, zero-padded to the run's length. parseDate and formatDateTime use the fixed
 * pattern yyyy-MM-dd HH:mm:ss with the default locale and time zone, and parseTimeMillis maps a
 * parse failure to 0. Each call builds its own SimpleDateFormat, so no formatter state is shared
 * between calls.
 */
package cn.fendedex.assistant.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期处理工具类
 */
public class DateUtil {

    public static final char MILLIS_FORMAT_CHAR = 'f';

    public static final CharSequence formatDate(CharSequence format,
                                                Date inDate) {
        // The calendar is kept so that its millisecond field can be read after formatting.
        Calendar c = new GregorianCalendar();
        c.setTime(inDate);
        CharSequence inStr = DateFormat.format(format, c);
        SpannableStringBuilder outStrBuilder = new SpannableStringBuilder(
                inStr);
        int len = outStrBuilder.length();
        int repeatCount;
        // i advances by the length of each run, or by the replacement's length after a replace, so
        // inserted digits are never scanned again.
        for (int i = 0; i < len; i += repeatCount) {
            // DateFormat leaves runs like "fff" untouched.
            // Collect these and replace them with the milliseconds.
            final char c1 = outStrBuilder.charAt(i);
            repeatCount = 1;
            // Counts the identical characters starting at i: for "12.fff" at i = 3, repeatCount
            // becomes 3.
            for (; ((i + repeatCount) < len)
                    && (outStrBuilder.charAt(i + repeatCount) == c1); ++repeatCount)
                ;
            String replacement;
            switch (c1) {
                case MILLIS_FORMAT_CHAR:
                    // Padding only widens the number. 7 ms under "fff" becomes "007", but 123 ms
                    // under "f" stays "123" and lengthens the text, which is why len is refreshed
                    // below.
                    replacement = padNumber(c.get(Calendar.MILLISECOND),
                            repeatCount);
                    break;
                default:
                    replacement = null;
                    break;
            } // switch(c1)

            if (replacement != null) {
                outStrBuilder.replace(i, i + repeatCount, replacement);
                repeatCount = replacement.length();
                len = outStrBuilder.length();
            } // if(replacement != null)
        } // for(int i=0;i<len;i+=repeatCount)
        // A SpannedString is returned only when the pattern carried spans; otherwise the result is
        // a plain String.
        return (format instanceof Spanned)
                ? new SpannedString(outStrBuilder)
                : outStrBuilder.toString();
    }

    /**
     * Left-pads num with zeros up to width, so padNumber(45, 4) gives "0045". A number that
     * already has width or more digits is returned unchanged.
     */
    private static final String padNumber(int num, int width) {
        String str = String.valueOf(num);
        if (str.length() < width) {
            char[] zeros = new char[width];
            for (int i = 0; i < width; ++i) {
                zeros[i] = '0';
            }
            // Copies the digits into the right end of the zero array: for 45 with width 4 they
            // start at index 2.
            str.getChars(0, str.length(), zeros, width - str.length());
            str = new String(zeros);
        }
        return str;
    }

    /**
     * 转换时间类型
     * 格式: yyyy-MM-dd HH:mm:ss
     */
    public static Date parseDate(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // On a ParseException the stack trace is printed and null is returned.
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 格式化日期
     * 返回格式yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(Date theDate) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
        return formatter.format(theDate);
    }

    /**
     * 转换时间类型
     */
    public static long parseTimeMillis(String strDate) {
        Date date = parseDate(strDate);
        if (date != null) {
            return date.getTime();
        } else {
            // 0 also stands for an unparseable string, so that case can't be told apart from the
            // epoch itself.
            return 0;
        }
    }
}
