/*
 * Shows a list of TPStationBean rows, each with a station name, an employee name and a checkbox,
 * and tracks which stations are checked. getView fills a row from the bean at its position and
 * attaches one shared checkbox listener. The listener writes the checked state back into the bean
 * and adds the bean to, or removes it from, the box set, which callers read through getBox. Bean
 * status and box membership therefore change together whenever a checkbox changes, including when
 * getView itself sets the box.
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
import com.dratatec.fmcg.bean.TPStationBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class TPSubmitAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<TPStationBean> objects;
    /**
     * Holds the checked stations; membership follows TPStationBean's equals and hashCode, so an
     * equal bean is held at most once however often it is checked.
     */
    Set<TPStationBean> box;
    Context context;

    public TPSubmitAdapter(Context context, ArrayList<TPStationBean> products) {
        ctx = context;
        objects = products;
        box = new HashSet<TPStationBean>();
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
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
        // The position doubles as the id, so an item's id changes if items before it are added or
        // removed.
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // используем созданные, но не используемые view
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.tp_station_list, parent, false);
        }

        TPStationBean p = getProduct(position);

        // заполняем View в пункте списка данными станции: название и сотрудник
        ((TextView) view.findViewById(R.id.tvDescr)).setText(p.getStationName());
        ((TextView) view.findViewById(R.id.tvPrice)).setText("" + p.getEmpName());


        // присваиваем чекбоксу обработчик
        CheckBox cbBuy = (CheckBox) view.findViewById(R.id.cbBox);
        // The listener and the tag are both set before setChecked, so any callback fired by
        // setChecked on a recycled row uses this row's position rather than the old one, which
        // keeps bean and box in step.
        cbBuy.setOnCheckedChangeListener(myCheckChangList);
        // пишем позицию
        cbBuy.setTag(position);
        // отмечена станция или нет

        cbBuy.setChecked(p.isStatus());
        return view;
    }

    // элемент по позиции
    TPStationBean getProduct(int position) {
        return ((TPStationBean) getItem(position));
    }

    // отмеченные элементы

    public Set<TPStationBean> getBox() {
        return box;
    }

    // обработчик для чекбоксов
    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // меняем статус элемента (отмечен или нет)
        getProduct((Integer) buttonView.getTag()).setStatus(isChecked);
            // A bean that cannot be found in the list (index -1) leaves box unchanged; otherwise
            // checking adds it and unchecking removes it.
            int index=objects.indexOf(getProduct((Integer) buttonView.getTag()));
            if(index>=0){
                if(isChecked) {
                    box.add(getProduct(index));
                }else {
                    box.remove(getProduct(index));

                }
            }




        }
    };
}
