/*
 * Binds a list of DCR customer entries to ListView rows, filling each row's text fields from one
 * bean, and uses positions as item ids. A checkbox listener keeps a separate box list of chosen
 * entries. It picks the entry by the position last bound in getView.
 */
package com.dratatec.fmcg.adapter;

import ajs.server.bean.DCRCustomerListBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dratatec.fmcg.R;

import java.util.ArrayList;

public class DCRCustomerViewAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    /**
     * Set to each position as getView binds it. It starts at -1, so the listener ignores changes
     * made before any row is bound.
     */
    int index = -1;
    ArrayList<DCRCustomerListBean> objects;
    ArrayList<DCRCustomerListBean> box = new ArrayList<DCRCustomerListBean>();

    public DCRCustomerViewAdapter(Context context, ArrayList<DCRCustomerListBean> products) {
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
            // A row is inflated only when no recycled view is given; a recycled row keeps its
            // views, and its fields are overwritten below.
            view = lInflater.inflate(R.layout.dcr_customer_list, parent, false);
        }


        // All eight text fields are set on every call, so a recycled row never keeps values from
        // its previous item. The amounts become text by being appended to an empty string.
        DCRCustomerListBean product = getProduct(position);
        index = position;

        ((TextView) view.findViewById(R.id.customerName)).setText(product.getCustomerName());
        ((TextView) view.findViewById(R.id.paymentType)).setText(product.getPaymentType());
        ((TextView) view.findViewById(R.id.jobDetail)).setText(product.getJobDetails());
        ((TextView) view.findViewById(R.id.billNo)).setText(product.getBillNo());
        ((TextView) view.findViewById(R.id.receiptNo)).setText(product.getReceiptNo());
        ((TextView) view.findViewById(R.id.rentAmount)).setText(""+product.getRentAmount());
        ((TextView) view.findViewById(R.id.saleAmount)).setText(""+product.getSaleAmount());
        ((TextView) view.findViewById(R.id.paidAmount)).setText(""+product.getPaidAmount());

        return view;
    }

    DCRCustomerListBean getProduct(int position) {
        return ((DCRCustomerListBean) getItem(position));
    }

    // содержимое корзины
    public ArrayList<DCRCustomerListBean> getBox() {
        // Returns the list itself, so callers see later checks and unchecks.
        return box;
    }

    // обработчик для чекбоксов
    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // меняем данные товара (в корзине или нет)
            if (index >= 0) {
                // A check adds the entry at index and an uncheck removes it. ArrayList.remove
                // drops only the first equal entry, so an entry added twice needs two unchecks to
                // leave the box.
                if (isChecked) { box.add(getProduct(index)); } else
                { box.remove(getProduct(index)); }
            }
        }
    };
}
