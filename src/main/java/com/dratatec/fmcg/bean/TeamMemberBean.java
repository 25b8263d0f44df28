package com.dratatec.fmcg.bean;

/* 
 * POJO class for Team Member Details
 * */
public class TeamMemberBean {

	private String empId, empName, empDesg, hq, hqId, state, stateId, mobile, tempName;
	private int level;

	public TeamMemberBean(String empId, String empName, String empDesg, String hq,
			String hqId, String state, String stateId, String mobile, String tempName,
			int level) {
		this.empId = empId;
		this.empName = empName;
		this.empDesg = empDesg;
		this.hq = hq;
		this.hqId = hqId;
		this.state = state;
		this.stateId = stateId;
		this.mobile = mobile;
		this.tempName = tempName;
		this.level = level;
	}

	public String getEmpId() {
		return empId;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpDesg() {
		return empDesg;
	}
}
