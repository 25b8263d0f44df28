package com.dratatec.fmcg.config;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** Today's date parts and the month and day names. */
public class Basic
{
    private static final Calendar TODAY = Calendar.getInstance();

    public static int cDate = TODAY.get(Calendar.DAY_OF_MONTH);
    public static int cMonth = TODAY.get(Calendar.MONTH) + 1;
    public static int cYear = TODAY.get(Calendar.YEAR);

    public static Map<Integer, String> jdMonth = new HashMap<Integer, String>();
    public static Map<String, Integer> month = new HashMap<String, Integer>();
    public static Map<Integer, String> dayName = new HashMap<Integer, String>();

    static
    {
        String[] months = {"January", "February", "March", "April", "May", "June", "July", "August",
                "September", "October", "November", "December"};
        for (int i = 0; i < months.length; i++)
        {
            jdMonth.put(i + 1, months[i]);
            month.put(months[i], i + 1);
        }
        String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        for (int i = 0; i < days.length; i++)
        {
            dayName.put(i, days[i]);
        }
    }

    public static int getDayCount(int month, int year)
    {
        return DateTool.getNoOfDays(month, year);
    }
}
