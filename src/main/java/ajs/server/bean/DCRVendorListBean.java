package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Vendor List Details
 * */
public class DCRVendorListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dcrId, empId, vendorId, vendorName, vendorType, stationId,
			stationName, remarks, inTime, outTime, pob;
	private int isList;
	private String contactPerson, contactNo, signature, image;

	public DCRVendorListBean() {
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

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getVendorType() {
		return vendorType;
	}

	public void setVendorType(String vendorType) {
		this.vendorType = vendorType;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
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

	public String getPob() {
		return pob;
	}

	public void setPob(String pob) {
		this.pob = pob;
	}

	public void setIsList(int isList) {
		this.isList = isList;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
