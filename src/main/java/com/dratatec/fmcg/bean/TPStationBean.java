package com.dratatec.fmcg.bean;

/* 
 * POJO class for TP Station Details
 * */
public class TPStationBean {

	private String stationId, stationName, stationCode, empName, empId;
	private boolean status;

	public TPStationBean(String stationId, String stationName, String stationCode,
			String empName, String empId, boolean status) {
		this.stationId = stationId;
		this.stationName = stationName;
		this.stationCode = stationCode;
		this.empName = empName;
		this.empId = empId;
		this.status = status;
	}

	public String getStationId() {
		return stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpId() {
		return empId;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
