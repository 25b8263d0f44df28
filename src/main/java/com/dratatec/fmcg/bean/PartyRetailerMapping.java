package com.dratatec.fmcg.bean;

/* 
 * POJO class for Party Retailer Mapping
 * */
public class PartyRetailerMapping {

	private String partyId, retailerId;

	public String getPartyId() {
		return partyId;
	}

	public String getRetailerId() {
		return retailerId;
	}
}
