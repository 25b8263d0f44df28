package com.dratatec.fmcg.bean;

/* 
 * POJO class for Customer List Details
 * */
public class CustomerListBean {

	private String stationId, stationName, customerId, customerName, customerCode,
			empName, empId;

	public CustomerListBean(String stationId, String stationName, String customerId,
			String customerName, String customerCode, String empName, String empId) {
		this.stationId = stationId;
		this.stationName = stationName;
		this.customerId = customerId;
		this.customerName = customerName;
		this.customerCode = customerCode;
		this.empName = empName;
		this.empId = empId;
	}

	public String getStationId() {
		return stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getEmpName() {
		return empName;
	}
}
