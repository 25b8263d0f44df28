package com.dratatec.fmcg.bean;

/* 
 * POJO class for Meeting Member Details
 * */
public class MeetingSubmitBean {

	private String empName, empId, desg;

	public MeetingSubmitBean(String empName, String empId, String desg) {
		this.empName = empName;
		this.empId = empId;
		this.desg = desg;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpId() {
		return empId;
	}

	public String getDesg() {
		return desg;
	}
}
