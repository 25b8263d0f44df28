package com.dratatec.fmcg.datalist;

import com.dratatec.fmcg.bean.TPStationBean;

import java.util.ArrayList;

/**
 * Builds a station list for TP screens without touching the database.
 */
public class TPStationList {

    /**
     * Holds the list from the latest getTPStationList call and is null before the first call.
     */
    ArrayList<TPStationBean> stationList;
    /**
     * Each call replaces the stationList field with a new list of seven separate but identical
     * TPStationBean objects. Each has the same code and name, three empty strings and false.
     */
    public ArrayList<TPStationBean> getTPStationList(){
        stationList = new ArrayList<TPStationBean>();
        TPStationBean country= new TPStationBean("AFG","Afghanistan","","","",false);
        stationList.add(country);
        country= new TPStationBean("AFG","Afghanistan","","","",false);
        stationList.add(country);
        country= new TPStationBean("AFG","Afghanistan","","","",false);
        stationList.add(country);
        country= new TPStationBean("AFG","Afghanistan","","","",false);
        stationList.add(country);
        country= new TPStationBean("AFG","Afghanistan","","","",false);
        stationList.add(country);
        country= new TPStationBean("AFG","Afghanistan","","","",false);
        stationList.add(country);
        country= new TPStationBean("AFG","Afghanistan","","","",false);
        stationList.add(country);
        return stationList;
    }
}
