/*
 * Downloads one employee's daily call report for a date as XML and copies it into the local
 * database. syncDCR fetches the document through XMLParser. For every dcr element whose status is
 * OK, it inserts a master row and takes the id that insert returns as dcr_id. It then inserts
 * station, doctor, vendor, product, gift, meeting and expense rows linked to that id. The returned
 * message is "OK" when at least one dcr was OK, null when none was, and "error" when any step
 * throws.
 */
package com.dratatec.fmcg.online.action;

import android.util.Log;

import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.parsers.XMLParser;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DCRSync {

	/**
	 * Inserts made before an exception stay in the database, because each goes through its own
	 * call and nothing here undoes them.
	 */
	public static String syncDCR(DBController controller, String empId, String dcrDate) {

		DBInsertMethods db = new DBInsertMethods(controller);
		DBSelectMethods ds = new DBSelectMethods(controller);
		ds.getDCRId(empId, dcrDate);
		
		// The query carries empId and dcrDate exactly as given, so they must already be in the
		// form the server accepts.
		String url = "https://api.example:8094/AWS_FMCG/dcrDownload.ajs?empId=" + empId + "&dcrDate=" + dcrDate;
		
		String msg = null;

		try {
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(url);
			Document doc = parser.getDomElement(xml);
			NodeList nl = doc.getElementsByTagName("dcr");

			// Every dcr element is checked; one whose status is anything other than OK (case
			// ignored) is skipped without changing msg.
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				String status = parser.getValue(e, "status");

				if ("OK".equalsIgnoreCase(status)) {
					// msg is set to OK before the inserts, so an exception later in this block
					// still replaces it with error.
					msg = "OK";
					HashMap<String, String> dcrMap = new HashMap<String, String>();
					dcrMap.put("dcr_date", parser.getValue(e, "dcr_date"));
					dcrMap.put("day_type", parser.getValue(e, "day_type"));
					dcrMap.put("emp_id", parser.getValue(e, "emp_id"));
					dcrMap.put("remarks", parser.getValue(e, "remarks"));
					dcrMap.put("submit_date", parser.getValue(e, "submit_date"));
					// The local master row gets fixed values for starting_point, end_point and
					// send_status instead of values from the response.
					dcrMap.put("starting_point", "");
					dcrMap.put("end_point", "");
					dcrMap.put("send_status", "0");

					Log.i("dcr sync", "" + dcrMap);
					// The insert's return value is turned into a string by concatenation and
					// stored as dcr_id on every child row below.
					String dcrId = "" + db.insertDCRMaster(dcrMap);
					
					// The tag lookup runs on the whole document, not on the current dcr element,
					// so every dcr_station in the response is stored under this dcrId; the same
					// holds for each list below.
					NodeList nlStation = doc.getElementsByTagName("dcr_station");
					for (int s = 0; s < nlStation.getLength(); s++) {
						Element station = (Element) nlStation.item(s);
						HashMap<String, String> dcrStationMap = new HashMap<String, String>();
						dcrStationMap.put("dcr_id", dcrId);
						// emp_id on child rows comes from the method argument, while the master
						// row takes emp_id from the response.
						dcrStationMap.put("emp_id", empId);
						dcrStationMap.put("station_id", parser.getValue(station, "station_id"));
						dcrStationMap.put("station_name", parser.getValue(station, "station_name"));

						db.insertDCRStation(dcrStationMap);
					}
					
					
					NodeList nlDoctor = doc.getElementsByTagName("dcr_doctor");
					for (int s = 0; s < nlDoctor.getLength(); s++) {
						Element doctor = (Element) nlDoctor.item(s);
						HashMap<String, String> dcrDoctorMap = new HashMap<String, String>();
						dcrDoctorMap.put("dcr_id", dcrId);
						dcrDoctorMap.put("emp_id", empId);
						dcrDoctorMap.put("doctor_name", parser.getValue(doctor, "doctor_name"));
						dcrDoctorMap.put("doctor_id", parser.getValue(doctor, "doctor_id"));
						dcrDoctorMap.put("station_id", parser.getValue(doctor, "station_id"));
						dcrDoctorMap.put("station_name", parser.getValue(doctor, "station_name"));
						dcrDoctorMap.put("remarks", parser.getValue(doctor, "remarks"));
						dcrDoctorMap.put("in_time", parser.getValue(doctor, "in_time"));
						dcrDoctorMap.put("out_time", parser.getValue(doctor, "out_time"));
						dcrDoctorMap.put("call_type", parser.getValue(doctor, "call_type"));							
						dcrDoctorMap.put("work_with_id", parser.getValue(doctor, "work_with_id"));
						dcrDoctorMap.put("next_visit", parser.getValue(doctor, "next_visit"));
						db.insertDCRDoctor(dcrDoctorMap);
					}
					
					NodeList nlVendor = doc.getElementsByTagName("dcr_vendor");
					for (int s = 0; s < nlVendor.getLength(); s++) {
						Element vendor = (Element) nlVendor.item(s);
						HashMap<String, String> dcrVendorMap = new HashMap<String, String>();
						dcrVendorMap.put("dcr_id", dcrId);
						dcrVendorMap.put("emp_id", empId);
						dcrVendorMap.put("vendor_name", parser.getValue(vendor, "vendor_name"));
						dcrVendorMap.put("vendor_id", parser.getValue(vendor, "vendor_id"));
						dcrVendorMap.put("station_id", parser.getValue(vendor, "station_id"));
						dcrVendorMap.put("station_name", parser.getValue(vendor, "station_name"));
						dcrVendorMap.put("remarks", parser.getValue(vendor, "remarks"));
						dcrVendorMap.put("in_time", parser.getValue(vendor, "in_time"));
						dcrVendorMap.put("out_time", parser.getValue(vendor, "out_time"));
						dcrVendorMap.put("pob", parser.getValue(vendor, "pob"));
						
						db.insertDCRVendor(dcrVendorMap);
					}
					
					
					NodeList nlProduct = doc.getElementsByTagName("product");
					for (int s = 0; s < nlProduct.getLength(); s++) {
						Element product = (Element) nlProduct.item(s);
						HashMap<String, String> dcrProductMap = new HashMap<String, String>();
						dcrProductMap.put("dcr_id", dcrId);
						dcrProductMap.put("emp_id", empId);
						dcrProductMap.put("product_id", parser.getValue(product, "product_id"));
						dcrProductMap.put("product_name", parser.getValue(product, "product_name"));
						dcrProductMap.put("qty", parser.getValue(product, "qty"));
						dcrProductMap.put("pob", parser.getValue(product, "pob"));
						dcrProductMap.put("remarks", parser.getValue(product, "remarks"));
						dcrProductMap.put("given_to_id", parser.getValue(product, "given_to_id"));
						// Keys here are passed as-is to the insert methods, including the
						// mixed-case given_To_type.
						dcrProductMap.put("given_To_type", parser.getValue(product, "given_To_type"));
						dcrProductMap.put("is_detailed", parser.getValue(product, "is_detailed"));

						db.insertDCRProduct(dcrProductMap);
					}
					
					
					NodeList nlGift = doc.getElementsByTagName("gift");
					for (int s = 0; s < nlGift.getLength(); s++) {
						Element gift = (Element) nlGift.item(s);
						HashMap<String, String> dcrGiftMap = new HashMap<String, String>();
						dcrGiftMap.put("dcr_id", dcrId);
						dcrGiftMap.put("emp_id", empId);
						dcrGiftMap.put("gift_id", parser.getValue(gift, "gift_id"));
						dcrGiftMap.put("gift_name", parser.getValue(gift, "gift_name"));
						dcrGiftMap.put("qty", parser.getValue(gift, "qty"));							
						dcrGiftMap.put("remarks", parser.getValue(gift, "remarks"));
						dcrGiftMap.put("given_to_id", parser.getValue(gift, "given_to_id"));
						dcrGiftMap.put("given_To_type", parser.getValue(gift, "given_To_type"));

						db.insertDCRGift(dcrGiftMap);
					}
					
					
					NodeList nlMeeting = doc.getElementsByTagName("meeting");
					for (int s = 0; s < nlMeeting.getLength(); s++) {
						Element meeting = (Element) nlMeeting.item(s);
						HashMap<String, String> dcrMeetingMap = new HashMap<String, String>();
						dcrMeetingMap.put("dcr_id", dcrId);
						dcrMeetingMap.put("emp_id", empId);
						dcrMeetingMap.put("meeting_with", parser.getValue(meeting, "meeting_with"));
						dcrMeetingMap.put("meeting_with_name", parser.getValue(meeting, "meeting_with_name"));
						dcrMeetingMap.put("subject", parser.getValue(meeting, "subject"));							
						dcrMeetingMap.put("remarks", parser.getValue(meeting, "remarks"));
						
						db.insertDCRMeeting(dcrMeetingMap);
					}
					
					
					// Expense elements are matched with a capital E; getElementsByTagName is
					// case-sensitive, so lowercase expense tags are not read.
					NodeList nlExpense = doc.getElementsByTagName("Expense");
					for (int s = 0; s < nlExpense.getLength(); s++) {
						Element exp = (Element) nlExpense.item(s);
						HashMap<String, String> newExpMap = new HashMap<String, String>();
				
						newExpMap.put("dcr_id", dcrId);
						newExpMap.put("emp_id", empId);
						newExpMap.put("expense_id", parser.getValue(exp, "expense_id"));
						newExpMap.put("expense_code", parser.getValue(exp, "expense_code"));							
						newExpMap.put("expense_amount", parser.getValue(exp, "expense_amount"));
						newExpMap.put("remarks", parser.getValue(exp, "remarks"));							
						
						db.insertDailyExpense(newExpMap);							
						
					}
				

				}

			}// end for loop

		} catch (Exception e) {

			e.printStackTrace();
			// Any exception, including a failed download or parse, ends the whole sync with error.
			msg = "error";
		}

		// null here means the response held no dcr element with status OK.
		return msg;
	}
}
