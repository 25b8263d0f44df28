/*
 * Shows team members in a flat list, with each row giving a member's name and designation in the
 * station_view_list layout. Row ids are positions. getView stores the position it last bound in
 * index. The checked-change listener adds or removes the member at that position in box, which
 * callers read through getBox.
 */
package com.dratatec.fmcg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.bean.TeamMemberBean;

import java.util.ArrayList;

public class EmpListAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<TeamMemberBean> objects;

    /**
     * Starts at -1, so the listener ignores changes made before any row has been bound.
     */
    int index = -1;
    /**
     * Follows ArrayList rules: add keeps duplicates, so a member checked twice appears twice, and
     * remove drops only the first equal entry.
     */
    ArrayList<TeamMemberBean> box = new ArrayList<TeamMemberBean>();

    public EmpListAdapter(Context context, ArrayList<TeamMemberBean> products) {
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
            // Inflates with the parent for layout params but does not attach the row. Recycled
            // rows skip this step and are only rebound below.
            view = lInflater.inflate(R.layout.station_view_list, parent, false);
        }

        TeamMemberBean p = getProduct(position);
        // Overwritten on each bind, so after scrolling it holds the position of the last row
        // drawn.
        index = position;

        // заполняем View в пункте списка: имя и должность
        ((TextView) view.findViewById(R.id.stationName)).setText(p.getEmpName());
        ((TextView) view.findViewById(R.id.mrName)).setText(p.getEmpDesg());
       
        return view;
    }

    // товар по позиции
    TeamMemberBean getProduct(int position) {
        return ((TeamMemberBean) getItem(position));
    }

    public ArrayList<TeamMemberBean> getBox() {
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
