/*
 * Converts compact date and time strings (yyyyMMdd dates, HHmm times, yyyyMMddHHmmss stamps) into
 * display text and computes hour/minute differences. All methods are static and independent. They
 * slice by fixed character positions, so inputs shorter than the expected pattern throw instead of
 * returning a placeholder. The formatters pass the markers "-" and "null" through as "-". On
 * unparsable input the difference methods give "-", 0 or a zero operand, depending on the method.
 */
package com.teldarel.tdapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Parses the first two characters as the hour, e.g. "0930" gives 9; "-" gives 0, while "null"
     * reaches parseInt and throws NumberFormatException.
     */
    public static int getHourByTime(String time) {
        int hour = 0;
        if (!time.equals("-")) {
            hour = Integer.parseInt(time.substring(0, 2));
        }
        return hour;
    }

    /**
     * Characters 2–3 are the minutes, e.g. "0930" gives 30.
     */
    public static int getMinuteByTime(String time) {
        int minute = 0;
        if (!time.equals("-")) {
            minute = Integer.parseInt(time.substring(2, 4));
        }
        return minute;
    }

    /**
     * Takes month and day from positions 4–5 and 6–7 of a yyyyMMdd string and joins them with a
     * dash.
     */
    public static String getDateFormatMMDD(String date) {
        if ((date.equals("-")) || (date.equals("null"))) {
            return "-";
        }
        return date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /**
     * Expects at least 14 characters in yyyyMMddHHmmss order and rebuilds them as yyyy-MM-dd
     * HH:mm:ss.
     */
    public static String getDateTimeFormat(String dateTime) {
        if ((dateTime.equals("-")) || (dateTime.equals("null"))) {
            return "-";
        }
        return dateTime.substring(0, 4) + "-" + dateTime.substring(4, 6) + "-" + dateTime.substring(6, 8) + " " + dateTime.substring(8, 10) + ":" + dateTime.substring(10, 12) + ":" + dateTime.substring(12, 14);
    }

    public static String getDateFormat(String date) {
        if ((date.equals("-")) || (date.equals("null"))) {
            return "-";
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /**
     * "0930" becomes "09:30"; only the first four characters are used.
     */
    public static String getTimeFormat(String time) {
        if ((time.equals("-")) || (time.equals("null"))) {
            return "-";
        }
        return time.substring(0, 2) + ":" + time.substring(2, 4);
    }

    /**
     * Joins the counts with Korean hour and minute suffixes, leaving out a part whose string is
     * exactly "0". Hours "2" and minutes "30" give "2시간 30분", with a newline instead of the space
     * when multiLine is set. With zero hours the result starts with that separator, and with both
     * zero it is "-".
     */
    public static String getTimeHour(String hours, String minutes, boolean multiLine) {
        String str = "";
        if (!hours.equals("0")) {
            str = hours + "시간";
        }

        if (!minutes.equals("0")){
            if (multiLine) {
                str = str + "\n" + minutes + "분";
            } else {
                str = str + " " + minutes + "분";
            }
        }

        if (str.isEmpty()) {
            str = "-";
        }
        return str;
    }

    /**
     * The difference is absolute, so argument order does not matter, and hours do not wrap at a
     * day. For example, 0900 to 1130 on the same date is 9,000,000 ms, giving "2시간 30분".
     */
    public static String getDateTimeDiff(String startDate, String startTime, String endDate, String endTime) {
        int diffHour = 0;
        int diffMinute = 0;
        int diffSecond = 0;
        // Times are HHmm, and "00" seconds are appended. If a parse fails, the result is "-".
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
        Date START_DT = null;
        Date END_DT = null;
        try {
            START_DT = format.parse(startDate + startTime + "00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            END_DT = format.parse(endDate + endTime + "00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (START_DT == null || END_DT == null) return "-";
        long diff = Math.abs(START_DT.getTime() - END_DT.getTime());
        diffHour = (int) (diff / (60 * 60 * 1000));
        diffMinute = (int) (diff / (60 * 1000)) % 60;
        diffSecond = (int) (diff / 1000) % 60;

        return diffHour + "시간 " + diffMinute + "분";
    }

    /**
     * Maps "1" through "7" to bracketed Korean weekday abbreviations from Sunday to Saturday, the
     * same numbering as Calendar.DAY_OF_WEEK; any other string gives an empty string.
     */
    public static String getWeekDayName(String weekDay) {
        String str = "";
        if (!weekDay.equals("1")) {
            if (!weekDay.equals("2")) {
                if (!weekDay.equals("3")) {
                    if (!weekDay.equals("4")) {
                        if (!weekDay.equals("5")) {
                            if (!weekDay.equals("6")) {
                                if (!weekDay.equals("7"))
                                    return str;
                                return "(토)";
                            } else {
                                return "(금)";
                            }
                        } else {
                            return "(목)";
                        }
                    } else {
                        return "(수)";
                    }
                } else {
                    return "(화)";
                }
            } else {
                return "(월)";
            }
        } else {
            return "(일)";
        }
    }

    /**
     * Formats a minute count as zero-padded hours and minutes without wrapping at 24: "135" gives
     * "02:15" and "1500" gives "25:00". Unparsable input, including decimals, falls back to 0,
     * which gives "00:00".
     */
    public static String getTimeFormatMin(String totalMinutes) {
        int minutes = 0;
        try { minutes = Integer.parseInt(totalMinutes); }
        catch (NumberFormatException e) { System.out.println("Could not parse " + e); }
        int hour = minutes / 60;
        int minute = minutes % 60;
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * Parses both times on the same date and returns the absolute gap in whole minutes, e.g. 0900
     * and 1130 give 150.
     */
    public static int getParseIntTimeDiff(String todayDate, String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
        Date START_DT = null;
        Date END_DT = null;
        try {
            START_DT = format.parse(todayDate + startTime + "00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            END_DT = format.parse(todayDate + endTime + "00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A day or time that does not parse gives no difference.
        if (START_DT == null || END_DT == null) return 0;
        long diff = Math.abs(START_DT.getTime() - END_DT.getTime());
        return (int)(diff / 60000);
    }

    /**
     * Rounds each decimal string to whole minutes and formats their signed difference. Integer
     * division truncates toward zero, so 30 minus 100 gives -70, shown as "-1시간 -10분". If the
     * first string fails to parse both stay 0; if only the second fails, the first keeps its
     * value.
     */
    public static String getMinDiff(String strMin1, String strMin2) {
        int diffHour = 0;
        int myMinute1 = 0;
        int myMinute2= 0;
        try{
            myMinute1 = Math.round(Float.parseFloat(strMin1));
            myMinute2 = Math.round(Float.parseFloat(strMin2));
        } catch (NumberFormatException e) {
            System.out.println("Could not parse " + e);
        }
        int diff = myMinute1 - myMinute2;
        diffHour = diff / 60;
        int diffMin = diff % 60;

        return diffHour + "시간 " + diffMin + "분";
    }

    /**
     * Uses the same parsing and fallbacks as getMinDiff and returns the signed difference in
     * minutes, e.g. "90.6" and "30" give 91 - 30 = 61.
     */
    public static int getParseIntMinDiff(String strMin1, String strMin2) {
        int myMinute1 = 0;
        int myMinute2= 0;
        try{
            myMinute1 = Math.round(Float.parseFloat(strMin1));
            myMinute2 = Math.round(Float.parseFloat(strMin2));
        } catch (NumberFormatException e) {
            System.out.println("Could not parse " + e);
        }
        return myMinute1 - myMinute2;
    }
}
