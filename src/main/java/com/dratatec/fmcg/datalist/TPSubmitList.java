/*
 * Builds one list entry per day of a given month, each labelled with the day number, the first
 * three letters of the month name, the year and a weekday name. The constructor does all the work,
 * so the list is complete as soon as the object exists.
 */
package com.dratatec.fmcg.datalist;

import android.util.Log;

import com.dratatec.fmcg.config.Basic;
import com.dratatec.fmcg.config.DateTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TPSubmitList {

    public List<TPSubmitItem> dayList;

    public TPSubmitList(String month, String year) {
        dayList = new ArrayList<TPSubmitItem>();
        int mon = Basic.month.get(month);
        int y = Integer.parseInt(year);
        int monthDays = DateTool.getNoOfDays(mon, y);
        for (int i = 1; i <= monthDays; i++) {
            String fulldate = mon + "/" + i + "/" + year;
            Log.i("fulldate",fulldate);
            Date d = null;
            try {
                d = new SimpleDateFormat( "MM/dd/yy" ).parse(fulldate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.i("date",""+d);
            // Date.getDay gives 0 for Sunday through 6 for Saturday, and that number selects the
            // name from Basic.dayName.
            int dayOfWeek = d.getDay();
            String dayName = Basic.dayName.get(dayOfWeek);
            // For example, i = 5, month "March" and year "2024" give the label "5-Mar-2024 (" plus
            // the weekday name plus ")"; the month name needs at least three characters for
            // substring.
            TPSubmitItem item = new TPSubmitItem(i, i + "-" + month.substring(0, 3) + "-" + year+" ("+dayName+")",dayName);

            dayList.add(item);
        }
    }

    public static class TPSubmitItem {
        public Integer date;
        public String day;
        public String dayName;

        public TPSubmitItem(Integer date, String day,String dayName) {
            this.date = date;
            this.day = day;
            this.dayName=dayName;
        }

        @Override
        public String toString() {
            return day;
        }
    }
}
