package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Doctor List Details
 * */
public class DCRDoctorListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dcrId, empId, doctorId, doctorName, stationId, stationName, callType,
			nextVisit, visitWith, remarks, inTime, outTime, specialization;
	private int isList;
	private String signature, image, degree, contactNo;

	public DCRDoctorListBean() {
	}

	public String getDcrId() {
		return dcrId;
	}

	public void setDcrId(String dcrId) {
		this.dcrId = dcrId;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public String getNextVisit() {
		return nextVisit;
	}

	public void setNextVisit(String nextVisit) {
		this.nextVisit = nextVisit;
	}

	public String getVisitWith() {
		return visitWith;
	}

	public void setVisitWith(String visitWith) {
		this.visitWith = visitWith;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setInTime(String inTime) {
		this.inTime = inTime;
	}

	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}

	public void setSpecialization(String specialization) {
		this.specialization = specialization;
	}

	public void setIsList(int isList) {
		this.isList = isList;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}
}
