/*
 * Turns millisecond timestamps into display strings. getTime picks a relative label by comparing
 * calendar days with now, while unixTimestampToDate renders a full local date and time.
 */
package com.youzan.mobile.zanim.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {

    /**
     * Shared formatter that getTime uses for times more than a day old or later than now.
     */
    private var sdf = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)

    fun getTime(lastUpdate: Long): String {
        val now: Calendar = Calendar.getInstance()
        val messageTime: Calendar = Calendar.getInstance()
        messageTime.time = Date(lastUpdate)
        // Each day number is day-of-year plus year times 365, e.g. now on day 100 and the message
        // on day 99 of the same year give 1.
        val dayInterval =
            now.get(Calendar.DAY_OF_YEAR) + now.get(Calendar.YEAR) * 365 -
                    messageTime.get(Calendar.DAY_OF_YEAR) - messageTime.get(
                Calendar.YEAR
            ) * 365

        if (dayInterval > 1) {
            return sdf.format(Date(lastUpdate))
        } else if (dayInterval == 1) {
            return "昨天"
        } else if (dayInterval == 0) {
            // AM_PM 0 means before noon, and HOUR is the 12-hour field, so 15:07 prints as 3:07
            // after the afternoon prefix.
            return when (messageTime.get(Calendar.AM_PM)) {
                0 -> {
                    String.format(
                        "上午%d:%02d",
                        messageTime.get(Calendar.HOUR),
                        messageTime.get(Calendar.MINUTE)
                    )
                }
                else -> {
                    String.format(
                        "下午%d:%02d",
                        messageTime.get(Calendar.HOUR),
                        messageTime.get(Calendar.MINUTE)
                    )
                }
            }
        }
        // Reached only when the interval is negative, meaning the message time is later than now.
        return sdf.format(Date(lastUpdate))
    }

    fun unixTimestampToDate(unixTimestamp:Long) : String{
        // Pattern gives a two-digit year, unpadded month and day, the AM/PM marker and 24-hour
        // time.
        val DATE_FORMAT_SIMPLE = "yy/M/d aa H:mm:ss"
        val format = SimpleDateFormat(DATE_FORMAT_SIMPLE, Locale.SIMPLIFIED_CHINESE)
        format.timeZone = TimeZone.getDefault()
        val simpleDate = format.format(Date(unixTimestamp))
        return simpleDate
    }

}
