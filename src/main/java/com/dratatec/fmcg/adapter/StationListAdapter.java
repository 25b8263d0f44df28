/*
 * Lists stations, with each row in the station_view_list layout showing the station name and type,
 * then an employee name. Row ids are positions. getView stores the position it last bound in
 * index. The checked-change listener adds or removes the station at that position in box, which
 * callers read through getBox.
 */
package com.dratatec.fmcg.adapter;

import ajs.server.bean.StationListBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dratatec.fmcg.R;

import java.util.ArrayList;

public class StationListAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<StationListBean> objects;

    /**
     * Starts at -1, so the listener ignores changes made before any row has been bound, and each
     * later bind overwrites it.
     */
    int index = -1;
    /**
     * add keeps duplicates, and remove drops only the first entry equal to the station.
     */
    ArrayList<StationListBean> box = new ArrayList<StationListBean>();

    public StationListAdapter(Context context, ArrayList<StationListBean> products) {
        ctx = context;
        objects = products;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return objects.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflates against the parent without attaching, and only when the list passes no
            // recycled row.
            view = lInflater.inflate(R.layout.station_view_list, parent, false);
        }

        // Joins name and type with one space, so name Pune and type HQ show "Pune HQ", and a null
        // type shows as the text null.
        StationListBean p = getProduct(position);
        index = position;

        // заполняем View в пункте списка: станция и сотрудник
        ((TextView) view.findViewById(R.id.stationName)).setText(p.getStationName()+" "+p.getStationType());
        ((TextView) view.findViewById(R.id.mrName)).setText(p.getEmpName());
       
        return view;
    }

    // товар по позиции
    StationListBean getProduct(int position) {
        return ((StationListBean) getItem(position));
    }

    public ArrayList<StationListBean> getBox() {
        return box;
    }

    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            if (index >= 0) {
                if (isChecked) {
                    box.add(getProduct(index));
                } else {
                    box.remove(getProduct(index));
                }
            }
        }
    };
}
