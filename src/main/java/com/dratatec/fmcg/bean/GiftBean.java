package com.dratatec.fmcg.bean;

/* 
 * POJO class for Gift Details
 * */
public class GiftBean {

	private String giftId, giftName;

	public GiftBean(String giftId, String giftName) {
		this.giftId = giftId;
		this.giftName = giftName;
	}

	public String getGiftId() {
		return giftId;
	}

	public String getGiftName() {
		return giftName;
	}
}
