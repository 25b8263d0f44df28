/*
 * Lists meeting members by name and designation with a checkbox on each row. Ticked beans collect
 * in box, which callers read through getBox. Each bind restores the tick from box and stores the
 * row position as the checkbox tag. The listener reads that tag back to find which bean to add or
 * remove.
 */
package com.dratatec.fmcg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.bean.MeetingSubmitBean;

import java.util.ArrayList;

public class MeetingSubmitAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<MeetingSubmitBean> objects;

    /**
     * getView sets this field, but the listener does not read it; the listener works out its own
     * local index from the tag.
     */
    int index = -1;
    ArrayList<MeetingSubmitBean> box = new ArrayList<MeetingSubmitBean>();

    public MeetingSubmitAdapter(Context context, ArrayList<MeetingSubmitBean> members) {
        ctx = context;
        objects = members;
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
            view = lInflater.inflate(R.layout.tp_station_list, parent, false);
        }

        MeetingSubmitBean p = getProduct(position);
        // Records the last bound position, which nothing in this class reads.
        index = position;

        // заполняем View в пункте списка: имя и должность
        ((TextView) view.findViewById(R.id.tvDescr)).setText(p.getEmpName());
        ((TextView) view.findViewById(R.id.tvPrice)).setText(p.getDesg() + "");
        System.out.print(position);
        CheckBox cbBuy = (CheckBox) view.findViewById(R.id.cbBox);
        // Listener, tick and tag are set on every bind because the checkbox may come from a
        // recycled row; the tick is set with no listener so it does not change box.
        cbBuy.setOnCheckedChangeListener(null);
        cbBuy.setChecked(box.contains(p));
        cbBuy.setOnCheckedChangeListener(myCheckChangList);
        // Carries this row's position to the listener, because a recycled checkbox would otherwise
        // still hold the tag of the row it showed before.
        cbBuy.setTag(position);

        return view;
    }

    // товар по позиции
    MeetingSubmitBean getProduct(int position) {
        return ((MeetingSubmitBean) getItem(position));
    }

    public ArrayList<MeetingSubmitBean> getBox() {
        return box;
    }

    //Слушатель на CheckBox
    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // indexOf returns the first bean equal to the tagged one. With distinct beans this is
            // the tag itself (for example, tag 2 gives 2), and it is not -1 because the bean was
            // just taken from objects.
            int index = objects.indexOf(getProduct((Integer) buttonView
                    .getTag()));


            if (index >= 0) {
                // Rebinding sets the tick with the listener off, so only a user tap reaches this
                // add or remove.
                if (isChecked) {
                    box.add(getProduct(index));
                } else {
                    box.remove(getProduct(index));
                }
            }
        }
    };
}
