/*
 * Holds the team members returned by DBSelectMethods.getTeamMember for one level, loaded once in
 * the constructor.
 */
package com.dratatec.fmcg.datalist;

import com.dratatec.fmcg.bean.TeamMemberBean;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;

public class TeamList {


    ArrayList<TeamMemberBean> memberList;
    DBSelectMethods ds;
    String level;

    public TeamList(DBController controller,String level) {
        ds = new DBSelectMethods(controller);
        memberList=new ArrayList<>();
        this.level=level;
        setData();
    }



    private void setData() {
        // Replaces the empty list made in the constructor with whatever list the query method
        // returns.
        memberList=ds.getTeamMember(level);
    }

    public ArrayList<TeamMemberBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<TeamMemberBean> memberList) {
        this.memberList = memberList;
    }
}
