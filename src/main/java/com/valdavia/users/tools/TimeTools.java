/*
 * Formats a millisecond duration as a zero-padded hours:minutes:seconds countdown.
 */
package com.valdavia.users.tools;

import java.util.Locale;

/**
 * 时间工具
 */
public class TimeTools {

    /**
     * 毫秒数转倒计时 "HH:mm:ss"(各两位)
     */
    public static String getCountTimeByLong(long finishTime) {
        // Example: 3,725,000 ms is 3725 s, which gives 1 h, 2 min and 5 s, "01:02:05"; negative
        // input shows "00:00:00", and hours do not wrap at 24.
        long totalSeconds = Math.max(0L, finishTime / 1000L);
        long hour = totalSeconds / 3600;
        long minute = totalSeconds % 3600 / 60;
        long second = totalSeconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }
}
