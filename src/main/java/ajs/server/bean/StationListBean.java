package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Station List Details
 * */
public class StationListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String stationId, stationName, stationCode, stationType, empName, empId;

	public StationListBean(String stationId, String stationName, String stationCode,
			String stationType, String empName, String empId) {
		this.stationId = stationId;
		this.stationName = stationName;
		this.stationCode = stationCode;
		this.stationType = stationType;
		this.empName = empName;
		this.empId = empId;
	}

	public String getStationId() {
		return stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public String getStationType() {
		return stationType;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpId() {
		return empId;
	}
}
