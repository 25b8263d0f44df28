package com.dratatec.fmcg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.datalist.ApprovalMenuList;

/**
 * Lists the approval menu; "Approve TP" opens the pending TP requests.
 */
public class ApprovalHomeFragment extends Fragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tp_request_list, container, false);
        ListView lvMain = (ListView) view.findViewById(R.id.lvMain);
        lvMain.setAdapter(new ArrayAdapter<ApprovalMenuList.ApprovalMenuItem>(container.getContext(),
                android.R.layout.simple_list_item_1, ApprovalMenuList.ITEMS));
        lvMain.setOnItemClickListener(this);
        Sender.sendBack(view, new HomeFragment(), getFragmentManager().beginTransaction(), null, false);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("Approve TP".equals(ApprovalMenuList.ITEMS.get(position).content)) {
            Sender.sendTo(new RequestList(), getFragmentManager().beginTransaction(), null, true);
        }
    }
}
