package com.dratatec.fmcg.bean;

/* 
 * POJO class for Given Gift Details
 * */
public class DCRGivenGiftBean {

	private String dcrId, givenToId, giftName, giftId, qty;

	public DCRGivenGiftBean(String dcrId, String givenToId, String giftName,
			String giftId, String qty) {
		this.dcrId = dcrId;
		this.givenToId = givenToId;
		this.giftName = giftName;
		this.giftId = giftId;
		this.qty = qty;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getQty() {
		return qty;
	}
}
