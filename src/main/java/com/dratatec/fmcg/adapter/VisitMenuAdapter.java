package com.dratatec.fmcg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.bean.VisitMenuBean;
import com.dratatec.fmcg.datalist.VisitMenuList;

import java.util.ArrayList;

/**
 * Visit menu of the DCR home screen: one row per VisitMenuBean, showing its icon and title.
 */
public class VisitMenuAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<VisitMenuBean> objects;

    public VisitMenuAdapter(Context context) {
        ctx = context;
        objects = new VisitMenuList().getMenu(context);
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.visit_menu_item, parent, false);
        }

        VisitMenuBean p = (VisitMenuBean) getItem(position);
        ((ImageView) view.findViewById(R.id.visit_menu_icon)).setImageBitmap(p.getIcon());
        ((TextView) view.findViewById(R.id.visit_menu_title)).setText(p.getTitle());
        return view;
    }
}
