/*
 * Builds a two-level list of stations and the vendors attached to each, read from the local
 * database. The flag Info.ISMGR decides whether stations come from team members, with the employee
 * name shown in each header, or from the user's own stations. setList runs in the constructor and
 * can be called again to rebuild both collections.
 */
package com.dratatec.fmcg.datalist;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VendorList {
        DBController controller;
        HashMap<String, List<String>> listDataChild;
        List<String> listDataHeader;

        public VendorList(DBController controller) {
            this.controller = controller;
            setList();
        }

        public void setList() {
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();
            String selectQuery;
            // Manager rows are ordered by employee name and then station name, other rows only by
            // station name, and header order follows these rows.
            if(Info.ISMGR){
                selectQuery = "SELECT station_id,station_name,station_code,j_emp_id,emp_name  FROM station_master join team_master on(team_master.emp_id=station_master.j_emp_id) order by emp_name , station_name";
            } else {
                selectQuery = "SELECT station_id,station_name,station_code,emp_id,emp_name  FROM station_master join user_master using(emp_id) order by station_name";
            }
            SQLiteDatabase database = controller.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String key="";
                    if(Info.ISMGR)
                    key = cursor.getString(1)+"("+cursor.getString(4)+")";
                    else
                           key = cursor.getString(1);
                    List<String> child = new ArrayList<String>();
                    String selectQuery1 = "SELECT vendor_id,vendor_name  FROM vendor_master where station_id=? order by vendor_name";
                    // A second query runs for each station, bound to its station_id, returning
                    // that station's vendor names in alphabetical order.
                    Cursor cursor1 = database.rawQuery(selectQuery1, new String[]{cursor.getString(0)});
                    if (cursor1.moveToFirst()) {
                        do {
                            child.add(cursor1.getString(1));
                        } while (cursor1.moveToNext());
                    }
                    cursor1.close();

                    // stations without vendors are not listed
                    if (child.size() > 0) {
                        // Headers and map keys share the same string; if two stations produce the
                        // same key, the header is added twice and the map keeps the later
                        // station's vendors.
                        listDataHeader.add(key);
                        listDataChild.put(key, child);

                    }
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
