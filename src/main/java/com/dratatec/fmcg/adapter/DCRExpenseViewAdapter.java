/*
 * Binds DCR expense entries to list rows that show each expense's name and amount, using positions
 * as item ids. As in the customer adapter, a checkbox listener adds or removes the entry at the
 * position last bound by getView in a separate box list that getBox returns.
 */
package com.dratatec.fmcg.adapter;

import ajs.server.bean.DCRExpenseListBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dratatec.fmcg.R;

import java.util.ArrayList;

public class DCRExpenseViewAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    /**
     * Stays -1 until getView binds a row, so the listener skips changes made before that.
     */
    int index = -1;
    ArrayList<DCRExpenseListBean> objects;
    ArrayList<DCRExpenseListBean> box = new ArrayList<DCRExpenseListBean>();

    public DCRExpenseViewAdapter(Context context, ArrayList<DCRExpenseListBean> products) {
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
            view = lInflater.inflate(R.layout.dcr_expense_list, parent, false);
        }


        // The amount is shown with an "Rs. " prefix, so an amount of 250 reads "Rs. 250".
        DCRExpenseListBean product = getProduct(position);
        index = position;

        ((TextView) view.findViewById(R.id.expenseName)).setText(product.getExpenseName());
        ((TextView) view.findViewById(R.id.amount)).setText("Rs. "+product.getAmount());

        return view;
    }

    DCRExpenseListBean getProduct(int position) {
        return ((DCRExpenseListBean) getItem(position));
    }

    // содержимое корзины
    public ArrayList<DCRExpenseListBean> getBox() {
        return box;
    }

    // обработчик для чекбоксов
    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // меняем данные товара (в корзине или нет)
            if (index >= 0) {
                // ArrayList.remove drops only the first equal entry, so an entry added twice needs
                // two unchecks to leave the box.
                if (isChecked) { box.add(getProduct(index)); } else
                { box.remove(getProduct(index)); }
            }
        }
    };
}
