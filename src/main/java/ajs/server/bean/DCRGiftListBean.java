package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Gift List Details
 * */

public class DCRGiftListBean implements Serializable {

	/**
	 * Changing this makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields are package-private, so other classes in ajs.server.bean can set them directly
	 * without the setters.
	 */
	String dcrId,givenToName, givenToId;
	
	private String empId,giftId, giftName, qty, remarks, givenToType;


	/**
	 * Only these three fields are set here; empId, gift details, qty, remarks and givenToType stay
	 * null until their setters run.
	 */
	public DCRGiftListBean(String dcrId, String givenToName, String givenToId) {
		this.dcrId = dcrId;
		this.givenToName = givenToName;
		this.givenToId = givenToId;
	}
	
	/**
	 * Every field stays null until set.
	 */
	public DCRGiftListBean(){
	}


	public String getDcrId() {
		return dcrId;
	}


	public void setDcrId(String dcrId) {
		this.dcrId = dcrId;
	}


	public String getGivenToName() {
		return givenToName;
	}


	public void setGivenToName(String givenToName) {
		this.givenToName = givenToName;
	}


	public String getGivenToId() {
		return givenToId;
	}


	public void setGivenToId(String givenToId) {
		this.givenToId = givenToId;
	}


	public String getEmpId() {
		return empId;
	}


	public void setEmpId(String empId) {
		this.empId = empId;
	}


	public String getGiftId() {
		return giftId;
	}


	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}


	public String getGiftName() {
		return giftName;
	}


	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}


	public String getQty() {
		return qty;
	}


	public void setQty(String qty) {
		this.qty = qty;
	}


	public String getRemarks() {
		return remarks;
	}


	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}


	public String getGivenToType() {
		return givenToType;
	}


	public void setGivenToType(String givenToType) {
		this.givenToType = givenToType;
	}
	
	
	
	
}
