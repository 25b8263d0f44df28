package com.dratatec.fmcg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dratatec.fmcg.adapter.EmpListAdapter;
import com.dratatec.fmcg.bean.TeamMemberBean;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.datalist.TeamList;
import com.dratatec.fmcg.db.DBController;

import java.util.ArrayList;

/**
 * The manager's team; tapping a member shows that member's approved TP.
 */
public class EmpList extends Fragment implements AdapterView.OnItemClickListener {

    ArrayList<TeamMemberBean> team;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tp_request_list, container, false);
        Context context = container.getContext();
        team = new TeamList(new DBController(context), null).getMemberList();
        if (team.size() == 0) {
            Toast.makeText(context, "No Team Member Found.", Toast.LENGTH_LONG).show();
        }
        ListView lvMain = (ListView) view.findViewById(R.id.lvMain);
        lvMain.setAdapter(new EmpListAdapter(context, team));
        lvMain.setOnItemClickListener(this);
        Sender.sendBack(view, new TPHomeFragment(), getFragmentManager().beginTransaction(), null, false);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("tpType", "APPROVED");
        bundle.putString("empID", team.get(position).getEmpId());
        Sender.sendTo(new TPViewFragment(), getFragmentManager().beginTransaction(), bundle, true);
    }
}
