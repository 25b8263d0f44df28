package com.dratatec.fmcg.bean;

/* 
 * POJO class for Notification List Details
 * */
public class NotificationListBean {

	private int id;
	private String heading, msg, icon, sDate;
	private int status;

	public NotificationListBean(int id, String heading, String msg, String icon,
			String sDate, int status) {
		this.id = id;
		this.heading = heading;
		this.msg = msg;
		this.icon = icon;
		this.sDate = sDate;
		this.status = status;
	}

	public String getHeading() {
		return heading;
	}

	public String getMsg() {
		return msg;
	}
}
