package com.dratatec.fmcg.bean;

/* 
 * POJO class for Vendor List Details
 * */
public class VendorListBean {

	private String stationId, stationName, vendorId, vendorName, vendorCode, empName,
			empId;

	public VendorListBean(String stationId, String stationName, String vendorId,
			String vendorName, String vendorCode, String empName, String empId) {
		this.stationId = stationId;
		this.stationName = stationName;
		this.vendorId = vendorId;
		this.vendorName = vendorName;
		this.vendorCode = vendorCode;
		this.empName = empName;
		this.empId = empId;
	}

	public String getStationId() {
		return stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public String getVendorId() {
		return vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public String getEmpName() {
		return empName;
	}
}
