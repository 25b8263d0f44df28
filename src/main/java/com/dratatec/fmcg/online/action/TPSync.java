/*
 * Pulls TP data for one employee, month and year from the server as XML and mirrors it into the
 * local tables tp_master, tp_original and tp_approved, or returns the list of pending approval
 * requests. Each sync method builds a query URL, then fetches and parses the XML with XMLParser.
 * It looks up the local TP id through DBSelectMethods and clears the matching local rows through
 * DBInsertMethods. It then writes the first "tp" element as the master row and every element as a
 * day row tagged with the master id. The three sync methods report failure as a message string,
 * where an empty string means success; the request method rethrows instead.
 */
package com.dratatec.fmcg.online.action;

import android.util.Log;

import com.dratatec.fmcg.bean.TPRequestBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.parsers.XMLParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds only static methods and no state, so each call creates its own DB helpers and parser and
 * calls do not depend on one another's order.
 */
public class TPSync {
	
	// Loading the original master TP
	@SuppressWarnings("unused")
	public static String syncOriginalTP(DBController dataBaseController,
			String empId, int month, int year) throws Exception {
		String res = "";
		boolean isApproved = false;
		DBInsertMethods db_insert = new DBInsertMethods(dataBaseController);
		DBSelectMethods db_select = new DBSelectMethods(dataBaseController);
		int tpStatus=db_select.getTPStatus(empId, month, year);
		String url ="https://fieldapp.example:8094/AWS_FMCG/originalTP.ajs?empId="
							+ empId + "&month=" + month + "&year=" + year;
		Log.i("ORIGINAL_TP_URL URL",url);
		try {

			// mValues collects the single master row and values collects one day row at a time;
			// values is reused across iterations, which works because every day key is written
			// again for each element before insertion.
			HashMap<String, String> mValues = new HashMap<String, String>();
			HashMap<String, String> values = new HashMap<String, String>();

			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(url); // getting XML from URL
			Log.i("TP XML",xml);
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList nl = doc.getElementsByTagName("tp");
			// The local TP id is read before any deletion and serves as the key for clearing
			// tp_original and tp_approved below.
			String id = db_select.getTPId(empId, month, year);
			 // The status is read again after the fetch, and this value decides at the check below
			 // whether approved rows survive.
			 tpStatus=db_select.getTPStatus(empId, month, year);
			// An empty "tp" list leaves every local row untouched and only sets the message.
			if (nl.getLength() == 0) {
				res = "TP not submitted for selected month-year.";
			} else {
			// the server has a plan: delete existing master and original rows; approved rows too unless status is 1

			Map<String, String> cd = new HashMap<String, String>();
			cd.put("emp_id", empId);
			// Month and year are stored as strings to match the s_month and s_year column values,
			// for example month 3 becomes "3".
			cd.put("s_month", "" + month);
			cd.put("s_year", "" + year);
			db_insert.deleteData("tp_master", cd);

			Map<String, String> cd1 = new HashMap<String, String>();
			cd1.put("tp_id", id);
			db_insert.deleteData("tp_original", cd1);

			// A local status of 1 keeps the existing tp_approved rows; any other status, including
			// a missing TP, clears them.
			if (tpStatus != 1) {
				db_insert.deleteData("tp_approved", cd1);
			}
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					if (i == 0) {
						// The server's first element can still force the clear: with a local
						// status of 1 and a server approval_status of "0", tp_approved rows for
						// this id are deleted here.
						if ("0".equals(parser.getValue(e, "approval_status"))) {
							Map<String, String> cd2 = new HashMap<String, String>();
							cd2.put("tp_id", id);
							db_insert.deleteData("tp_approved", cd2);
						}
						mValues.put("emp_id", parser.getValue(e, "emp_id"));
						mValues.put("s_month", parser.getValue(e, "s_month"));
						mValues.put("s_year", parser.getValue(e, "s_year"));
						mValues.put("approval_status",parser.getValue(e, "approval_status"));
						mValues.put("level", parser.getValue(e, "level"));
						mValues.put("send_status", "1");
						// The previous local id travels with the master values, and the value
						// returned by insertTPMaster replaces id for every day row that follows.
						mValues.put("id", id);
							
							// The string concatenation makes id a non-null string from here on,
							// even if the insert returns null.
							id = "" + db_insert.insertTPMaster(mValues);
						if ("1".equals(parser.getValue(e, "approval_status"))) {
							isApproved = true;
						}
						values.put("s_date", parser.getValue(e, "s_date"));
						values.put("s_month", parser.getValue(e, "s_month"));
						values.put("s_year", parser.getValue(e, "s_year"));
						values.put("s_day", parser.getValue(e, "s_day"));
						values.put("station_name",
								parser.getValue(e, "station_name"));
						values.put("j_emp_id", parser.getValue(e, "j_emp_id"));
						values.put("emp_id", parser.getValue(e, "emp_id"));
						values.put("tp_id", "" + id);
						values.put("station_id",
								parser.getValue(e, "station_id"));
						values.put("remarks", parser.getValue(e, "remarks"));
					} else {
						values.put("s_date", parser.getValue(e, "s_date"));
						values.put("s_month", parser.getValue(e, "s_month"));
						values.put("s_year", parser.getValue(e, "s_year"));
						values.put("s_day", parser.getValue(e, "s_day"));
						values.put("station_name",
								parser.getValue(e, "station_name"));
						values.put("emp_id", parser.getValue(e, "emp_id"));
						values.put("j_emp_id", parser.getValue(e, "j_emp_id"));
						values.put("tp_id", "" + id);
						values.put("station_id",
								parser.getValue(e, "station_id"));
						values.put("remarks", parser.getValue(e, "remarks"));
					}
					if (id != null)
						db_insert.insertTPOriginal(values);
				}
			}
		} catch (Exception e) {
			// Exceptions from the fetch, the parse or the database calls are swallowed and
			// reported only as "error", so callers must test the returned string.
			e.printStackTrace();
			res = "error";
		}
		return res;
	}

	// Loading the approved TP

	public static String syncApprovedTP(DBController dataBaseController,
			String empId, int month, int year, String tpId) throws Exception {
		String res = "";
		DBInsertMethods db_insert = new DBInsertMethods(dataBaseController);
		DBSelectMethods db_select = new DBSelectMethods(dataBaseController);
		// The local status is read before the fetch and chooses below between updating the
		// existing master and inserting a new one.
		int statusofTP = db_select.getTPStatus(empId, month, year);
		String url = "https://fieldapp.example:8094/AWS_FMCG/approvedTP.ajs?empId="
					+ empId + "&month=" + month + "&year=" + year;
		Log.i("APPROVED_TP_URL",url);
		try {

			HashMap<String, String> mValues = new HashMap<String, String>();
			HashMap<String, String> values = new HashMap<String, String>();

			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(url); // getting XML from URL
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList nl = doc.getElementsByTagName("tp");
			String id = "";
			if (nl.getLength() == 0) {
				res = "TP not approved for selected month-year.";
			} else {
				id = db_select.getTPId(empId, month, year);
				Map<String, String> cd = new HashMap<String, String>();
				cd.put("tp_id", id);
				// All approved rows for this TP id are cleared first, so repeated syncs replace
				// the day rows rather than appending duplicates.
				db_insert.deleteData("tp_approved", cd);

				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					if (i == 0) {
						mValues.put("emp_id", parser.getValue(e, "emp_id"));
						mValues.put("s_month", parser.getValue(e, "s_month"));
						mValues.put("s_year", parser.getValue(e, "s_year"));
						mValues.put("approval_status",
								parser.getValue(e, "approval_status"));
						mValues.put("level", parser.getValue(e, "level"));
						mValues.put("send_status", "1");

						// With a known local status (not -1) and an id, the existing master's
						// approval status is updated in place, using the logged-in user from
						// Info.USER_ID as emp_id. Otherwise a new master is inserted and its
						// returned id keys the day rows.
						if (statusofTP != -1 && id != null) {

							values.put("approval_status",
									parser.getValue(e, "approval_status"));
							values.put("s_month",
									parser.getValue(e, "s_month"));
							values.put("s_year", parser.getValue(e, "s_year"));
							values.put("emp_id", Info.USER_ID);
							values.put("id", "" + id);
							db_insert.updateTPStatus(values);
						} else {

							id = "" + db_insert.insertTPMaster(mValues);
						}
						// A fresh map is needed here because the update branch put approval_status
						// and id into values, and those keys would otherwise go into the first
						// tp_approved row.
						values = new HashMap<String, String>();
						values.put("s_date", parser.getValue(e, "s_date"));
						values.put("s_month", parser.getValue(e, "s_month"));
						values.put("s_year", parser.getValue(e, "s_year"));
						values.put("s_day", parser.getValue(e, "s_day"));
						values.put("station_name",
								parser.getValue(e, "station_name"));
						values.put("j_emp_id", parser.getValue(e, "j_emp_id"));
						values.put("emp_id", parser.getValue(e, "emp_id"));
						values.put("tp_id", "" + id);
						values.put("station_id",
								parser.getValue(e, "station_id"));
						values.put("remarks", parser.getValue(e, "remarks"));
					} else {
						values.put("s_date", parser.getValue(e, "s_date"));
						values.put("s_month", parser.getValue(e, "s_month"));
						values.put("s_year", parser.getValue(e, "s_year"));
						values.put("s_day", parser.getValue(e, "s_day"));
						values.put("station_name",
								parser.getValue(e, "station_name"));
						values.put("j_emp_id", parser.getValue(e, "j_emp_id"));
						values.put("emp_id", parser.getValue(e, "emp_id"));
						values.put("tp_id", "" + id);
						values.put("station_id",
								parser.getValue(e, "station_id"));
						values.put("remarks", parser.getValue(e, "remarks"));
					}

					// Every element, the first included, becomes one tp_approved row under the
					// same id.
					db_insert.insertTPApproved(values);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are reported as a user-facing message instead of being thrown.
			res = "Error Occurred, Please Try Again.";
		}
		return res;
	}

	// sync TP For Approval
	public static String syncTPForApproval(DBController dataBaseController,
			String empId, int month, int year) throws Exception {
		String res = "";
		DBInsertMethods db_insert = new DBInsertMethods(dataBaseController);
		DBSelectMethods db_select = new DBSelectMethods(dataBaseController);
		// This is the same endpoint as syncOriginalTP, with status=request added to the query.
		String url = "https://fieldapp.example:8094/AWS_FMCG/originalTP.ajs?empId="
				+ empId + "&month=" + month + "&year=" + year + "&status="
				+ "request";

		Log.i("url", url);

		try {

			HashMap<String, String> mValues = new HashMap<String, String>();
			HashMap<String, String> values = new HashMap<String, String>();

			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(url); // getting XML from URL
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList nl = doc.getElementsByTagName("tp");
			String id = "";
			if (nl.getLength() == 0) {
				res = "TP not approved for selected month-year.";
			} else {
				// The old id is fetched only to delete its child rows; a new master id replaces it
				// on the first element.
				id = db_select.getTPId(empId, month, year);
				Map<String, String> cd = new HashMap<String, String>();
				cd.put("emp_id", empId);
				cd.put("s_month", "" + month);
				cd.put("s_year", "" + year);
				// Unlike syncOriginalTP, this method clears tp_master, tp_original and tp_approved
				// unconditionally, whatever the local or server status.
				db_insert.deleteData("tp_master", cd);

				Map<String, String> cd1 = new HashMap<String, String>();
				cd1.put("tp_id", id);
				db_insert.deleteData("tp_original", cd1);
				db_insert.deleteData("tp_approved", cd1);

				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					if (i == 0) {
						mValues.put("emp_id", parser.getValue(e, "emp_id"));
						mValues.put("s_month", parser.getValue(e, "s_month"));
						mValues.put("s_year", parser.getValue(e, "s_year"));
						mValues.put("approval_status",
								parser.getValue(e, "approval_status"));
						mValues.put("level", parser.getValue(e, "level"));
						mValues.put("send_status",
								parser.getValue(e, "send_status"));
						mValues.put("level", parser.getValue(e, "level"));
						// send_status is forced to "1" whatever the server sent, because this put
						// overwrites the value set two lines above.
						mValues.put("send_status", "1");
						// The new master's id is taken from the insert, so all day rows written in
						// this call point at it.
						id = "" + db_insert.insertTPMaster(mValues);
						values.put("s_date", parser.getValue(e, "s_date"));
						values.put("s_month", parser.getValue(e, "s_month"));
						values.put("s_year", parser.getValue(e, "s_year"));
						values.put("s_day", parser.getValue(e, "s_day"));
						values.put("station_name",
								parser.getValue(e, "station_name"));
						values.put("emp_id", parser.getValue(e, "emp_id"));
						values.put("j_emp_id", parser.getValue(e, "j_emp_id"));
						values.put("tp_id", "" + id);
						values.put("station_id",
								parser.getValue(e, "station_id"));
						values.put("remarks", parser.getValue(e, "remarks"));
					} else {
						values.put("s_date", parser.getValue(e, "s_date"));
						values.put("s_month", parser.getValue(e, "s_month"));
						values.put("s_year", parser.getValue(e, "s_year"));
						values.put("s_day", parser.getValue(e, "s_day"));
						values.put("station_name",
								parser.getValue(e, "station_name"));
						values.put("j_emp_id", parser.getValue(e, "j_emp_id"));
						values.put("emp_id", parser.getValue(e, "emp_id"));
						values.put("tp_id", "" + id);
						values.put("station_id",
								parser.getValue(e, "station_id"));
						values.put("remarks", parser.getValue(e, "remarks"));
					}
					// Each element becomes one tp_original row; no tp_approved rows are written
					// here.
					db_insert.insertTPOriginal(values);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			res = "Error Occurred, Please Try Again.";
		}
		return res;
	}

	// sync Request For TP Approval

	public static ArrayList<TPRequestBean> syncRequestForTPApproval(
			String empId, int month, int year) throws Exception {

		// With no "employee" elements, the method returns an empty list rather than null.
		ArrayList<TPRequestBean> tpRequestList = new ArrayList<TPRequestBean>();
		String url = "https://fieldapp.example:8094/AWS_FMCG/tpRequests.ajs?empId="
				+ empId + "&month=" + month + "&year=" + year;
		Log.i("url", url);
		try {

			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(url); // getting XML from URL
			// The raw XML goes to standard output instead of the Android log used elsewhere.
			System.out.print(xml);
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList nl = doc.getElementsByTagName("employee");

			for (int i = 0; i < nl.getLength(); i++) {

				Element e = (Element) nl.item(i);

				// Month and year are parsed with Integer.parseInt, so a missing or non-numeric
				// value throws NumberFormatException. That exception aborts the whole list, and
				// the beans already built are discarded.
				TPRequestBean bean = new TPRequestBean(parser.getValue(e,
						"emp_id"), parser.getValue(e, "emp_name"),
						parser.getValue(e, "desg"), parser.getValue(e, "state"),
						parser.getValue(e, "hq"),
						Integer.parseInt(parser.getValue(e, "month")),
						Integer.parseInt(parser.getValue(e, "year")));

				tpRequestList.add(bean);

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other methods, failures are logged and rethrown, so callers get the
			// exception instead of a message string.
			throw e;
		}

		return tpRequestList;
	}
}
