package com.dratatec.fmcg.bean;

/* 
 * POJO class for Meeting With Details
 * */
public class DCRMeetingWithBean {

	private String dcrId, meetingId, meetingWith, meetingWithName;

	public DCRMeetingWithBean(String dcrId, String meetingId, String meetingWith,
			String meetingWithName) {
		this.dcrId = dcrId;
		this.meetingId = meetingId;
		this.meetingWith = meetingWith;
		this.meetingWithName = meetingWithName;
	}

	public String getMeetingWithName() {
		return meetingWithName;
	}
}
