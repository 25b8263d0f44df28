/*
 * Static helpers that reformat date strings with SimpleDateFormat in the device's default locale,
 * read the clock and count the days in a month; parse failures are logged, not thrown.
 */
package com.dratatec.fmcg.config;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Date formatting helpers. */
public class DateTool
{
    public static String getDayName(String date)
    {
        try
        {
            // Input must be dd-MM-yyyy; output is the full weekday name, such as Monday in an
            // English locale.
            return new SimpleDateFormat("EEEE").format(new SimpleDateFormat("dd-MM-yyyy").parse(date));
        }
        catch (Exception e)
        {
            Log.i("getDayName", "" + e);
            return null;
        }
    }

    public static String dateFormat(String value, String fromPattern, String toPattern)
    {
        try
        {
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(value));
        }
        catch (Exception e)
        {
            Log.i("dateFormat", "" + e);
            // On failure the caller gets the original string back, not null.
            return value;
        }
    }

    public static String getCurrentDate(String pattern)
    {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String getCurrentTime()
    {
        return getCurrentDate("HH:mm:ss");
    }

    public static int getNoOfDays(int month, int year)
    {
        Calendar c = Calendar.getInstance();
        // month is 1-based here; clear() drops the current time so only year and month decide,
        // e.g. month 2 of a leap year gives 29.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
