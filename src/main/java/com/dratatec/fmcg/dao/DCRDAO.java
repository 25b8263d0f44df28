/*
 * Records visits made under the daily call report for the current user and Info.CURRENT_DATE. Each
 * of the three save methods follows the same steps. It looks up the report id, refuses a visit
 * already on file with a toast, and writes the visit row. It then adds the visit's station to the
 * report's station list if that station is not there yet, sets the report's send_status to "1",
 * and writes a location row holding the entry coordinates. Exit time and exit coordinates are
 * stored empty for a later step to fill.
 */
package com.dratatec.fmcg.dao;

import android.content.Context;
import android.widget.Toast;

import com.dratatec.fmcg.bean.CustomerListBean;
import com.dratatec.fmcg.bean.DoctorListBean;
import com.dratatec.fmcg.bean.VendorListBean;
import com.dratatec.fmcg.config.DateTool;
import com.dratatec.fmcg.config.GPS;
import com.dratatec.fmcg.config.GPSTracker;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCRDAO {
	DBInsertMethods di;
	DBSelectMethods ds;
	Context context;
	/**
	 * Position fix read once in the constructor; every save made through this instance stores
	 * these same coordinates, not a fresh reading.
	 */
	GPS location;
	GPSTracker gps;

	public DCRDAO(Context context, DBInsertMethods di, DBSelectMethods ds, GPSTracker gps) {
		this.context = context;
		this.di = di;
		this.ds = ds;
		this.gps = gps;
		location = gps.getLocation();
	}

	/**
	 * Returns false only when dcr_doctor_master already has a row for this report, user and
	 * doctor; when no report id exists it shows a toast and writes nothing.
	 */
	public boolean saveDoctor(DoctorListBean bean) {
		boolean result = true;
		// Null when no report is on file for the current date; the duplicate lookup below still
		// runs with that null before the null check.
		String dcrId = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
		// Concatenating with an empty string turns the double coordinates into text, because every
		// insert map holds strings only.
		String lat = "" + location.getLatitude();
		String lon = "" + location.getLongitude();

		Map<String, String> whereCondition = new HashMap<String, String>();
		whereCondition.put("dcr_id", dcrId);
		whereCondition.put("emp_id", Info.USER_ID);
		whereCondition.put("doctor_id", bean.getDoctorId());
		// A visit counts as a duplicate on the triple dcr_id, emp_id and doctor_id, so the same
		// doctor can be saved again under another day's report.
		boolean flag = ds.isRecordExist("id", "dcr_doctor_master", whereCondition);
		if (flag) {
			Toast.makeText(context, bean.getDoctorName() + " is already submitted.", Toast.LENGTH_LONG).show();
			result = false;
		} else {
			if (dcrId == null) {
				Toast.makeText(context, "First Submit DCR Than ADD Visits", Toast.LENGTH_LONG).show();
			} else {
				HashMap<String, String> values = new HashMap<>();
				HashMap<String, String> lValues = new HashMap<>();

				// Follow-up fields such as remarks, out_time, call_type and next_visit start
				// empty, and in_time is the current clock time.
				values.put("dcr_id", dcrId);
				values.put("emp_id", Info.USER_ID);
				values.put("doctor_name", bean.getDoctorName());
				values.put("doctor_id", bean.getDoctorId());
				values.put("station_id", bean.getStationId());
				values.put("station_name", bean.getStationName());
				values.put("remarks", "");
				values.put("doctor_speciality", "");
				values.put("in_time", DateTool.getCurrentTime());
				values.put("out_time", "");
				values.put("call_type", "");
				values.put("work_with_id", "");
				values.put("next_visit", "");
				values.put("is_list", "1");
				values.put("send_status", "1");

				di.insertDCRDoctor(values);

				// Station rows are matched by station id, so two doctors at one station add only
				// one station row to the report.
				List<String> stationList = ds.getAllDCRStationId(Info.USER_ID, dcrId);
				if (!stationList.contains(bean.getStationId())) {
					HashMap<String, String> values1 = new HashMap<>();
					values1.put("dcr_id", dcrId);
					values1.put("emp_id", Info.USER_ID);
					values1.put("station_id", bean.getStationId());
					values1.put("station_name", bean.getStationName());
					di.insertDCRStation(values1);
				}

				// The report-level send_status update runs after every visit insert, whether or
				// not a station row was added.
				HashMap<String, String> values1 = new HashMap<>();
				values1.put("send_status", "1");
				values1.put("dcr_id", dcrId);
				values1.put("emp_id", Info.USER_ID);

				di.updateDCRSendStatus(values1);


				lValues.put("dcr_id", dcrId);
				lValues.put("emp_id", Info.USER_ID);
				lValues.put("visited_to_id", bean.getDoctorId());
				// visited_to_type tells the shared location table the kind of visit: 1 for
				// doctors, 2 for retailers, 3 for parties, 4 for customers.
				lValues.put("visited_to_type", "1");
				lValues.put("in_latitude", lat);
				lValues.put("in_longitude", lon);
				lValues.put("out_latitude", "");
				lValues.put("out_longitude", "");
				lValues.put("send_status", "1");

				di.insertDCRLocation(lValues);
			}
		}
		return result;
	}

	/**
	 * Same flow as saveDoctor against dcr_vendor_master; type is stored as vendor_type and also
	 * chooses the location row's visited_to_type.
	 */
	public boolean saveVendor(VendorListBean bean, String type) {
		boolean result = true;
		String dcrId = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
		String lat = "" + location.getLatitude();
		String lon = "" + location.getLongitude();

		Map<String, String> whereCondition = new HashMap<String, String>();
		whereCondition.put("dcr_id", dcrId);
		whereCondition.put("emp_id", Info.USER_ID);
		whereCondition.put("vendor_id", bean.getVendorId());
		boolean flag = ds.isRecordExist("id", "dcr_vendor_master", whereCondition);
		if (flag) {
			Toast.makeText(context, bean.getVendorName() + " is already submitted.", Toast.LENGTH_LONG).show();
			result = false;
		} else {
			if (dcrId == null) {
				Toast.makeText(context, "First Submit DCR Than ADD Visits", Toast.LENGTH_LONG).show();
			} else {
				HashMap<String, String> values = new HashMap<>();
				HashMap<String, String> lValues = new HashMap<>();

				values.put("dcr_id", dcrId);
				values.put("emp_id", Info.USER_ID);
				values.put("vendor_name", bean.getVendorName());
				values.put("vendor_id", bean.getVendorId());
				values.put("station_id", bean.getStationId());
				values.put("station_name", bean.getStationName());
				values.put("vendor_person", "");
				values.put("vendor_no", "");
				values.put("vendor_type", type);
				values.put("remarks", "");
				// pob starts at "0" rather than empty.
				values.put("pob", "0");
				values.put("in_time", DateTool.getCurrentTime());
				values.put("out_time", "");
				values.put("is_list", "1");
				values.put("send_status", "1");

				di.insertDCRVendor(values);

				// Unlike the doctor and customer paths, this check compares station names from
				// getAllDCRStation, not station ids.
				List<String> stationList = ds.getAllDCRStation(Info.USER_ID, dcrId);
				if (!stationList.contains(bean.getStationName())) {
					HashMap<String, String> values1 = new HashMap<>();
					values1.put("dcr_id", dcrId);
					values1.put("emp_id", Info.USER_ID);
					values1.put("station_id", bean.getStationId());
					values1.put("station_name", bean.getStationName());
					di.insertDCRStation(values1);
				}

				HashMap<String, String> values1 = new HashMap<>();
				values1.put("send_status", "1");
				values1.put("dcr_id", dcrId);
				values1.put("emp_id", Info.USER_ID);

				di.updateDCRSendStatus(values1);

				lValues.put("dcr_id", dcrId);
				lValues.put("emp_id", Info.USER_ID);
				lValues.put("visited_to_id", bean.getVendorId());
				// The comparison is case-sensitive and is made on the literal, so a null type does
				// not throw: "Retailer" gives "2", and any other value, including "retailer" or
				// null, gives "3".
				lValues.put("visited_to_type", "Retailer".equals(type) ? "2" : "3");
				lValues.put("in_latitude", lat);
				lValues.put("in_longitude", lon);
				lValues.put("out_latitude", "");
				lValues.put("out_longitude", "");
				lValues.put("send_status", "1");

				di.insertDCRLocation(lValues);
			}
		}
		return result;
	}

	/**
	 * Same flow as saveDoctor, with duplicates checked in customer_visit_master; customerType is
	 * stored with the visit row.
	 */
	public boolean saveCustomer(CustomerListBean bean, String customerType) {
		boolean result = true;
		String dcrId = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
		String lat = "" + location.getLatitude();
		String lon = "" + location.getLongitude();

		Map<String, String> whereCondition = new HashMap<String, String>();
		whereCondition.put("dcr_id", dcrId);
		whereCondition.put("emp_id", Info.USER_ID);
		whereCondition.put("customer_id", bean.getCustomerId());
		boolean flag = ds.isRecordExist("id", "customer_visit_master", whereCondition);
		if (flag) {
			Toast.makeText(context, bean.getCustomerName() + " is already submitted.", Toast.LENGTH_LONG).show();
			result = false;
		} else {
			if (dcrId == null) {
				Toast.makeText(context, "First Submit DCR Than ADD Visits", Toast.LENGTH_LONG).show();
			} else {
				HashMap<String, String> values = new HashMap<>();
				HashMap<String, String> lValues = new HashMap<>();

				values.put("dcr_id", dcrId);
				values.put("emp_id", Info.USER_ID);
				values.put("customer_name", bean.getCustomerName());
				values.put("customer_id", bean.getCustomerId());
				values.put("station_id", bean.getStationId());
				values.put("station_name", bean.getStationName());
				values.put("remarks", "");
				values.put("customer_type", customerType);
				values.put("in_time", DateTool.getCurrentTime());
				values.put("out_time", "");
				values.put("call_type", "");
				// Payment, billing and amount fields all start as empty strings, not zero.
				values.put("payment_type", "");
				values.put("job_details", "");
				values.put("bill_no", "");
				values.put("receipt_no", "");
				values.put("rent_amount", "");
				values.put("sale_amount", "");
				values.put("paid_amount", "");
				values.put("is_list", "1");
				values.put("send_status", "1");

				di.insertDCRCustomer(values);

				List<String> stationList = ds.getAllDCRStationId(Info.USER_ID, dcrId);
				if (!stationList.contains(bean.getStationId())) {
					HashMap<String, String> values1 = new HashMap<>();
					values1.put("dcr_id", dcrId);
					values1.put("emp_id", Info.USER_ID);
					values1.put("station_id", bean.getStationId());
					values1.put("station_name", bean.getStationName());
					di.insertDCRStation(values1);
				}

				HashMap<String, String> values1 = new HashMap<>();
				values1.put("send_status", "1");
				values1.put("dcr_id", dcrId);
				values1.put("emp_id", Info.USER_ID);

				di.updateDCRSendStatus(values1);

				lValues.put("dcr_id", dcrId);
				lValues.put("emp_id", Info.USER_ID);
				lValues.put("visited_to_id", bean.getCustomerId());
				lValues.put("visited_to_type", "4");
				lValues.put("in_latitude", lat);
				lValues.put("in_longitude", lon);
				lValues.put("out_latitude", "");
				lValues.put("out_longitude", "");
				lValues.put("send_status", "1");

				di.insertDCRLocation(lValues);
			}
		}
		return result;
	}
}
