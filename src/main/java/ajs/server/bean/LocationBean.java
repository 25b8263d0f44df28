package ajs.server.bean;

import java.io.Serializable;
import java.util.List;

/* 
 * POJO class for the stored Location Track
 * */
public class LocationBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<LocationDetails> locationList;

	public List<LocationDetails> getLocationList() {
		return locationList;
	}

	public void setLocationList(List<LocationDetails> locationList) {
		this.locationList = locationList;
	}

	public class LocationDetails implements Serializable {

		private static final long serialVersionUID = 1L;

		private String lat, lon, empId, sDate, sTime;

		public LocationDetails(String lat, String lon, String empId, String sDate,
				String sTime) {
			this.lat = lat;
			this.lon = lon;
			this.empId = empId;
			this.sDate = sDate;
			this.sTime = sTime;
		}
	}
}
