package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Travel Details
 * */
public class DCRTravelBean implements Serializable {

	/**
	 * Changing this makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public long getTotalKM() {
		return totalKM;
	}
	/**
	 * Stored as given; nothing here derives it from startingKM and endKM, so 1200 and 1350 do not
	 * set it to 150.
	 */
	public void setTotalKM(long totalKM) {
		this.totalKM = totalKM;
	}
	private String id;
	private long totalKM;
	
	private String dcrId, empId;
	/**
	 * Numeric fields default to 0 and strings to null until set.
	 */
	private long startingKM, endKM;
	private String startingImage, endImage;
	public String getDcrId() {
		return dcrId;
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
	public long getStartingKM() {
		return startingKM;
	}
	public void setStartingKM(long startingKM) {
		this.startingKM = startingKM;
	}
	public long getEndKM() {
		return endKM;
	}
	public void setEndKM(long endKM) {
		this.endKM = endKM;
	}
	public String getStartingImage() {
		return startingImage;
	}
	public void setStartingImage(String startingImage) {
		this.startingImage = startingImage;
	}
	public String getEndImage() {
		return endImage;
	}
	public void setEndImage(String endImage) {
		this.endImage = endImage;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Java allows fields after their accessors, so this order has no effect.
	 */
	private double amount;
	private String remarks;
	
}
