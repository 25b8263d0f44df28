/*
 * Loads one employee's tour plan for a month and year from either the original or the approved
 * plan table and shapes it for a two-level list: one header per plan date and, under it, the
 * stations of that date. The constructor stores the filters and runs setList at once; calling
 * setList again rebuilds both collections from the database.
 */
package com.dratatec.fmcg.datalist;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dratatec.fmcg.config.Basic;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TPViewList {

    DBController controller;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    String empId;
    Info.INFO tpType;
    int month;
    int year;

    public TPViewList(DBController controller,Info.INFO tpType,String empId,int month,int year) {
        this.controller = controller;
        this.empId=empId;
        this.tpType=tpType;
        this.month=month;
        this.year=year;
        setList();
    }

    public void setList() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        String sql="";
        // Month and year are written into the SQL text, while the employee id is bound to the ?
        // placeholder; group by s_date yields one row per date.
        if (tpType== Info.INFO.ORIGINAL) {
            sql = "SELECT station_id,station_name,s_date,s_day  FROM tp_original as tot join tp_master as tmt on(tmt.id=tp_id) where tmt.emp_id=? and tmt.s_month='"+month+"' and tmt.s_year='"+year+"' group by s_date  order by s_date";
        } else if(tpType== Info.INFO.APPROVED){
            sql = "SELECT station_id,station_name,s_date,s_day  FROM tp_approved as tot join tp_master as tmt on(tmt.id=tp_id) where tmt.emp_id=? and tmt.s_month='"+month+"' and tmt.s_year='"+year+"' group by s_date order by s_date";
        }
      Log.i("tPList",sql);
        SQLiteDatabase database = controller.getWritableDatabase();
        // only the typed queries carry the employee placeholder
        String[] args = sql.contains("?") ? new String[]{empId} : null;
        // If tpType is neither ORIGINAL nor APPROVED the query string stays empty and no argument
        // is passed.
        Cursor cursor = database.rawQuery(sql, args);
        if (cursor.moveToFirst()) {
            do {
                // A header reads date, the Basic.jdMonth text for the month number, the year and
                // the stored day in brackets; for example s_date "5", year 2024 and s_day "Mon"
                // give "5-" plus the month text plus "-2024 (Mon)".
                String key=cursor.getString(2)+"-"+ Basic.jdMonth.get(month)+"-"+year+" ("+cursor.getString(3)+")";
                listDataHeader.add(key);
                List<String> child = new ArrayList<String>();
                // station names of a day are stored comma separated
                child = Arrays.asList(cursor.getString(1).split(","));
                // Each child list is a fixed-size view over the split array, so callers cannot add
                // or remove stations from it.
                listDataChild.put(key,child);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    public List<String> getListDataHeader() {
        return listDataHeader;
    }

    public void setListDataHeader(List<String> listDataHeader) {
        this.listDataHeader = listDataHeader;
    }

    public HashMap<String, List<String>> getListDataChild() {
        return listDataChild;
    }

    public void setListDataChild(HashMap<String, List<String>> listDataChild) {
        this.listDataChild = listDataChild;
    }
}
