/*
 * Date helpers built around "yyyy-MM-dd HH:mm:ss" text. They give the minutes elapsed since a
 * timestamp, the current time as text, and conversions between that text and epoch-second strings.
 * They also find the next opening time from comma-separated business-hour ranges, and turn day
 * numbers 1 to 7 (1 being Sunday) into a Chinese weekday list. getLatestOpenTime builds paired
 * start and end calendars for today and tomorrow, then scans the gaps between them for the next
 * opening.
 */
package com.valdavia.users.tools;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class DateUtil {


    /**
     * The difference is truncated to whole minutes, so a time 150 s ago gives "2", and a future
     * time gives a negative number.
     */
    public static String TimeStampReduce(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        Date parse = null;
        try {
            parse = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long yy = (curDate.getTime() - parse.getTime());

        return yy / 1000 / 60 + "";
    }


    public static String getCurTime() {
        DateFormat df = null;
        df = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        String time = df.format(new Date());
        return time;
    }


    /**
     * The first ten characters of the millisecond string are epoch seconds whenever the
     * millisecond value has 13 digits. For example, 1291778220000 gives "1291778220". A parse
     * failure returns null.
     */
    public static String getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            String str = String.valueOf(l);
            re_time = str.substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return re_time;
    }

    public static String getStrTime(String cc_time) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 例如：cc_time=1291778220

        long lcc_time = Long.valueOf(cc_time);
        // Seconds are multiplied by 1000 before formatting; a non-numeric string makes
        // Long.valueOf throw NumberFormatException.
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;

    }

    /**
     * 例如营业时间maketFrom="10:00--11:00"
     *
     * @param bussinessTime
     * @return
     * @throws ParseException
     */
    public static String getLatestOpenTime(String bussinessTime) throws ParseException {
        // Each comma-separated range is "HH:mm--HH:mm", and entries without "--" are skipped.
        // Start and end calendars are added pairwise for today and tomorrow, and both lists are
        // sorted. The result is the first start after now, or null when now falls inside an open
        // interval. For example, "10:00--11:00" gives "10:00" at 09:00 (today's start), null at
        // 10:30, and "10:00" at 11:30 (tomorrow's start). Times that are not HH:mm throw
        // ParseException.
        SimpleDateFormat dateAndHourFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
        ArrayList<Calendar> startList = new ArrayList<Calendar>();
        ArrayList<Calendar> endList = new ArrayList<Calendar>();

        Date currentDate = new Date();
        String currentDateString = dateFormat.format(currentDate);
        Calendar currentCalender = Calendar.getInstance();
        currentCalender.setTime(currentDate);

        String startHour, endHour;
        // startList按升序和endList一一对应, 此时需按顺序取值
        String[] bussinessTimeArrays = bussinessTime.split(",");
        for (String s : bussinessTimeArrays) {
            String[] timeSplit = s.split("--");
            if (timeSplit.length > 1) {
                startHour = timeSplit[0];
                endHour = timeSplit[1];
                // A string comparison orders zero-padded HH:mm values correctly, so "09:00" sorts
                // before "18:00".
                if (startHour.compareTo(endHour) < 0) {
                    // 当天开始日历与结束日历
                    Calendar startCal = Calendar.getInstance();
                    startCal.setTime(dateAndHourFormat.parse(currentDateString + " " + startHour));
                    startList.add(startCal);

                    // A fresh Calendar is required because the list keeps the reference; changing
                    // the first one would also move today's entry.
                    startCal = Calendar.getInstance(); // 因为复用同一个日历,重新实利化
                    startCal.setTime(dateAndHourFormat.parse(currentDateString + " " + startHour));

                    // 第二天开始日历和结束日历
                    startCal.add(Calendar.DATE, 1);
                    startList.add(startCal);

                    Calendar endCal = Calendar.getInstance();
                    endCal.setTime(dateAndHourFormat.parse(currentDateString + " " + endHour));
                    endList.add(endCal);

                    endCal = Calendar.getInstance();
                    endCal.setTime(dateAndHourFormat.parse(currentDateString + " " + endHour));
                    endCal.add(Calendar.DATE, 1);
                    endList.add(endCal);


                } else {
                    // 时间开始点不小于时间结束点，营业时间跨过零点

                    // 当天0点
                    Calendar endCal = Calendar.getInstance();
                    // For a range that crosses midnight, the day is split into today 00:00 to end,
                    // today start to tomorrow end, and tomorrow start to tomorrow 23:59. That
                    // gives three starts and three ends, so the two lists stay the same length.
                    endCal.setTime(dateAndHourFormat.parse(currentDateString + " " + "00:00"));
                    startList.add(endCal);

                    // 当天时间结束点的日历
                    endCal = Calendar.getInstance();
                    Date date = dateAndHourFormat.parse(currentDateString + " " + endHour);
                    endCal.setTime(date);
                    endList.add(endCal);


                    // 当天起始时间的日历
                    Calendar temp = Calendar.getInstance();
                    Date date2 = dateAndHourFormat.parse(currentDateString + " " + startHour);
                    temp.setTime(date2);
                    startList.add(temp);

                    // 第二天时间结束点的日历
                    temp = Calendar.getInstance();
                    Date date3 = dateAndHourFormat.parse(currentDateString + " " + endHour);
                    temp.setTime(date3);
                    temp.add(Calendar.DATE, 1);
                    endList.add(temp);

                    // 第二天起始时间的日历
                    temp = Calendar.getInstance();
                    Date date4 = dateAndHourFormat.parse(currentDateString + " " + startHour);
                    temp.setTime(date4);
                    temp.add(Calendar.DATE, 1);
                    startList.add(temp);

                    // 第二天的24点
                    temp = Calendar.getInstance();
                    Date date5 = dateAndHourFormat.parse(currentDateString + " " + "23:59");
                    temp.setTime(date5);
                    temp.add(Calendar.DATE, 1);
                    endList.add(temp);

                }
            }
        }

        if (startList.size() == endList.size()) {
            Comparator<Calendar> calendarComparator = new Comparator<Calendar>() {
                @Override
                public int compare(Calendar o1, Calendar o2) {
                    return o1.compareTo(o2);
                }
            };
            // 升序
            Collections.sort(startList, calendarComparator);
            // 升序
            Collections.sort(endList, calendarComparator);

            SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
            // The loop stops one short of the last index, because each step pairs end i with start
            // i+1 as the closed gap between two intervals.
            for (int i = 0; i < startList.size() - 1; i++) {
                // 特殊的,第一个开始时间要与当前时间对比
                if (i == 0) {
                    Calendar firstStart = startList.get(0);
                    // If even the earliest start is still ahead, the shop has not opened yet today
                    // and that start is the answer.
                    if (firstStart.compareTo(currentCalender) > 0) {
                        return f.format(firstStart.getTime());
                    }
                }

                Calendar end = endList.get(i);
                Calendar start = startList.get(i + 1);
                // Now lies in a closed gap, so the start that ends the gap is the next opening.
                if (end.compareTo(currentCalender) < 0 && start.compareTo(currentCalender) > 0) {
                    return f.format(start.getTime());
                }

            }
        } else {
            return null;
        }

        // Reached when now is inside an interval, or when fewer than two starts were built.
        return null;

    }

    /**
     * 例如：输入"1,3,4"，返回 "周日,周二,周三" 输入空或null，返回 "每天"
     *
     * @param numbers
     * @return
     */
    public static String getDayOfWeeks(String numbers) {
        String result = "";
        if (TextUtils.isEmpty(numbers)) {
            return "每天";
        }
        String[] split = numbers.split(",");

        // Any seven entries count as every day, whatever their values are.
        if (split.length == 7) {
            result = "每天";
        } else {
            for (String s : split) {
                // Non-numeric entries, including ones with spaces, make Integer.valueOf throw.
                // Numbers outside 1 to 7 are ignored, and duplicates repeat their label.
                int i = Integer.valueOf(s);
                switch (i) {
                    case 1:

                        result = result.concat("周日,");
                        break;
                    case 2:

                        result = result.concat("周一,");
                        break;
                    case 3:
                        result = result.concat("周二,");

                        break;
                    case 4:
                        result = result.concat("周三,");
                        break;
                    case 5:
                        result = result.concat("周四,");
                        break;
                    case 6:
                        result = result.concat("周五,");
                        break;
                    case 7:
                        result = result.concat("周六,");
                        break;
                    default:
                        break;
                }


            }


            // The trailing comma left by concat is removed. If every entry was ignored, the result
            // stays empty.
            if (result.endsWith(",")) {

                result = result.substring(0, result.length() - 1);

            }
        }
        return result;


    }


}
