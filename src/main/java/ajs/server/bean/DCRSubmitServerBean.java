package ajs.server.bean;

import java.io.Serializable;
import java.util.List;

/* 
 * This class is a wrapper for all DCR Details
 * This is used specially for interaction with server
 * */

public class DCRSubmitServerBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These lists are never initialised here, so each stays null unless a caller assigns it;
	 * serializing requires every element class to be Serializable.
	 */
	public List<DCRLocationListBean> locList;
	public List<DCRExpenseListBean> expenseList;
	public List<DCRDoctorListBean> doctorList;
	public List<DCRVendorListBean> vendorList;
	public List<DCRMeetingListBean> meetingList;
	public List<DCRCustomerListBean> customerList;
	public List<DCRProductListBean> productList;
	public List<DCRGiftListBean> giftList;
	public List<DCRVisualListBean> visualList;
	public List<StationListBean> stationList;
	public List<UpdatedLocationBean> updatedLocation; 
	public String empId, dcrId, dcrDate, dayType, Remarks;

}
