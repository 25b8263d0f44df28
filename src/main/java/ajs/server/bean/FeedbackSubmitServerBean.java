package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Feedback Details
 * */
public class FeedbackSubmitServerBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String empId, email, subject, msg, appVersionName, androidVersion,
			appVersionCode;

	public FeedbackSubmitServerBean(String empId, String email, String subject,
			String msg, String appVersionName, String androidVersion,
			String appVersionCode) {
		this.empId = empId;
		this.email = email;
		this.subject = subject;
		this.msg = msg;
		this.appVersionName = appVersionName;
		this.androidVersion = androidVersion;
		this.appVersionCode = appVersionCode;
	}
}
