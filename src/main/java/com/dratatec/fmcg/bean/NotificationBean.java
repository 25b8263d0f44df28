package com.dratatec.fmcg.bean;

/* 
 * POJO class for Notification Details
 * */
public class NotificationBean {

	private int id;
	private String heading, msg;

	public NotificationBean(int id, String heading, String msg) {
		this.id = id;
		this.heading = heading;
		this.msg = msg;
	}

	public int getId() {
		return id;
	}

	public String getHeading() {
		return heading;
	}

	public String getMsg() {
		return msg;
	}
}
