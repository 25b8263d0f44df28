package com.dratatec.fmcg.bean;

/* 
 * POJO class for Product POB Details
 * */
public class ProductPOBBean {

	private String productId, productName;
	private double rate;
	private int qty;
	private double pob;
	private String givenToId;
	private int givenToType;

	public ProductPOBBean() {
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

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public double getPob() {
		return pob;
	}

	public void setPob(double pob) {
		this.pob = pob;
	}

	public String getGivenToId() {
		return givenToId;
	}

	public void setGivenToId(String givenToId) {
		this.givenToId = givenToId;
	}

	public int getGivenToType() {
		return givenToType;
	}

	public void setGivenToType(int givenToType) {
		this.givenToType = givenToType;
	}
}
