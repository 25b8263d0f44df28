/*
 * Shows gifts in a flat list, one gift name per row in the gift_view_list layout. Row ids are
 * positions. getView stores the position it last bound in index. The checked-change listener adds
 * or removes the gift at that position in box, which callers read through getBox.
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
import com.dratatec.fmcg.bean.GiftBean;

import java.util.ArrayList;

public class GifttListAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<GiftBean> objects;

    /**
     * Starts at -1, so the listener ignores changes made before any row has been bound.
     */
    int index = -1;
    /**
     * add keeps duplicates, and remove drops only the first entry equal to the gift.
     */
    ArrayList<GiftBean> box = new ArrayList<GiftBean>();

    public GifttListAdapter(Context context, ArrayList<GiftBean> products) {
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
            // Inflates against the parent without attaching, and only when no recycled row is
            // given.
            view = lInflater.inflate(R.layout.gift_view_list, parent, false);
        }

        GiftBean p = getProduct(position);
        // Overwritten on every bind, so it ends up as the last position drawn.
        index = position;

        // заполняем View в пункте списка: наименование
        ((TextView) view.findViewById(R.id.giftName)).setText(p.getGiftName());
        return view;
    }

    // товар по позиции
    GiftBean getProduct(int position) {
        return ((GiftBean) getItem(position));
    }

    public ArrayList<GiftBean> getBox() {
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
