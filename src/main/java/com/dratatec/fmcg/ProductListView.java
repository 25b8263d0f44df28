/*
 * Shows every product from the local database in a list. onCreateView loads the products with
 * DBSelectMethods and binds them through ProductListAdapter.
 */
package com.dratatec.fmcg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.dratatec.fmcg.adapter.ProductListAdapter;
import com.dratatec.fmcg.bean.ProductBean;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;

public class ProductListView extends Fragment {
    View view;
    Context context;
    DBController controller;
    DBSelectMethods ds;
    /**
     * Replaced in onCreateView by the list from getProductList; the adapter is given that list.
     */
    ArrayList<ProductBean> products = new ArrayList<>();
    ProductListAdapter boxAdapter;
    Button button;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the same layout that MasterDataView's product dialog uses, and reads the list view
        // with id lvMain.
        view = inflater.inflate(R.layout.fragment_product_list_view, container, false);
        context=container.getContext();
        controller=new DBController(context);
        ds=new DBSelectMethods(controller);
        products=ds.getProductList();
        boxAdapter = new ProductListAdapter(context, products);
        ListView lvMain = (ListView) view.findViewById(R.id.lvMain);
        lvMain.setAdapter(boxAdapter);
        return  view;
    }
}
