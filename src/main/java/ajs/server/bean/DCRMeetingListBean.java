package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Meeting List Details
 * */
public class DCRMeetingListBean implements Serializable{

	/**
	 * Changing this makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String empId;
	/**
	 * These fields are package-private, so other classes in ajs.server.bean can set them directly.
	 */
	String dcrId, meetingId, subject, remarks, meetingWith, meetingWithName;

	/**
	 * empId, meetingWith and meetingWithName stay null until their setters run.
	 */
	public DCRMeetingListBean(String dcrId, String meetingId, String subject,
			String remarks) {
		this.dcrId = dcrId;
		this.meetingId = meetingId;
		this.subject = subject;
		this.remarks = remarks;
	}
	
	/**
	 * Every field stays null until set.
	 */
	public DCRMeetingListBean(){
	}

	public String getDcrId() {
		return dcrId;
	}

	public void setDcrId(String dcrId) {
		this.dcrId = dcrId;
	}

	public String getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getMeetingWith() {
		return meetingWith;
	}

	public void setMeetingWith(String meetingWith) {
		this.meetingWith = meetingWith;
	}

	public String getMeetingWithName() {
		return meetingWithName;
	}

	public void setMeetingWithName(String meetingWithName) {
		this.meetingWithName = meetingWithName;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	


}
