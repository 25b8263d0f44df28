package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Visual List Details
 * */
public class DCRVisualListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dcrId, empId, viewerId, viewerType, visualId, itemId, startTime,
			endTime, rating, remarks;
	private int status;

	public DCRVisualListBean() {
	}

	public void setDcrId(String dcrId) {
		this.dcrId = dcrId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public void setViewerId(String viewerId) {
		this.viewerId = viewerId;
	}

	public void setViewerType(String viewerType) {
		this.viewerType = viewerType;
	}

	public void setVisualId(String visualId) {
		this.visualId = visualId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
