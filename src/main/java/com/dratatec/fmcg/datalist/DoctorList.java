package com.dratatec.fmcg.datalist;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Groups doctors by station straight from the local SQLite tables, for a two-level list. setList,
 * run by the constructor, reads the stations visible to the user and then queries the doctors of
 * each station. Only stations with at least one doctor appear. In manager mode (Info.ISMGR) it
 * reads the stations of team members and labels each with the employee name.
 */
public class DoctorList {

    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    DBController controller;
    public DoctorList(DBController controller){
        this.controller = controller;
        setList();
    }

    public void setList(){
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        String selectQuery1;
        // Managers get stations joined to team_master on j_emp_id, sorted by employee then
        // station; others get stations joined to user_master by emp_id, sorted by station name.
        if(Info.ISMGR)
            selectQuery1 = "SELECT station_id,station_name,station_code,j_emp_id,emp_name  FROM station_master join team_master on(team_master.emp_id=station_master.j_emp_id) order by emp_name , station_name";
        else
            selectQuery1 = "SELECT station_id,station_name,station_code,emp_id,emp_name  FROM station_master join user_master using(emp_id) order by station_name";
        SQLiteDatabase database = controller.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery1, null);
        if (cursor.moveToFirst()) {
            do {
                String key;
                // A manager's key is station(employee), so station S1 with employee E1 gives
                // S1(E1). Other keys are the bare station name. If two stations share that name,
                // the header appears twice and the later station's doctors replace the earlier
                // ones in the map.
                if(Info.ISMGR)
                    key = cursor.getString(1) +"(" + cursor.getString(4) + ")";
                else
                    key = cursor.getString(1);
                List<String> child = new ArrayList<String>();
                String selectQuery2 = "SELECT doctor_id,doctor_name,doctor_speciality  FROM doctor_master where station_id=? order by doctor_name";
                Cursor cursor1 = database.rawQuery(selectQuery2, new String[]{String.valueOf(cursor.getString(0))});

                if (cursor1.moveToFirst()) {
                    do {
                        // Each child is name(speciality), one per doctor row, in doctor-name
                        // order.
                        child.add(cursor1.getString(1)+"("+cursor1.getString(2)+")");
                    } while (cursor1.moveToNext());
                }
                cursor1.close();
                // A station with no doctors adds neither a header nor a map entry, so the header
                // list and map keys stay in step.
                if (child.size() > 0) {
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
