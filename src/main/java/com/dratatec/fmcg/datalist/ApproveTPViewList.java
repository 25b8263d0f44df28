/*
 * Builds fixed placeholder data for an expandable list. The constructor fills 31 day headers, and
 * each header maps to the same two child labels, "Station 1" and "Station 2". The getters hand out
 * the internal list and map themselves.
 */
package com.dratatec.fmcg.datalist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApproveTPViewList {
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    public ApproveTPViewList() {
        setList();
    }

    public void setList() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        List<String> station;
        int s;
        // s runs from 1 to 31, giving one header per day number followed by the fixed month and
        // year suffix.
        for (s = 1; s < 32; s++) {
            listDataHeader.add(s+"-Jan-2015");
            station = new ArrayList<String>();
            int inside;
            // inside takes the values 1 and 2 only, so each day gets exactly two station labels.
            for (inside = 1; inside < 3; inside++) {
                station.add("Station "+inside);
            }
            listDataChild.put(s+"-Jan-2015", station);
        }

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
