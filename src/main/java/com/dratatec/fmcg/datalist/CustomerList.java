/*
 * Groups customer names under station headers for an expandable list, read straight from the
 * SQLite database at construction. A manager (Info.ISMGR) sees stations joined to team_master, so
 * headers carry the team member's name; other users see stations joined to user_master. For each
 * station row a second query loads the customer names in alphabetical order. Stations without
 * customers are left out of both the header list and the child map.
 */
package com.dratatec.fmcg.datalist;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerList {
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    DBController controller;
    public CustomerList(DBController controller ) {
        this.controller=controller;
        setList();
    }

    public void setList() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        String selectQuery1;

        if(Info.ISMGR){
            // The manager query joins on j_emp_id and sorts by employee and then station, so each
            // team member's stations appear together.
            selectQuery1 = "SELECT station_id,station_name,station_code,j_emp_id,emp_name  FROM station_master join team_master on(team_master.emp_id=station_master.j_emp_id) order by emp_name , station_name";
        }else {
            selectQuery1 = "SELECT station_id,station_name,station_code,emp_id,emp_name  FROM station_master join user_master using(emp_id) " +
                    "order by station_name";
        }
        // A writable handle is opened although both queries only read.
        SQLiteDatabase database = this.controller.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery1, null);
        if (cursor.moveToFirst()) {
            do {
                String header = "";
                if(Info.ISMGR){
                    // Column 1 is station_name and column 4 is emp_name, so station S1 of employee
                    // E1 becomes the header "S1(E1)".
                    header =cursor.getString(1)+"("+cursor.getString(4)+")";
                }else{
                    header =cursor.getString(1);
                }
                List<String> customer = new ArrayList<String>();
                String selectQuery2 = "SELECT customer_id,customer_name  FROM customer_master where station_id=? order by customer_name";
                // Runs one child query per station row, binding column 0 (station_id) as the
                // parameter.
                Cursor cursor1 = database.rawQuery(selectQuery2, new String[]{cursor.getString(0)});
                if (cursor1.moveToFirst()) {
                    do {
                        customer.add(cursor1.getString(1));
                    }while (cursor1.moveToNext());
                }
                // The inner cursor is closed on every pass before the outer cursor advances.
                cursor1.close();
                // Only stations that returned at least one customer get a header, so the header
                // list and the map keys stay the same set.
                if(customer.size()>0) {
                    listDataHeader.add(header);
                    listDataChild.put(header, customer);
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
