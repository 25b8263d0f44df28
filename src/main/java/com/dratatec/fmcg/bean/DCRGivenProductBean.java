package com.dratatec.fmcg.bean;

/* 
 * POJO class for Given Product Details
 * */
public class DCRGivenProductBean {

	private String productName, productId, qty, pob, isDetailed, remark, givenToId, dcrId;

	public DCRGivenProductBean(String productName, String productId, String qty,
			String pob, String isDetailed, String remark, String givenToId, String dcrId) {
		this.productName = productName;
		this.productId = productId;
		this.qty = qty;
		this.pob = pob;
		this.isDetailed = isDetailed;
		this.remark = remark;
		this.givenToId = givenToId;
		this.dcrId = dcrId;
	}

	public String getProductName() {
		return productName;
	}

	public String getQty() {
		return qty;
	}

	public String getPob() {
		return pob;
	}

	public String getRemark() {
		return remark;
	}
}
