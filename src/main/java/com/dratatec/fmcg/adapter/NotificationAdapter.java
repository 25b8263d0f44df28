/*
 * Lists notifications, and each row in the notification_list layout shows the same icon, a heading
 * and a message. Row ids are positions. getView stores the position it last bound in index. The
 * checked-change listener adds or removes the notification at that position in box, which callers
 * read through getBox.
 */
package com.dratatec.fmcg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatec.fmcg.R;
import com.dratatec.fmcg.bean.NotificationListBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    ArrayList<NotificationListBean> objects;

    /**
     * Starts at -1, so the listener ignores changes made before any row has been bound, and each
     * later bind overwrites it.
     */
    int index = -1;
    /**
     * add keeps duplicates, and remove drops only the first equal entry.
     */
    ArrayList<NotificationListBean> box = new ArrayList<NotificationListBean>();

    public NotificationAdapter(Context context, ArrayList<NotificationListBean> products) {
        ctx = context;
        objects = products;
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
            // Inflates only when no recycled row is given. Otherwise only the icon and texts below
            // are set again.
            view = lInflater.inflate(R.layout.notification_list, parent, false);
        }

        NotificationListBean p = getProduct(position);
        index = position;
        ImageView icon = (ImageView) view.findViewById(R.id.img);
        // Loads the same bundled drawable into every row's icon through Picasso, and issues the
        // request again on each bind.
        Picasso.with(ctx).load(R.drawable.area_icon).into(icon);
        ((TextView) view.findViewById(R.id.heading)).setText(p.getHeading());
        ((TextView) view.findViewById(R.id.msg)).setText(p.getMsg());
        // Returns the row with its heading and message replaced, so a recycled row shows no text
        // from its earlier notification.
        return view;
    }

    // товар по позиции
    NotificationListBean getProduct(int position) {
        return ((NotificationListBean) getItem(position));
    }

    public ArrayList<NotificationListBean> getBox() {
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
