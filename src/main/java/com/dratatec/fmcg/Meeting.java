/*
 * Records a meeting between the current user and chosen team members for the user's DCR of the
 * current date. The screen lists team members from the local database as selectable rows. Saving
 * checks that at least one member is selected, then that the subject and the remarks are filled
 * in. For each selected member with no existing meeting_master row, it inserts a meeting row and
 * updates the DCR send status. It then returns to DCRHomeFragment.
 */
package com.dratatec.fmcg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dratatec.fmcg.adapter.MeetingSubmitAdapter;
import com.dratatec.fmcg.bean.MeetingSubmitBean;
import com.dratatec.fmcg.bean.TeamMemberBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for the meeting entry screen; back key and delete button both leave without saving.
 */
public class Meeting extends Fragment {
    FrameLayout submit, delete;
    View view;
    Context context;
    DBController controller;
    DBSelectMethods ds;
    DBInsertMethods di;
    ArrayList<TeamMemberBean> team;
    ArrayList<MeetingSubmitBean> members = new ArrayList<>();
    MeetingSubmitAdapter boxAdapter;
    EditText meetingRemarks, meetingSubject;
    /**
     * Resolved once in onCreateView and used as dcr_id in every duplicate check and insert.
     */
    String dcrId;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_meeting, container, false);
        context = container.getContext();
        controller = new DBController(context);
        ds = new DBSelectMethods(controller);
        di= new DBInsertMethods(controller);
        // Team list as returned by getTeamMember(null); fillData turns it into adapter rows.
        team = ds.getTeamMember(null);
        // Looks up the DCR by the current user id and Info.CURRENT_DATE; every meeting saved here
        // is attached to that id.
        dcrId=ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);

        // members must be filled before the adapter is built, because the adapter is handed this
        // list.
        fillData();
        boxAdapter = new MeetingSubmitAdapter(context, members);
        submit = (FrameLayout)view.findViewById(R.id.save);
        delete = (FrameLayout)view.findViewById(R.id.delete);
        meetingRemarks=(EditText)view.findViewById(R.id.meetingRemarks);
        meetingSubject=(EditText)view.findViewById(R.id.meetingSubject);
        CheckBox box = (CheckBox)view.findViewById(R.id.cbBox);
        ListView lvMain = (ListView) view.findViewById(R.id.lvMain);
        lvMain.setAdapter(boxAdapter);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMeeting(v);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sender.sendTo(new DCRHomeFragment(),
                        getFragmentManager().beginTransaction(), null,
                        false);
            }
        });

        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Sender.sendTo(new DCRHomeFragment(),
                            getFragmentManager().beginTransaction(), null,
                            false);

                    return true;
                } else {
                    return false;
                }
            }
        });
        return view;
    }

    /**
     * Appends one MeetingSubmitBean per team member, in team order, with name, id and designation.
     */
    void fillData(){
        for (int i = 0; i < team.size(); i++) {
            members.add(new MeetingSubmitBean(team.get(i).getEmpName(), team.get(i).getEmpId(),team.get(i).getEmpDesg()));
        }
    }

    /**
     * Validation stops at the first failure and shows a toast: no members selected, then empty
     * subject, then empty remarks.
     */
    public void saveMeeting(View v){
        // The adapter's getBox holds the rows the user has selected.
        if (boxAdapter.getBox().size()<= 0) {
            Toast.makeText(context, "Please Select Meeting Members.", Toast.LENGTH_LONG).show();
        } else {
            if(meetingSubject.getText().toString()==null || "".equals(meetingSubject.getText().toString())) {
                Toast.makeText(context, "Please Enter Meeting Subject.", Toast.LENGTH_LONG).show();
            }else{
                if(meetingRemarks.getText().toString()==null || "".equals(meetingRemarks.getText().toString())) {
                    Toast.makeText(context, "Please Enter Meeting Remarks.", Toast.LENGTH_LONG).show();
                }else {
                    boolean flag;
                    // Each selected member is checked on its own, so saving again skips members
                    // already recorded and adds only new ones.
                    for (MeetingSubmitBean p : boxAdapter.getBox()) {
                        Map<String, String> whereCondition = new HashMap<>();
                        whereCondition.put("dcr_id", dcrId);
                        whereCondition.put("emp_id", Info.USER_ID);
                        whereCondition.put("meeting_with", p.getEmpId());
                        // A meeting counts as a duplicate when dcr_id, emp_id and meeting_with all
                        // match an existing row.
                        flag= ds.isRecordExist("id", "meeting_master", whereCondition);
                        if(!flag){
                            HashMap<String,String> values=new HashMap<>();
                            values.put("dcr_id",dcrId);
                            values.put("emp_id",Info.USER_ID);
                            values.put("meeting_with",p.getEmpId());
                            values.put("meeting_with_name",p.getEmpName());
                            values.put("subject",meetingSubject.getText().toString());
                            values.put("remarks",meetingRemarks.getText().toString());
                            // send_status "1" is written to both the meeting row and the DCR
                            // record.
                            values.put("send_status","1");
                            di.insertDCRMeeting(values);
                            HashMap<String,String> values1=new HashMap<>();
                            values1.put("send_status","1");
                            values1.put("dcr_id",dcrId);
                            values1.put("emp_id",Info.USER_ID);
                            // Runs once per inserted meeting with the same values; if every
                            // selected member was a duplicate, it does not run at all.
                            di.updateDCRSendStatus(values1);
                        }
                    }
                    // Navigation happens after the loop whether or not anything was inserted.
                    Sender.sendTo(new DCRHomeFragment(),
                            getFragmentManager().beginTransaction(), null,
                            false);
                }
            }
        }
    }
}
