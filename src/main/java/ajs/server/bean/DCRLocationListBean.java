package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Location List Details
 * */
public class DCRLocationListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dcrId, empId, visitedToId, visitedToType, inLatitude, inLongitude,
			outLatitude, outLongitude;

	public DCRLocationListBean() {
	}

	public void setDcrId(String dcrId) {
		this.dcrId = dcrId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public void setVisitedToId(String visitedToId) {
		this.visitedToId = visitedToId;
	}

	public void setVisitedToType(String visitedToType) {
		this.visitedToType = visitedToType;
	}

	public void setInLatitude(String inLatitude) {
		this.inLatitude = inLatitude;
	}

	public void setInLongitude(String inLongitude) {
		this.inLongitude = inLongitude;
	}

	public void setOutLatitude(String outLatitude) {
		this.outLatitude = outLatitude;
	}

	public void setOutLongitude(String outLongitude) {
		this.outLongitude = outLongitude;
	}
}
