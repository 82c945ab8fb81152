/*
 * Static date helpers. They parse strings, either against a list of fallback patterns or against
 * one given pattern, and format dates. They split a millisecond duration into zero-padded day,
 * hour, minute, second and millisecond fields for several clock-style strings. They also produce
 * Chinese relative-time labels, count calendar-day differences across years, and read the current
 * year, month and day. The two string parsers return null rather than throw on unparseable text,
 * and the friendly-time method relies on that to return "Unknown".
 */
package com.valdavia.users.tools;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("SimpleDateFormat")
public class DateTimeHelper {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own yyyy-MM-dd formatter. It is
     * used for the same-day check and for the plain date shown for old times.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * 将多种格式的日期格式解析成一个标准格式的日期
     *
     * @param strDate
     * @return date类型
     */
    public static Date formatStrToDate(String strDate) {
        // The patterns are tried in order and the first success wins. SimpleDateFormat.parse only
        // needs to match a prefix, so the longer patterns must come first. Otherwise "2020-01-02
        // 10:00:00" would match yyyy-MM-dd and lose its time, while "2020-01-02" fails the first
        // two patterns and matches the third.
        String[] fmt = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
                "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm",
                "yyyy/MM/dd",};
        SimpleDateFormat sdf;
        Date date;
        for (int i = 0; i < fmt.length; i++) {
            sdf = new SimpleDateFormat(fmt[i]);
            try {
                date = sdf.parse(strDate);
                return date;
            } catch (ParseException e) {
                continue;
            }
        }
        // Reached only when none of the six patterns accepts the string.
        return null;
    }

    /**
     * 把指定字符串解析成日期型
     *
     * @param strDate 字符串形式日期
     * @param format  解析的格式
     * @return 日期
     */
    public static Date formatStrToDate(String strDate, String format) {
        // An unparseable string gives null. An invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException, which is not caught.
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(strDate);
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * 返回Date格式
     *
     * @param CsharpstrDate 从服务器端获取的时间是Csharp时间类型，其Json格式为: {"__type":"/Date(1390201201)/"}
     * @return java不认这个格式的时间，然后转化为Date类型。
     * {"__type":"\/Date(" + dt.ToJavaScriptMilliseconds() + ")\/"}
     */
    public static Date formatCsharpToDate(String CsharpstrDate) {
        java.util.Date date = null;
        // The digits between the first "(" and the first ")" are taken, so "/Date(1390201201)/"
        // yields 1390201201. A string without both brackets makes substring throw.
        int i = CsharpstrDate.indexOf("(");
        int j = CsharpstrDate.indexOf(")");
        Long timelng = Long.valueOf(CsharpstrDate.substring(i + 1, j));
        Long GMT = Long.valueOf(28800);
        // The fixed 28800 is added to the parsed value, and the sum is passed to Date as a
        // millisecond count.
        date = new java.util.Date(timelng + GMT);
        return date;
    }

    /**
     * 把日期型转化为指定样式的字符串
     *
     * @param date   日期
     * @param format 目标格式
     * @return 目标格式的字符串
     */
    public static String formatDateToStr(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * 把毫秒数转化为日期型
     *
     * @param millisecond
     * @return
     */
    public static Date formatLongToDate(long millisecond) {
        java.util.Date date = new java.util.Date(millisecond);
        return date;
    }

    /**
     * Hours are shown as totalHour, with days folded in, and the hour field is dropped when it is
     * zero. For example, 3,723,000 ms gives "01:02:03" and 123,000 ms gives "02:03".
     */
    public static String formatLongToHH_MM_SS(long millisecond) {
        String time;
        HashMap<String, String> timeMap = toDD_HH_MM_SS_FFFF(millisecond);

        if (StrHelper.toInt(timeMap.get("totalHour"), 0) == 0) {
            time = timeMap.get("minute") + ":" + timeMap.get("second");

        } else {
            time = timeMap.get("totalHour") + ":" + timeMap.get("minute")
                    + ":" + timeMap.get("second");

        }
        return time;
    }

    public static String formatLongToHH_MM_SS_FF(long millisecond) {
        String time, formatMilli;
        HashMap<String, String> timeMap = toDD_HH_MM_SS_FFFF(millisecond);
        // The first two digits of the three-digit millisecond field are hundredths of a second; 45
        // ms becomes "045", which becomes "04".
        formatMilli = timeMap.get("milliSecond").substring(0, 2);
        if (StrHelper.toInt(timeMap.get("totalHour"), 0) == 0) {
            time = timeMap.get("minute") + ":" + timeMap.get("second") + ":"
                    + formatMilli;
        } else {
            time = timeMap.get("totalHour") + ":" + timeMap.get("minute") + ":"
                    + timeMap.get("second") + ":" + formatMilli;
        }
        return time;
    }

    /**
     * Unlike the HH variants, days are kept separate here and the hour field is the remainder
     * within the day.
     */
    public static String formatLongToDD_HH_MM_SS_FF(long millisecond) {
        String time, formatMilli;
        HashMap<String, String> timeMap = toDD_HH_MM_SS_FFFF(millisecond);
        formatMilli = timeMap.get("milliSecond").substring(0, 2);

        time = timeMap.get("day") + ":" + timeMap.get("hour") + ":"
                + timeMap.get("minute") + ":" + timeMap.get("second") + ":"
                + formatMilli;
        return time;
    }

    public static String formatLongToDD_HH_MM_SS_FFFF(long millisecond) {
        String time;
        HashMap<String, String> timeMap = toDD_HH_MM_SS_FFFF(millisecond);

        time = timeMap.get("day") + ":" + timeMap.get("hour") + ":"
                + timeMap.get("minute") + ":" + timeMap.get("second") + ":"
                + timeMap.get("milliSecond");
        return time;
    }

    /**
     * Each unit is peeled off with integer division in turn. For example, 90,061,001 ms gives day
     * 01, hour 01, minute 01, second 01, milliSecond 001 and totalHour 25. The day constant of
     * 86,400,000 still fits in an int.
     */
    private static HashMap<String, String> toDD_HH_MM_SS_FFFF(long millisecond) {
        HashMap<String, String> time = new HashMap<String, String>();

        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;
        long day = millisecond / dd;
        long hour = (millisecond - day * dd) / hh;
        long minute = (millisecond - day * dd - hour * hh) / mi;
        long second = (millisecond - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = millisecond - day * dd - hour * hh - minute * mi
                - second * ss;

        time.put("day", String.format("%02d", day));
        time.put("totalHour", String.format("%02d", day * 24 + hour));
        time.put("hour", String.format("%02d", hour));
        time.put("minute", String.format("%02d", minute));
        time.put("second", String.format("%02d", second));
        time.put("milliSecond", String.format("%03d", milliSecond));
        return time;
    }

    /**
     * 根据当前日期返回"友好"的显示，如5分钟前、昨天
     *
     * @param strDate Date格式的字符串
     * @return
     */
    public static String formatStrToFriendlyTime(String strDate) {
        // A null format selects the multi-pattern parser.
        return formatStrToFriendlyTime(strDate, null);
    }

    /**
     * 根据当前日期返回"友好"的显示，如5分钟前、昨天
     *
     * @param strDate 日期字符串
     * @param format  strDate的日期格式
     * @return
     */
    public static String formatStrToFriendlyTime(String strDate, String format) {
        Date time;
        if (format == null) {
            time = formatStrToDate(strDate);
        } else {
            time = formatStrToDate(strDate, format);
        }

        if (time == null) {
            return "Unknown";
        }

        String ftime = "";
        Calendar cal = Calendar.getInstance();

        // 判断是否是同一天
        String curDate = dateFormater2.get().format(cal.getTime());
        String paramDate = dateFormater2.get().format(time);
        if (curDate.equals(paramDate)) {
            int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math.max(
                        (cal.getTimeInMillis() - time.getTime()) / 60000, 1)
                        + "分钟前";
            else
                ftime = hour + "小时前";
            return ftime;
        }

        // Dividing epoch milliseconds by 86,400,000 counts UTC day boundaries, not local ones. Day
        // counts of 1 and 2 get fixed labels, 3 to 10 get "N天前", and above 10 get the plain date.
        // A negative count, meaning a future date, leaves the empty string.
        long lt = time.getTime() / 86400000;
        long ct = cal.getTimeInMillis() / 86400000;
        int days = (int) (ct - lt);
        if (days == 0) {
            int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math.max(
                        (cal.getTimeInMillis() - time.getTime()) / 60000, 1)
                        + "分钟前";
            else
                ftime = hour + "小时前";
        } else if (days == 1) {
            ftime = "昨天";
        } else if (days == 2) {
            ftime = "前天";
        } else if (days > 2 && days <= 10) {
            ftime = days + "天前";
        } else if (days > 10) {
            ftime = dateFormater2.get().format(time);

        }
        return ftime;
    }

    /**
     * @param originalDate    待比较的日期
     * @param compareDateDate 进行比较的日期
     * @return 返回相隔的日数 originalDate-compareDateDate
     */
    public static int dayDifference(Date originalDate, Date compareDateDate) {
        // Both dates are reduced to day-of-year and time of day is ignored. The comparison
        // calendar is then stepped year by year toward originalYear, and each step adds or
        // subtracts that year's length, so both days share one scale. For example, original
        // 2021-01-01 (day 1) against 2020-12-31 (day 366 of a leap year) gives compareDay 366 −
        // 366 = 0 and a result of 1.
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(originalDate);

        int originalDay = aCalendar.get(Calendar.DAY_OF_YEAR);
        int originalYear = aCalendar.get(Calendar.YEAR);
        aCalendar.setTime(compareDateDate);

        int compareDay = aCalendar.get(Calendar.DAY_OF_YEAR);
        // Moving to the first day of the year keeps add(YEAR) from clamping a date such as Feb 29
        // while stepping through years.
        aCalendar.set(Calendar.DAY_OF_YEAR, 1);
        while (aCalendar.get(Calendar.YEAR) < originalYear) {
            compareDay -= aCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            aCalendar.add(Calendar.YEAR, 1);
        }
        while (aCalendar.get(Calendar.YEAR) > originalYear) {
            aCalendar.add(Calendar.YEAR, -1);
            compareDay += aCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        }

        return originalDay - compareDay;
    }

    /**
     * @param year  年份
     * @param month 月份
     * @return 这个月一共有几天
     */

    public static int dayCount(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before the month, so a current day of 31 cannot roll a shorter month
        // over into the next. For example, dayCount(2024, 2) returns 29.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);// month需要-1；
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return dayCount;
    }


    /**
     * 返回的格式如：yyyy-MM-dd
     *
     * @param format yyyy-MM-dd
     * @return 当前时间
     */
    public static String nowTime(String format) {
        // The current time is formatted in the default time zone with the caller's pattern; the
        // nowYear, nowMonth and nowDay helpers convert the result through StrHelper.toInt.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 当前时间的 年
     *
     * @return
     */
    public static int nowYear() {
        return StrHelper.toInt(nowTime("yyyy"), 1);
    }

    /**
     * 当前时间的 月
     *
     * @return
     */
    public static int nowMonth() {
        return StrHelper.toInt(nowTime("MM"), 1);
    }

    /**
     * 当前时间的 日
     *
     * @return
     */
    public static int nowDay() {
        return StrHelper.toInt(nowTime("dd"), 1);
    }
}
