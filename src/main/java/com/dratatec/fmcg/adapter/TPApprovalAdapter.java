/*
 * Lists plan requests for approval, with each row in the station_view_list layout showing the
 * employee and designation, then the month and year. Row ids are positions. getView stores the
 * position it last bound in index. The checked-change listener adds or removes the request at that
 * position in box, which callers read through getBox.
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
import com.dratatec.fmcg.bean.TPRequestBean;
import com.dratatec.fmcg.config.Basic;

import java.util.ArrayList;

public class TPApprovalAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<TPRequestBean> objects;

    /**
     * Starts at -1, so the listener ignores changes made before any row has been bound, and each
     * later bind overwrites it.
     */
    int index = -1;
    /**
     * add keeps duplicates, and remove drops only the first equal entry.
     */
    ArrayList<TPRequestBean> box = new ArrayList<TPRequestBean>();

    public TPApprovalAdapter(Context context, ArrayList<TPRequestBean> products) {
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
            // Inflates only when no recycled row is given.
            view = lInflater.inflate(R.layout.station_view_list, parent, false);
        }

        // Shows the first line as name plus designation in brackets, such as "Asha (MR)". The
        // month string is parsed with Integer.valueOf and used as the key into Basic.jdMonth,
        // followed by "-" and the year, so a non-numeric month throws NumberFormatException.
        TPRequestBean p = getProduct(position);
        index = position;

        // заполняем View в пункте списка: сотрудник, месяц и год
        ((TextView) view.findViewById(R.id.stationName)).setText(p.getEmpName()+" ("+p.getDesg()+")");
        ((TextView) view.findViewById(R.id.mrName)).setText(Basic.jdMonth.get(Integer.valueOf(p.getMonth()))+"-"+p.getYear());
       
        return view;
    }

    // товар по позиции
    TPRequestBean getProduct(int position) {
        return ((TPRequestBean) getItem(position));
    }

    public ArrayList<TPRequestBean> getBox() {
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
