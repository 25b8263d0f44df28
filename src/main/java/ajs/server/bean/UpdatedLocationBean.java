package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Updated Location Details
 * */
public class UpdatedLocationBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String visitedToId, visitedToType, latitude, longitude, empId, sDate, sTime;

	public UpdatedLocationBean(String visitedToId, String visitedToType, String latitude,
			String longitude, String empId, String sDate, String sTime) {
		this.visitedToId = visitedToId;
		this.visitedToType = visitedToType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.empId = empId;
		this.sDate = sDate;
		this.sTime = sTime;
	}
}
