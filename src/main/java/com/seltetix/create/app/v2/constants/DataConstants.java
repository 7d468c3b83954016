package com.seltetix.create.app.v2.constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The date and time forms of the pickers, and their conversion to the server's forms.
 * Shown: "dd-MM-yyyy" and "hh:mm a"; sent: "yyyy-MM-dd" and "HH:mm:ss".
 */
public class DataConstants {

    private static final String SHOWN_DATE = "dd-MM-yyyy";
    private static final String SHOWN_TIME = "hh:mm a";
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String SERVER_TIME = "HH:mm:ss";

    /**
     * A picked date (month counted from 0) as shown, or in the server's form.
     */
    public static String format_date(int day, int month, int year, boolean serverFormat) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return new SimpleDateFormat(serverFormat ? SERVER_DATE : SHOWN_DATE, Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * A picked time in 12-hour form with AM/PM, or in the 24-hour server form.
     */
    public static String format_time(int hour, int minute, int second, boolean twelveHour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        return new SimpleDateFormat(twelveHour ? SHOWN_TIME : SERVER_TIME, Locale.ENGLISH).format(calendar.getTime());
    }

    public static String getDateinYYYYMMDD(String shownDate) {
        return convert(shownDate, SHOWN_DATE, SERVER_DATE);
    }

    public static String convertTo24HoursFormat(String shownTime) {
        return convert(shownTime, SHOWN_TIME, SERVER_TIME);
    }

    /**
     * Text that is not in the expected form is returned as it is.
     */
    private static String convert(String value, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
