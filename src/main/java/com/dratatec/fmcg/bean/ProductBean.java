package com.dratatec.fmcg.bean;

/* 
 * POJO class for Product Details
 * */
public class ProductBean {

	private String productId, productName, productPack, productRate;

	public ProductBean(String productId, String productName, String productPack,
			String productRate) {
		this.productId = productId;
		this.productName = productName;
		this.productPack = productPack;
		this.productRate = productRate;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductPack() {
		return productPack;
	}

	public String getProductRate() {
		return productRate;
	}
}
