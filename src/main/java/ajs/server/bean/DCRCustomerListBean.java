package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Customer List Details
 * */
public class DCRCustomerListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dcrId, empId, customerName, customerId, stationId, stationName,
			remarks, customerType, inTime, outTime, callType, paymentType, jobDetails,
			billNo, receiptNo;
	private double rentAmount, saleAmount, paidAmount;
	private int isList;
	private String signature, image, sendStatus;

	public DCRCustomerListBean() {
	}

	public DCRCustomerListBean(String dcrId, String empId, String customerName,
			String customerId, String stationId, String stationName, String remarks,
			String customerType, String inTime, String outTime, String callType,
			String paymentType, String jobDetails, String billNo, String receiptNo,
			double rentAmount, double saleAmount, double paidAmount, int isList,
			String signature, String image, String sendStatus) {
		this.dcrId = dcrId;
		this.empId = empId;
		this.customerName = customerName;
		this.customerId = customerId;
		this.stationId = stationId;
		this.stationName = stationName;
		this.remarks = remarks;
		this.customerType = customerType;
		this.inTime = inTime;
		this.outTime = outTime;
		this.callType = callType;
		this.paymentType = paymentType;
		this.jobDetails = jobDetails;
		this.billNo = billNo;
		this.receiptNo = receiptNo;
		this.rentAmount = rentAmount;
		this.saleAmount = saleAmount;
		this.paidAmount = paidAmount;
		this.isList = isList;
		this.signature = signature;
		this.image = image;
		this.sendStatus = sendStatus;
	}

	public void setDcrId(String dcrId) {
		this.dcrId = dcrId;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getInTime() {
		return inTime;
	}

	public void setInTime(String inTime) {
		this.inTime = inTime;
	}

	public String getOutTime() {
		return outTime;
	}

	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getJobDetails() {
		return jobDetails;
	}

	public void setJobDetails(String jobDetails) {
		this.jobDetails = jobDetails;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public double getRentAmount() {
		return rentAmount;
	}

	public void setRentAmount(double rentAmount) {
		this.rentAmount = rentAmount;
	}

	public double getSaleAmount() {
		return saleAmount;
	}

	public void setSaleAmount(double saleAmount) {
		this.saleAmount = saleAmount;
	}

	public double getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public void setIsList(int isList) {
		this.isList = isList;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
