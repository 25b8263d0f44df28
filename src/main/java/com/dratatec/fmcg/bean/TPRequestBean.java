package com.dratatec.fmcg.bean;

/* 
 * POJO class for TP Request Details
 * */
public class TPRequestBean {

	private String empId, empName, desg, state, hq;
	private int month, year;

	public TPRequestBean(String empId, String empName, String desg, String state,
			String hq, int month, int year) {
		this.empId = empId;
		this.empName = empName;
		this.desg = desg;
		this.state = state;
		this.hq = hq;
		this.month = month;
		this.year = year;
	}

	public String getEmpId() {
		return empId;
	}

	public String getEmpName() {
		return empName;
	}

	public String getDesg() {
		return desg;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}
}
