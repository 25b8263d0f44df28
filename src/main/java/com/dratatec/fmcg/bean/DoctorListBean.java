package com.dratatec.fmcg.bean;

/* 
 * POJO class for Doctor List Details
 * */
public class DoctorListBean {

	private String stationId, stationName, doctorId, doctorName, doctorCode, empName,
			empId;

	public DoctorListBean(String stationId, String stationName, String doctorId,
			String doctorName, String doctorCode, String empName, String empId) {
		this.stationId = stationId;
		this.stationName = stationName;
		this.doctorId = doctorId;
		this.doctorName = doctorName;
		this.doctorCode = doctorCode;
		this.empName = empName;
		this.empId = empId;
	}

	public String getStationId() {
		return stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getEmpName() {
		return empName;
	}
}
