package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Product List Details
 * */
public class DCRProductListBean implements Serializable {

	/**
	 * Changing this makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * With no constructor declared, only the default one exists, so every field starts null.
	 */
	private String  empId, dcrId, productId, productName, qty, pob, remarks;

	/**
	 * isDetailed is a String, not a boolean, and is stored exactly as given.
	 */
	private String   givenToId, givenToType, isDetailed;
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
	
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getQty() {
		return qty;
	}
	/**
	 * qty and pob are kept as text; nothing here parses or checks them as numbers.
	 */
	public void setQty(String qty) {
		this.qty = qty;
	}
	public String getPob() {
		return pob;
	}
	public void setPob(String pob) {
		this.pob = pob;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getGivenToId() {
		return givenToId;
	}
	public void setGivenToId(String givenToId) {
		this.givenToId = givenToId;
	}
	
	public String getGivenToType() {
		return givenToType;
	}
	public void setGivenToType(String givenToType) {
		this.givenToType = givenToType;
	}
	public String getIsDetailed() {
		return isDetailed;
	}
	public void setIsDetailed(String isDetailed) {
		this.isDetailed = isDetailed;
	}
	
	
}
