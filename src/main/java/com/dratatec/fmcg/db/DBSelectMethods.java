/*
 * Read-only query layer over the app's local SQLite store. Each public method gets the database
 * from the shared DBController, runs one or a few SELECTs, copies each row by column position into
 * maps, lists or bean objects, closes the cursor and returns. The data covers the signed-in user
 * and team, the station, doctor, customer, vendor, product, gift and expense masters, tour plans,
 * DCR records with their visits, products, gifts, locations, expenses and meetings, visuals,
 * notifications and stock. The static Info.ISMGR flag switches many list queries between a
 * team_master join on j_emp_id and a user_master join on emp_id. Most caller values are bound as ?
 * arguments, while table and column names are spliced into the SQL text.
 */
package com.dratatec.fmcg.db;

import ajs.server.bean.DCRCustomerListBean;
import ajs.server.bean.DCRDoctorListBean;
import ajs.server.bean.DCRExpenseListBean;
import ajs.server.bean.DCRGiftListBean;
import ajs.server.bean.DCRLocationListBean;
import ajs.server.bean.DCRMeetingListBean;
import ajs.server.bean.DCRProductListBean;
import ajs.server.bean.DCRTravelBean;
import ajs.server.bean.DCRVendorListBean;
import ajs.server.bean.DCRVisualListBean;
import ajs.server.bean.LocationBean;
import ajs.server.bean.StationListBean;
import ajs.server.bean.TPSubmitServerBean;
import ajs.server.bean.UpdatedLocationBean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dratatec.fmcg.bean.CustomerListBean;
import com.dratatec.fmcg.bean.DoctorListBean;
import com.dratatec.fmcg.bean.FixExpenseBean;
import com.dratatec.fmcg.bean.GiftBean;
import com.dratatec.fmcg.bean.NotificationListBean;
import com.dratatec.fmcg.bean.ProductBean;
import com.dratatec.fmcg.bean.ProductPOBBean;
import com.dratatec.fmcg.bean.TeamMemberBean;
import com.dratatec.fmcg.bean.VendorListBean;
import com.dratatec.fmcg.bean.VisualMasterBean;
import com.dratatec.fmcg.bean.VisualSlidesBean;
import com.dratatec.fmcg.config.Info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state apart from the controller. Each call fetches its own database handle and cursor,
 * so the methods can be called in any order and none relies on the result of an earlier call.
 */
public class DBSelectMethods {

	/**
	 * Source of every SQLiteDatabase used in this class. Each method calls getWritableDatabase on
	 * it at the moment it runs instead of keeping a handle in a field.
	 */
	DBController controller;

	/**
	 * The controller is stored as given and first used inside a query method, so a null controller
	 * only fails when that later call reaches controller.getWritableDatabase.
	 */
	public DBSelectMethods(DBController controller) {
		this.controller = controller;
	}

	/**
	 * Splits a list written as a','b','c into its items for binding, so 12','15 gives [12, 15].
	 * String.valueOf turns a null argument into the text null. The limit of -1 keeps trailing
	 * empty items, so the array always has at least one element, and its length is what callers
	 * hand to placeholders.
	 */
	private static String[] splitInList(String values) {
		return String.valueOf(values).split("','", -1);
	}

	/**
	 * Builds count comma-separated ? markers for an IN clause: 3 gives ?,?,? and 0 gives no
	 * markers. Callers pass the length of a splitInList result, so the number of markers always
	 * equals the number of values they bind to it.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}

	/**
	 * Reads user_master with SELECT * by column position, so indexes 0 to 14 must follow the
	 * table's column order. Every row overwrites the same fifteen keys, so with several rows the
	 * last one read wins, and an empty table yields an empty map.
	 */
	public Map<String, String> getUserDetails() {
		Map<String, String> wordList = new HashMap<String, String>();
		String selectQuery = "SELECT *  FROM user_master";

		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);
		// moveToFirst returns false for an empty result and skips the loop. A do-while is used
		// because moveToFirst has already placed the cursor on the first row, and a plain while on
		// moveToNext would skip that row.
		if (cursor.moveToFirst()) {
			do {
				wordList.put("emp_id", cursor.getString(0));
				wordList.put("user_name", cursor.getString(1));
				wordList.put("emp_name", cursor.getString(2));
				wordList.put("desg", cursor.getString(3));
				wordList.put("level", cursor.getString(4));
				wordList.put("hq", cursor.getString(5));
				wordList.put("state", cursor.getString(6));
				wordList.put("hq_id", cursor.getString(7));
				wordList.put("state_id", cursor.getString(8));
				wordList.put("doj", cursor.getString(9));
				wordList.put("mobile", cursor.getString(10));
				wordList.put("image_name", cursor.getString(11));
				wordList.put("email", cursor.getString(12));
				wordList.put("dob", cursor.getString(13));
				wordList.put("pin", cursor.getString(14));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return wordList;
	}

	/**
	 * Column and table names cannot be bound as ? arguments, so both are spliced into the SQL text
	 * exactly as the caller passes them. The first column of every row is collected in cursor
	 * order, and an empty table gives an empty list.
	 */
	public List<String> getOneColumn(String columnName, String tableName) {
		List<String> wordList = new ArrayList<String>();
		String selectQuery = "SELECT " + columnName + "  FROM " + tableName;
		Log.i("getOneColumn()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				wordList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return wordList;
	}

	/**
	 * Builds one id-to-name lookup over three masters. A suffix on each key keeps equal ids from
	 * different sources apart: -1 is a doctor, -2 a retailer vendor, -3 a party vendor and -4 a
	 * customer. For example, doctor 7 and customer 7 become 7-1 and 7-4. The same handle serves
	 * all three queries, and each cursor is closed before the next one opens.
	 */
	public Map<String, String> getAllMasterData() {
		Map<String, String> list = new HashMap<String, String>();
		String selectQuery = "SELECT doctor_id,doctor_name  FROM doctor_master";
		Log.i("getOneColumn()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				// A later row with the same doctor id overwrites the earlier name under the same
				// key.
				list.put(cursor.getString(0) + "-1", cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		selectQuery = "SELECT vendor_id,vendor_name,vendor_type  FROM vendor_master";
		Log.i("getOneColumn()", selectQuery);
		cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				// vendor_type is compared case-insensitively. A vendor whose type is neither
				// Retailer nor Party gets no entry at all.
				if ("Retailer".equalsIgnoreCase(cursor.getString(2))) {
					list.put(cursor.getString(0) + "-2", cursor.getString(1));
				}
				if ("Party".equalsIgnoreCase(cursor.getString(2))) {
					list.put(cursor.getString(0) + "-3", cursor.getString(1));
				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		selectQuery = "SELECT customer_id,customer_name  FROM customer_master";
		Log.i("getOneColumn()", selectQuery);
		cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				list.put(cursor.getString(0) + "-4", cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Uses the same key scheme as getAllMasterData but reads the dcr_doctor_master and
	 * dcr_vendor_master tables. There is no customer part, so no -4 keys appear in this map.
	 */
	public Map<String, String> getAllUnlistedData() {
		Map<String, String> list = new HashMap<String, String>();
		String selectQuery = "SELECT doctor_id,doctor_name  FROM dcr_doctor_master";
		Log.i("getOneColumn()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				list.put(cursor.getString(0) + "-1", cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		selectQuery = "SELECT vendor_id,vendor_name,vendor_type  FROM dcr_vendor_master";
		Log.i("getOneColumn()", selectQuery);
		cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				if ("Retailer".equalsIgnoreCase(cursor.getString(2))) {
					list.put(cursor.getString(0) + "-2", cursor.getString(1));
				}
				if ("Party".equalsIgnoreCase(cursor.getString(2))) {
					list.put(cursor.getString(0) + "-3", cursor.getString(1));
				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * A null levelIn returns the whole team sorted by emp_name. Otherwise levelIn is a list in
	 * a','b form and only members whose level is in it are returned; for example, 2','3 binds two
	 * values into level in(?,?).
	 */
	public ArrayList<TeamMemberBean> getTeamMember(String levelIn) {
		ArrayList<TeamMemberBean> sList = new ArrayList<TeamMemberBean>();
		String selectQuery;
		String[] selectionArgs = null;
		if (levelIn == null) {
			selectQuery = "SELECT emp_id,emp_name TEXT,desg ,level ,hq ,state ,hq_id ,state_id ,mobile ,temp_name   FROM team_master order by emp_name";
		} else {
			// The length of this array decides how many ? markers placeholders writes into the IN
			// clause, so values and markers always match in number.
			selectionArgs = splitInList(levelIn);
			selectQuery = "SELECT emp_id,emp_name TEXT,desg ,level ,hq ,state ,hq_id ,state_id ,mobile ,temp_name   FROM team_master where level in("
					+ placeholders(selectionArgs.length) + ") order by emp_name";
		}
		SQLiteDatabase database = controller.getWritableDatabase();

		// selectionArgs stays null in the unfiltered branch, and rawQuery accepts null for a query
		// that has no ? markers.
		Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
		if (cursor.moveToFirst()) {
			do {
				// The constructor arguments are not in column order. hq (4) comes before hq_id (6)
				// and state (5), followed by state_id, mobile and temp_name. level is read as an
				// int from column 3 and passed last.
				sList.add(new TeamMemberBean(cursor.getString(0), cursor
						.getString(1), cursor.getString(2), cursor.getString(4),
						cursor.getString(6), cursor.getString(5), cursor
								.getString(7), cursor.getString(8), cursor
								.getString(9), cursor.getInt(3)));

			} while (cursor.moveToNext());
		}
		cursor.close();
		return sList;
	}

	/**
	 * With Info.ISMGR set, stations are joined to team members through j_emp_id and sorted by
	 * member, then by station. Otherwise they are joined to user_master on emp_id and sorted by
	 * station, so only stations whose emp_id matches a user_master row appear.
	 */
	public ArrayList<StationListBean> getStationList() {
		ArrayList<StationListBean> sList = new ArrayList<StationListBean>();
		String selectQuery;
		if (Info.ISMGR) {
			selectQuery = "SELECT station_id,station_name,station_code,j_emp_id,emp_name,station_type  FROM station_master join team_master on(team_master.emp_id=station_master.j_emp_id) order by emp_name , station_name";
		} else {
			selectQuery = "SELECT station_id,station_name,station_code,emp_id,emp_name,station_type  FROM station_master join user_master using(emp_id) order by station_name";
		}
		Log.i("getStationList()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				// The bean takes id, name and code, then station_type from column 5, emp_name from
				// column 4 and the employee id from column 3, so the last three columns are passed
				// in reverse order.
				sList.add(new StationListBean(cursor.getString(0), cursor
						.getString(1), cursor.getString(2),
						cursor.getString(5),// cat
						cursor.getString(4), cursor.getString(3)));
			} while (cursor.moveToNext());
		}

		cursor.close();
		return sList;
	}

	/**
	 * For a manager, an empId that is non-empty and not All (in any case) limits the list to that
	 * member's doctors, while null, empty or All returns the doctors of every team member. For
	 * other users empId is ignored and the user_master join decides which rows appear.
	 */
	public ArrayList<DoctorListBean> getDoctorList(String empId) {
		ArrayList<DoctorListBean> sList = new ArrayList<DoctorListBean>();
		String selectQuery;
		String[] selectionArgs = null;
		if (Info.ISMGR) {
			if (empId != null && !"".equals(empId)
					&& !"All".equalsIgnoreCase(empId)) {
				selectQuery = "SELECT doctor_id,doctor_name,doctor_code,station_id,station_name,j_emp_id,emp_name  FROM doctor_master join team_master on(team_master.emp_id=doctor_master.j_emp_id) where j_emp_id=?"
						+ " order by station_name,doctor_name";
				selectionArgs = new String[] { empId };
			} else {
				selectQuery = "SELECT doctor_id,doctor_name,doctor_code,station_id,station_name,j_emp_id,emp_name  FROM doctor_master join team_master on(team_master.emp_id=doctor_master.j_emp_id) order by station_name,doctor_name";
			}
		} else {
			selectQuery = "SELECT doctor_id,doctor_name,doctor_code,station_id,station_name,emp_id,emp_name  FROM doctor_master join user_master using(emp_id) order by station_name,doctor_name";
		}

		// Only the SQL with its ? markers is logged; the bound values do not appear in the log
		// line.
		Log.i("selectQuery", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
		if (cursor.moveToFirst()) {
			do {
				/*
				 * stationId, stationName, doctorId, doctorName, code, employee
				 * name, employee id
				 */
				sList.add(new DoctorListBean( cursor.getString(3), cursor
						.getString(4), cursor.getString(0), cursor
						.getString(1), cursor.getString(2), cursor
						.getString(6), cursor.getString(5)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return sList;
	}

	/**
	 * type is bound in every branch, so only customers whose customer_type exactly equals type are
	 * returned. empId narrows the list only for a manager, and only when it is non-empty and not
	 * All, by the same test as in getDoctorList.
	 */
	public ArrayList<CustomerListBean> getCustomerList(String empId, String type) {
		ArrayList<CustomerListBean> sList = new ArrayList<CustomerListBean>();
		String selectQuery = "";
		String[] selectionArgs;
		if (Info.ISMGR) {
			if (empId != null && !"".equals(empId)
					&& !"All".equalsIgnoreCase(empId)) {
				selectQuery = "SELECT customer_id,customer_name,customer_code,station_id,station_name,j_emp_id,emp_name  FROM customer_master join team_master on(team_master.emp_id=customer_master.j_emp_id) where j_emp_id=?"
						+ " and customer_type=?"
						+ " order by station_name,customer_name";
				selectionArgs = new String[] { empId, type };
			} else {
				selectQuery = "SELECT customer_id,customer_name,customer_code,station_id,station_name,j_emp_id,emp_name  FROM customer_master join team_master on(team_master.emp_id=customer_master.j_emp_id) where customer_type=?"
						+ " order by station_name,customer_name";
				selectionArgs = new String[] { type };
			}
		} else {
			selectQuery = "SELECT customer_id,customer_name,customer_code,station_id,station_name,emp_id,emp_name  FROM customer_master join user_master using(emp_id) where customer_type=?"
					+ "  order by station_name,customer_name";
			selectionArgs = new String[] { type };
		}
		Log.i("selectQuery", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
		if (cursor.moveToFirst()) {
			do {
				/*
				 * customer_id ,customer_name ,customer_code ,station_id,
				 * station_name, j_emp_id, emp_name
				 */
				sList.add(new CustomerListBean(cursor.getString(3), cursor
						.getString(4), cursor.getString(0),
						cursor.getString(1), cursor.getString(2),
						cursor.getString(6), cursor.getString(5)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return sList;
	}

	/**
	 * The branches match vendorType differently. The manager single-member branch and the
	 * non-manager branch use a case-insensitive LIKE with % on both sides, so retail matches
	 * Retailer. The manager all-members branch needs vendor_type to equal vendorType exactly.
	 */
	public ArrayList<VendorListBean> getVendorList(String empId,
			String vendorType) {
		ArrayList<VendorListBean> sList = new ArrayList<VendorListBean>();
		String selectQuery = "";
		String[] selectionArgs;
		if (Info.ISMGR) {
			if (empId != null && !"".equals(empId)
					&& !"All".equalsIgnoreCase(empId)) {
				/*
				 * vendor_id ,vendor_name ,vendor_code, station_id, station_name
				 * ,j_emp_id , emp_name
				 */
				selectQuery = "SELECT vendor_id,vendor_name,vendor_code,station_id,station_name,j_emp_id,emp_name  FROM vendor_master join team_master  on(team_master.emp_id=vendor_master.j_emp_id) where j_emp_id=?"
						+ " and vendor_type COLLATE NOCASE LIKE ?"
						+ " order by station_name,vendor_name";
				// The % wildcards are added to the value here rather than written into the SQL, so
				// the whole pattern is passed as a bound argument.
				selectionArgs = new String[] { empId, "%" + vendorType + "%" };
			} else {
				selectQuery = "SELECT vendor_id,vendor_name,vendor_code,station_id,station_name,j_emp_id,emp_name  FROM vendor_master join team_master  on(team_master.emp_id=vendor_master.j_emp_id)where vendor_type =?"
						+ " order by station_name,vendor_name";
				selectionArgs = new String[] { vendorType };
			}
		} else {
			selectQuery = "SELECT vendor_id,vendor_name,vendor_code,station_id,station_name,emp_id,emp_name  FROM vendor_master join user_master using(emp_id)  where vendor_type COLLATE NOCASE LIKE ?"
					+ " order by station_name,vendor_name";
			selectionArgs = new String[] { "%" + vendorType + "%" };
		}
		Log.i("selectQuery", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
		if (cursor.moveToFirst()) {
			do {
				sList.add(new VendorListBean( cursor.getString(3), cursor
						.getString(4), cursor.getString(0),
						cursor.getString(1), cursor.getString(2),
						cursor.getString(6), cursor.getString(5)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return sList;
	}

	/**
	 * Returns only retailers that party_retailer_mapping links to a party listed in
	 * dcr_working_party. These are inner joins, so a retailer mapped to two such parties appears
	 * twice and a retailer with no mapping does not appear. The station columns are qualified with
	 * vendor_master so their values are read from that table.
	 */
	public ArrayList<VendorListBean> getRetailerList(String empId) {
		ArrayList<VendorListBean> sList = new ArrayList<VendorListBean>();
		String selectQuery = "";
		String[] selectionArgs = null;
		if (Info.ISMGR) {
			if (empId != null && !"".equals(empId)
					&& !"All".equalsIgnoreCase(empId)) {
				/*
				 * vendor_id ,vendor_name ,vendor_code, station_id, station_name
				 * ,j_emp_id , emp_name
				 */
				selectQuery = "SELECT vendor_id,vendor_name,vendor_code,vendor_master.station_id,vendor_master.station_name,j_emp_id,emp_name  FROM vendor_master join team_master  on(team_master.emp_id=vendor_master.j_emp_id) join party_retailer_mapping on (party_retailer_mapping.retailer_id=vendor_master.vendor_id) join dcr_working_party on (dcr_working_party.party_id=party_retailer_mapping.party_id) where j_emp_id=?"
						+ " and vendor_type COLLATE NOCASE LIKE '%Retailer%' order by vendor_master.station_name,vendor_name";
				// Only the manager single-member branch has a ? to bind. The other two branches
				// write their vendor_type filter as a literal and pass null arguments.
				selectionArgs = new String[] { empId };
			} else {
				selectQuery = "SELECT vendor_id,vendor_name,vendor_code,vendor_master.station_id,vendor_master.station_name,j_emp_id,emp_name  FROM vendor_master join team_master  on(team_master.emp_id=vendor_master.j_emp_id) join party_retailer_mapping on (party_retailer_mapping.retailer_id=vendor_master.vendor_id) join dcr_working_party on (dcr_working_party.party_id=party_retailer_mapping.party_id)where vendor_type ='Retailer' order by vendor_master.station_name,vendor_name";
			}
		} else {
			selectQuery = "SELECT vendor_id,vendor_name,vendor_code,vendor_master.station_id,vendor_master.station_name,emp_id,emp_name  FROM vendor_master join user_master using(emp_id) join party_retailer_mapping on (party_retailer_mapping.retailer_id=vendor_master.vendor_id) join dcr_working_party on (dcr_working_party.party_id=party_retailer_mapping.party_id)  where vendor_type COLLATE NOCASE LIKE '%Retailer%' order by vendor_master.station_name,vendor_name";
		}
		Log.d("selectQuery----", "========" + selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
		if (cursor.moveToFirst()) {
			do {
				sList.add(new VendorListBean( cursor.getString(3), cursor
						.getString(4), cursor.getString(0),
						cursor.getString(1), cursor.getString(2),
						cursor.getString(6), cursor.getString(5)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return sList;
	}

	/**
	 * Each bean is built from the id, the name, product_pack from column 3 and net_rate from
	 * column 4, skipping column 2. The list is ordered by product_name.
	 */
	public ArrayList<ProductBean> getProductList() {
		ArrayList<ProductBean> sList = new ArrayList<ProductBean>();
		String selectQuery = "SELECT product_id,product_name,product_code,product_pack,net_rate  FROM product_master order by product_name";
		Log.i("selectQuery", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				sList.add(new ProductBean(cursor.getString(0), cursor
						.getString(1), cursor.getString(3), cursor.getString(4)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return sList;
	}

	/**
	 * Every gift_master row becomes a bean holding the id and name, in gift_name order.
	 */
	public ArrayList<GiftBean> getGiftList() {
		ArrayList<GiftBean> sList = new ArrayList<GiftBean>();
		String selectQuery = "SELECT gift_id,gift_name,gift_code  FROM gift_master order by gift_name";
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				sList.add(new GiftBean(cursor.getString(0), cursor.getString(1)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return sList;
	}

	/**
	 * Every fix_expense_master row becomes a bean of id, name and code, in expense_name order.
	 */
	public ArrayList<FixExpenseBean> getFixExpenseList() {
		ArrayList<FixExpenseBean> sList = new ArrayList<FixExpenseBean>();
		String selectQuery = "SELECT expense_id,expense_name,expense_code  FROM fix_expense_master order by expense_name";
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				sList.add(new FixExpenseBean(cursor.getString(0), cursor
						.getString(1), cursor.getString(2)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return sList;
	}

	/**
	 * Keeps messages whose display_up_to is on or after Info.CURRENT_DATE and whose status is the
	 * text 0, with the earliest display_up_to first. The date is bound through String.valueOf, so
	 * the comparison follows SQLite's rules for however display_up_to values are stored.
	 */
	public ArrayList<String> getMessageList() {
		ArrayList<String> sList = new ArrayList<String>();
		String selectQuery = "SELECT message_text  FROM message_master where display_up_to>=?"
				+ " and status='0' order by display_up_to";
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(Info.CURRENT_DATE) });
		if (cursor.moveToFirst()) {
			do {
				sList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return sList;
	}

	/**
	 * Maps each setting_name to its integer status. A name listed twice keeps the value from the
	 * row read last.
	 */
	public Map<String, Integer> getSettingList() {
		Map<String, Integer> sList = new HashMap<String, Integer>();
		String selectQuery = "SELECT setting_name, status  FROM setting_master";
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				sList.put(cursor.getString(0), cursor.getInt(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return sList;
	}

	/**
	 * Returns the id of the first tp_master row for the employee, month and year, or null when no
	 * such row exists. Month and year are bound as decimal text, so month 3 is sent as 3.
	 */
	public String getTPId(String empId, int month, int year) {
		String selectQuery = "SELECT id  FROM tp_master where  emp_id=?"
				+ " and s_month=? and s_year=?";
		Log.i("getTPId()", selectQuery);
		String id = null;
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				String.valueOf(month), String.valueOf(year) });
		if (cursor.moveToFirst()) {
			id = cursor.getString(0);

		}
		cursor.close();
		return id;
	}

	/**
	 * Returns the approval_status of the matching plan, or -1 when no row exists, which lets
	 * callers tell a missing plan apart from any stored status.
	 */
	public int getTPStatus(String empId, int month, int year) {
		String selectQuery = "SELECT approval_status  FROM tp_master where  emp_id=?"
				+ " and s_month=? and s_year=?";

		int status = -1;
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				String.valueOf(month), String.valueOf(year) });
		if (cursor.moveToFirst()) {
			status = cursor.getInt(0);

		}
		cursor.close();
		return status;
	}

	/**
	 * Works like the month overload but is keyed by plan id; -1 again means that no row matched.
	 */
	public int getTPStatus(String empId, String tpId) {
		String selectQuery = "SELECT approval_status  FROM tp_master where  emp_id=?"
				+ " and id=?";

		int status = -1;
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				tpId });
		if (cursor.moveToFirst()) {
			status = cursor.getInt(0);

		}
		cursor.close();
		return status;
	}

	/**
	 * A count aggregate always yields exactly one row, so the result is the number of matching
	 * tp_original rows with a non-null id, and 0 when there are none.
	 */
	public int getOriginalTPCount(String empId, String tpId, int month, int year) {
		String selectQuery = "SELECT count(id)  FROM tp_original where  emp_id=?"
				+ " and s_month=? and s_year=?"
				+ " and tp_id=?";

		int count = 0;
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				String.valueOf(month), String.valueOf(year), tpId });
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);

		}
		cursor.close();
		return count;
	}

	/**
	 * count(column) counts the rows where that column is not null; for example, passing * counts
	 * every row. Both names are spliced into the SQL text. The aggregate gives a single row, so
	 * the loop body runs once.
	 */
	public int getRowCount(String column, String table_name) {
		String selectQuery = "SELECT count( " + column + ") as c FROM "
				+ table_name;
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);
		int count = 0;
		if (cursor.moveToFirst()) {
			do {
				count = cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return count;
	}

	/**
	 * Builds an AND-ed equality filter from the map, so {emp_id=5, dcr_id=9} gives where emp_id=?
	 * and dcr_id=? with the arguments 5 and 9. Each key and its value are added in the same loop
	 * step, so they stay aligned whatever order the map iterates in. An empty map leaves out the
	 * where clause, so the answer is whether the table has any row at all, and a null value is
	 * bound as the text null.
	 */
	public boolean isRecordExist(String column, String table_name,
			Map<String, String> whereConditions) {
		String selectQuery = "SELECT " + column + " FROM " + table_name;
		List<String> selectionArgs = new ArrayList<String>();
		int c = 0;
		for (Map.Entry<String, String> entry : whereConditions.entrySet()) {
			if (c == 0) {
				// The first condition opens the where clause, and c only records that this has
				// happened so every later key is joined with and.
				selectQuery = selectQuery + " where " + entry.getKey() + "=?";
				c++;
			} else {
				selectQuery = selectQuery + " and " + entry.getKey() + "=?";
			}
			selectionArgs.add(String.valueOf(entry.getValue()));

		}
		Log.i("selectQuery=", "" + selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery,
				selectionArgs.toArray(new String[selectionArgs.size()]));
		// moveToFirst is true when at least one row matched. No column data is read, so the
		// selected column only has to exist.
		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}

	/**
	 * Returns five parallel lists under the keys station_id, station_name, s_date, s_day and
	 * remarks, where index i in every list comes from the same row. ORIGINAL reads tp_original and
	 * any other type reads tp_approved. group by s_date yields one row per date, and SQLite takes
	 * the other columns from one of that date's rows.
	 */
	public Map<String, List<String>> getTP(String empId, int month, int year,
			Info.INFO tpType) {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		List<String> date = new ArrayList<String>();
		List<String> day = new ArrayList<String>();
		List<String> stationId = new ArrayList<String>();
		List<String> stationName = new ArrayList<String>();
		List<String> remark = new ArrayList<String>();
		String sql;
		if (Info.INFO.ORIGINAL == tpType) {
			sql = "SELECT station_id,station_name,s_date,s_day,remarks  FROM tp_original as tot join tp_master as tmt on(tmt.id=tp_id) where tmt.emp_id=?"
					+ " and tmt.s_month=?"
					+ " and tmt.s_year=?"
					+ " group by s_date  order by s_date";
		} else {
			sql = "SELECT station_id,station_name,s_date,s_day,remarks  FROM tp_approved as tot join tp_master as tmt on(tmt.id=tp_id) where tmt.emp_id=?"
					+ " and tmt.s_month=?"
					+ " and tmt.s_year=? group by s_date  order by s_date";
		}
		Log.i("sql=", sql);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(sql, new String[] { empId,
				String.valueOf(month), String.valueOf(year) });
		if (cursor.moveToFirst()) {
			do {
				// Each row adds exactly one element to every list, which keeps the five lists the
				// same length.
				stationId.add(cursor.getString(0));
				stationName.add(cursor.getString(1));
				date.add(cursor.getString(2));
				day.add(cursor.getString(3));
				remark.add(cursor.getString(4));
			} while (cursor.moveToNext());
		}
		// The keys are put after the loop, so all five exist even when nothing matched and their
		// lists are empty.
		map.put("station_id", stationId);
		map.put("station_name", stationName);
		map.put("s_date", date);
		map.put("s_day", day);
		map.put("remarks", remark);
		cursor.close();
		return map;
	}

	/**
	 * Reads a single date of a plan by tp id rather than by month. The map stays empty when no row
	 * matches, and when several rows share the date the last one read wins.
	 */
	public Map<String, String> getOneDayTP(String empId, String tpId,
			String date, Info.INFO tpType) {
		Map<String, String> map = new HashMap<String, String>();
		String sql;
		if (Info.INFO.ORIGINAL == tpType) {
			sql = "SELECT station_id,station_name,s_date,s_day,remarks  FROM tp_original  where emp_id=?"
					+ " and tp_id=? and s_date=?";
		} else {
			sql = "SELECT station_id,station_name,s_date,s_day,remarks  FROM tp_approved  where emp_id=?"
					+ " and tp_id=? and s_date=?";
		}
		Log.i("sql=", sql);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(sql, new String[] { empId, tpId,
				date });
		if (cursor.moveToFirst()) {
			do {
				map.put("station_id", cursor.getString(0));
				map.put("station_name", cursor.getString(1));
				map.put("s_date", cursor.getString(2));
				map.put("s_day", cursor.getString(3));
				map.put("remarks", cursor.getString(4));
			} while (cursor.moveToNext());
		}

		cursor.close();
		return map;
	}

	/**
	 * The header fields empId, month and year are set only when at least one row exists, so an
	 * empty result returns a bean with its default fields. level is overwritten on every row and
	 * ends with the last row's value, while j_emp_id is kept per date in jEmpId, parallel to the
	 * other lists.
	 */
	public TPSubmitServerBean getSubmittedTP(String empId, int month, int year) {
		TPSubmitServerBean bean = new TPSubmitServerBean();
		String sql = "SELECT station_id,station_name,s_date,s_day,remarks,level,j_emp_id  FROM tp_original as tot join tp_master as tmt on(tmt.id=tp_id) where tmt.emp_id=?"
				+ " and tmt.s_month=?"
				+ " and tmt.s_year=?"
				+ " group by s_date  order by s_date";
		Log.i("sql", sql);
		List<String> date = new ArrayList<String>();
		List<String> day = new ArrayList<String>();
		List<String> stationId = new ArrayList<String>();
		List<String> stationName = new ArrayList<String>();
		List<String> remark = new ArrayList<String>();
		List<String> jEmpId = new ArrayList<String>();
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(sql, new String[] { empId,
				String.valueOf(month), String.valueOf(year) });
		if (cursor.moveToFirst()) {
			bean.empId = empId;
			bean.month = "" + month;
			bean.year = "" + year;
			do {
				stationId.add(cursor.getString(0));
				stationName.add(cursor.getString(1));
				date.add(cursor.getString(2));
				day.add(cursor.getString(3));
				remark.add(cursor.getString(4));
				bean.level = cursor.getString(5);
				jEmpId.add(cursor.getString(6));
			} while (cursor.moveToNext());

			// The lists are attached inside the same branch as the header fields, so they are set
			// only when rows were found.
			bean.date = date;
			bean.day = day;
			bean.stationId = stationId;
			bean.stationName = stationName;
			bean.remark = remark;
			bean.jEmpId = jEmpId;
		}

		cursor.close();
		return bean;
	}

	/**
	 * Has the same shape and rules as getSubmittedTP but reads the approved rows from tp_approved.
	 */
	public TPSubmitServerBean getApprovedTP(String empId, int month, int year) {
		TPSubmitServerBean bean = new TPSubmitServerBean();
		String sql = "SELECT station_id,station_name,s_date,s_day,remarks,level,j_emp_id  FROM tp_approved as tot join tp_master as tmt on(tmt.id=tp_id) where tmt.emp_id=?"
				+ " and tmt.s_month=?"
				+ " and tmt.s_year=?"
				+ " group by s_date  order by s_date";
		List<String> date = new ArrayList<String>();
		List<String> day = new ArrayList<String>();
		List<String> stationId = new ArrayList<String>();
		List<String> stationName = new ArrayList<String>();
		List<String> remark = new ArrayList<String>();
		List<String> jEmpId = new ArrayList<String>();
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(sql, new String[] { empId,
				String.valueOf(month), String.valueOf(year) });
		if (cursor.moveToFirst()) {
			bean.empId = empId;
			bean.month = "" + month;
			bean.year = "" + year;
			do {
				stationId.add(cursor.getString(0));
				stationName.add(cursor.getString(1));
				date.add(cursor.getString(2));
				day.add(cursor.getString(3));
				remark.add(cursor.getString(4));
				bean.level = cursor.getString(5);
				jEmpId.add(cursor.getString(6));
			} while (cursor.moveToNext());

			bean.date = date;
			bean.day = day;
			bean.stationId = stationId;
			bean.stationName = stationName;
			bean.remark = remark;
			bean.jEmpId = jEmpId;
		}
		cursor.close();
		return bean;
	}

	/**
	 * Runs the same tp_original query as getSubmittedTP and fills the bean in the same way; it
	 * differs only in its log tag.
	 */
	public TPSubmitServerBean getTPForApproval(String empId, int month, int year) {
		TPSubmitServerBean bean = new TPSubmitServerBean();
		String sql = "SELECT station_id,station_name,s_date,s_day,remarks,level,j_emp_id  FROM tp_original as tot join tp_master as tmt on(tmt.id=tp_id) where tmt.emp_id=?"
				+ " and tmt.s_month=?"
				+ " and tmt.s_year=?"
				+ " group by s_date  order by s_date";
		Log.i("getTPForApproval sql", sql);
		List<String> date = new ArrayList<String>();
		List<String> day = new ArrayList<String>();
		List<String> stationId = new ArrayList<String>();
		List<String> stationName = new ArrayList<String>();
		List<String> remark = new ArrayList<String>();
		List<String> jEmpId = new ArrayList<String>();
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(sql, new String[] { empId,
				String.valueOf(month), String.valueOf(year) });
		if (cursor.moveToFirst()) {
			bean.empId = empId;
			bean.month = "" + month;
			bean.year = "" + year;
			do {
				stationId.add(cursor.getString(0));
				stationName.add(cursor.getString(1));
				date.add(cursor.getString(2));
				day.add(cursor.getString(3));
				remark.add(cursor.getString(4));
				bean.level = cursor.getString(5);
				jEmpId.add(cursor.getString(6));
			} while (cursor.moveToNext());

			bean.date = date;
			bean.day = day;
			bean.stationId = stationId;
			bean.stationName = stationName;
			bean.remark = remark;
			bean.jEmpId = jEmpId;
		}
		cursor.close();
		return bean;
	}

	/******************************************************* DCR Details Start ****************************************************************/
	public String getDCRId(String empId, String date) {
		// Returns the dcr_id of the first dcr_master row for this employee and date, or null when
		// none exists. date is bound as given, so it must match the stored dcr_date text exactly.
		String selectQuery = "SELECT dcr_id  FROM dcr_master where  emp_id=?"
				+ " and dcr_date=?";
		Log.i("getDCRId()", selectQuery);
		String id = null;
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				date });
		if (cursor.moveToFirst()) {
			id = cursor.getString(0);

		}
		cursor.close();
		return id;
	}

	/**
	 * Returns -1 when no report row exists; otherwise send_status is read as an int.
	 */
	public int getDCRSendStatus(String empId, String dcrId) {

		String selectQuery = "SELECT send_status  FROM dcr_master where  emp_id=?"
				+ " and dcr_id=?";
		Log.i("getDCRSendStatus()", selectQuery);
		int status = -1;
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			status = cursor.getInt(0);

		}
		cursor.close();
		return status;
	}

	/**
	 * When no report exists for the employee and date, every key is still present with an empty
	 * string, so callers get empty text rather than null from get. send_status is returned as text
	 * here, unlike getDCRSendStatus.
	 */
	public HashMap<String, String> getDCRMaster(String empId, String date) {
		HashMap<String, String> dcr = new HashMap<String, String>();
		String selectQuery = "SELECT dcr_id,dcr_date,day_type,remarks,emp_id,submit_date,send_status  FROM dcr_master where  emp_id=?"
				+ " and dcr_date=?";
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				date });

		// If several rows share the employee and date, each one overwrites the keys, so the last
		// row read wins.
		if (cursor.moveToFirst()) {
			do {
				dcr.put("dcr_id", cursor.getString(0));
				dcr.put("dcr_date", cursor.getString(1));
				dcr.put("day_type", cursor.getString(2));
				dcr.put("remarks", cursor.getString(3));
				dcr.put("emp_id", cursor.getString(4));
				dcr.put("submit_date", cursor.getString(5));
				dcr.put("send_status", cursor.getString(6));
			} while (cursor.moveToNext());
		} else {
			dcr.put("dcr_id", "");
			dcr.put("dcr_date", "");
			dcr.put("day_type", "");
			dcr.put("remarks", "");
			dcr.put("emp_id", "");
			dcr.put("submit_date", "");
			dcr.put("send_status", "");
		}
		cursor.close();
		return dcr;
	}

	/**
	 * out_time<>'' keeps only visits that have an out time, while open visits with out_time '' are
	 * read by getPendingDCRDoctor. Under SQL comparison rules a NULL out_time satisfies neither
	 * test. is_list is read as an int and every other column as a string.
	 */
	public ArrayList<DCRDoctorListBean> getDCRDoctor(String empId, String dcrId) {
		ArrayList<DCRDoctorListBean> doctor = new ArrayList<DCRDoctorListBean>();
		String selectQuery = "SELECT dcr_id,doctor_name,doctor_id,call_type,next_visit,work_with_id,station_id,remarks,station_name,emp_id,in_time,out_time,doctor_speciality,is_list,signature,image,DEGREE,CONTACT_NO FROM dcr_doctor_master where  emp_id=?"
				+ " and dcr_id=?"
				+ " and out_time<>''";
		Log.i("getDCRDoctor()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				DCRDoctorListBean bean = new DCRDoctorListBean();
				bean.setDcrId(cursor.getString(0));
				bean.setDoctorName(cursor.getString(1));
				bean.setDoctorId(cursor.getString(2));
				bean.setCallType(cursor.getString(3));
				bean.setNextVisit(cursor.getString(4));
				bean.setVisitWith(cursor.getString(5));
				bean.setStationId(cursor.getString(6));
				bean.setRemarks(cursor.getString(7));
				bean.setStationName(cursor.getString(8));
				bean.setEmpId(cursor.getString(9));
				bean.setInTime(cursor.getString(10));
				bean.setOutTime(cursor.getString(11));
				bean.setSpecialization(cursor.getString(12));
				bean.setIsList(cursor.getInt(13));
				bean.setSignature(cursor.getString(14));
				bean.setImage(cursor.getString(15));
				bean.setDegree(cursor.getString(16));
				bean.setContactNo(cursor.getString(17));
				doctor.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return doctor;
	}

	/**
	 * Applies the same closed-visit filter as getDCRDoctor to customer_visit_master. The rent,
	 * sale and paid amounts are read as doubles. The setters skip column 17 and continue with
	 * is_list at column 18, signature at 19 and image at 20.
	 */
	public ArrayList<DCRCustomerListBean> getDCRCustomer(String empId,
			String dcrId) {
		ArrayList<DCRCustomerListBean> customer = new ArrayList<DCRCustomerListBean>();
		String selectQuery = "SELECT dcr_id ,customer_name ,customer_id ,station_id ,station_name ,remarks ,customer_type ,in_time ,out_time ,call_type ,payment_type ,job_details ,bill_no ,receipt_no ,rent_amount ,sale_amount ,paid_amount ,send_status ,is_list,signature,image FROM customer_visit_master where  emp_id=?"
				+ " and dcr_id=?"
				+ " and out_time<>''";
		Log.i("getDCRDoctor()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				DCRCustomerListBean bean = new DCRCustomerListBean();
				bean.setDcrId(cursor.getString(0));
				bean.setCustomerName(cursor.getString(1));
				bean.setCustomerId(cursor.getString(2));
				bean.setStationId(cursor.getString(3));
				bean.setStationName(cursor.getString(4));
				bean.setRemarks(cursor.getString(5));
				bean.setCustomerType(cursor.getString(6));
				bean.setInTime(cursor.getString(7));
				bean.setOutTime(cursor.getString(8));
				bean.setCallType(cursor.getString(9));
				bean.setPaymentType(cursor.getString(10));
				bean.setJobDetails(cursor.getString(11));
				bean.setBillNo(cursor.getString(12));
				bean.setReceiptNo(cursor.getString(13));
				bean.setRentAmount(cursor.getDouble(14));
				bean.setSaleAmount(cursor.getDouble(15));
				bean.setPaidAmount(cursor.getDouble(16));
				bean.setIsList(cursor.getInt(18));
				bean.setSignature(cursor.getString(19));
				bean.setImage(cursor.getString(20));
				customer.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return customer;
	}

	/**
	 * Builds station beans with only the id, name and employee id filled in; code, type and
	 * employee name are passed as empty strings.
	 */
	public ArrayList<StationListBean> getDCRStation(String empId, String dcrId) {
		ArrayList<StationListBean> station = new ArrayList<StationListBean>();
		String selectQuery = "SELECT dcr_id,emp_id,station_id,station_name FROM dcr_station_master where  emp_id=?"
				+ " and dcr_id=?";
		Log.i("getDCRDoctor()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				station.add(new StationListBean(cursor.getString(2), cursor
						.getString(3), "", "", "", cursor.getString(1)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return station;
	}

	/**
	 * Drops repeated station names with a list contains check, so each name appears once, in the
	 * order it was first seen.
	 */
	public ArrayList<String> getAllDCRStation(String empId, String dcrId) {
		ArrayList<String> station = new ArrayList<String>();
		String selectQuery = "SELECT station_name FROM dcr_station_master where  emp_id=?"
				+ " and dcr_id=?";
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				if (!station.contains(cursor.getString(0))) {
					station.add(cursor.getString(0));
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return station;
	}

	/**
	 * Works like getAllDCRStation but collects distinct station_id values, again in first-seen
	 * order.
	 */
	public ArrayList<String> getAllDCRStationId(String empId, String dcrId) {
		ArrayList<String> station = new ArrayList<String>();
		String selectQuery = "SELECT station_id FROM dcr_station_master where  emp_id=?"
				+ " and dcr_id=?";
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				if (!station.contains(cursor.getString(0))) {
					station.add(cursor.getString(0));
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return station;
	}

	/**
	 * Finds the doctor visit still open on this report, the one whose out_time is ''. A bean is
	 * always returned: with no open visit its fields keep their defaults, and with several the
	 * last row read fills it.
	 */
	public DCRDoctorListBean getPendingDCRDoctor(String empId, String dcrId) {
		DCRDoctorListBean bean = new DCRDoctorListBean();
		String selectQuery = "SELECT dcr_id,doctor_name,doctor_id,call_type,next_visit,work_with_id,station_id,remarks,station_name,emp_id,in_time,out_time FROM dcr_doctor_master where  emp_id=?"
				+ " and dcr_id=? and out_time=''";
		Log.i("selectQuery", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				bean.setDcrId(cursor.getString(0));
				bean.setDoctorName(cursor.getString(1));
				bean.setDoctorId(cursor.getString(2));
				bean.setCallType(cursor.getString(3));
				bean.setNextVisit(cursor.getString(4));
				bean.setVisitWith(cursor.getString(5));
				bean.setStationId(cursor.getString(6));
				bean.setRemarks(cursor.getString(7));
				bean.setStationName(cursor.getString(8));
				bean.setEmpId(cursor.getString(9));
				bean.setInTime(cursor.getString(10));
				bean.setOutTime(cursor.getString(11));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return bean;
	}

	/**
	 * Finds the open customer visit in the same way as getPendingDCRDoctor, filling the bean up to
	 * in_time. Callers get a default bean when no visit is open.
	 */
	public DCRCustomerListBean getPendingDCRCustomer(String empId, String dcrId) {
		DCRCustomerListBean bean = new DCRCustomerListBean();
		String selectQuery = "SELECT dcr_id,customer_name,customer_id,station_id,station_name,emp_id,in_time,out_time FROM customer_visit_master where  emp_id=?"
				+ " and dcr_id=? and out_time=''";
		Log.i("selectQuery", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				bean.setDcrId(cursor.getString(0));
				bean.setCustomerName(cursor.getString(1));
				bean.setCustomerId(cursor.getString(2));
				bean.setStationId(cursor.getString(3));
				bean.setStationName(cursor.getString(4));
				bean.setEmpId(cursor.getString(5));
				bean.setInTime(cursor.getString(6));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return bean;
	}

	/**
	 * Finds the open vendor visit of any vendor type, giving a default bean when none is open and
	 * the last row read when there are several.
	 */
	public DCRVendorListBean getPendingDCRVendor(String empId, String dcrId) {
		String selectQuery = "SELECT dcr_id ,emp_id ,vendor_name ,vendor_id ,station_id ,station_name ,remarks ,in_time ,out_time FROM dcr_vendor_master where  emp_id=?"
				+ " and dcr_id=? and out_time=''";
		DCRVendorListBean bean = new DCRVendorListBean();
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				bean.setDcrId(cursor.getString(0));
				bean.setEmpId(cursor.getString(1));
				bean.setVendorName(cursor.getString(2));
				bean.setVendorId(cursor.getString(3));
				bean.setStationId(cursor.getString(4));
				bean.setStationName(cursor.getString(5));
				bean.setRemarks(cursor.getString(6));
				bean.setInTime(cursor.getString(7));
				bean.setOutTime(cursor.getString(8));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return bean;
	}

	/**
	 * Adds a case-insensitive vendor_type LIKE %type% to the open-visit filter, so an open visit
	 * of one vendor type can be looked up apart from open visits of other types.
	 */
	public DCRVendorListBean getPendingDCRVendor(String empId, String dcrId,
			String type) {
		String selectQuery = "SELECT dcr_id ,emp_id ,vendor_name ,vendor_id ,station_id ,station_name ,remarks ,in_time ,out_time FROM dcr_vendor_master where  emp_id=?";
		// The trailing ? of the base text is cut off and empId is written into the SQL inside
		// single quotes. Only dcrId and the LIKE pattern are bound, in that order, to the two
		// markers that remain.
		selectQuery = selectQuery.substring(0, selectQuery.length() - 1) + "'"
				+ empId
				+ "' and dcr_id=?"
				+ " and out_time='' and vendor_type COLLATE NOCASE LIKE ?";
		Log.i("getPendingDCRVendor", selectQuery);
		DCRVendorListBean bean = new DCRVendorListBean();
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { dcrId,
				"%" + type + "%" });
		if (cursor.moveToFirst()) {
			do {
				bean.setDcrId(cursor.getString(0));
				bean.setEmpId(cursor.getString(1));
				bean.setVendorName(cursor.getString(2));
				bean.setVendorId(cursor.getString(3));
				bean.setStationId(cursor.getString(4));
				bean.setStationName(cursor.getString(5));
				bean.setRemarks(cursor.getString(6));
				bean.setInTime(cursor.getString(7));
				bean.setOutTime(cursor.getString(8));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return bean;
	}

	/**
	 * Returns closed vendor visits, those whose out_time is not '', with pob, is_list as an int,
	 * and vendor_type. vendor_person and vendor_no are stored as the bean's contact person and
	 * contact number.
	 */
	public ArrayList<DCRVendorListBean> getDCRVendor(String empId, String dcrId) {
		ArrayList<DCRVendorListBean> vendor = new ArrayList<DCRVendorListBean>();
		String selectQuery = "SELECT dcr_id ,emp_id ,vendor_name ,vendor_id ,station_id ,station_name ,remarks ,in_time ,out_time ,pob ,is_list ,vendor_person ,vendor_no ,vendor_type,signature,image "
				+ " FROM dcr_vendor_master where  emp_id=?"
				+ " and dcr_id=?"
				+ " and out_time<>''";

		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				DCRVendorListBean bean = new DCRVendorListBean();
				bean.setDcrId(cursor.getString(0));
				bean.setEmpId(cursor.getString(1));
				bean.setVendorName(cursor.getString(2));
				bean.setVendorId(cursor.getString(3));
				bean.setStationId(cursor.getString(4));
				bean.setStationName(cursor.getString(5));
				bean.setRemarks(cursor.getString(6));
				bean.setInTime(cursor.getString(7));
				bean.setOutTime(cursor.getString(8));
				bean.setPob(cursor.getString(9));
				bean.setIsList(cursor.getInt(10));
				bean.setContactPerson(cursor.getString(11));
				bean.setContactNo(cursor.getString(12));
				bean.setVendorType(cursor.getString(13));
				bean.setSignature(cursor.getString(14));
				bean.setImage(cursor.getString(15));
				vendor.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return vendor;
	}

	/**
	 * Adds up net_rate times qty over the report's products, joining product_master on product_id
	 * to get each rate; for example, 4 at 12.5 plus 2 at 10 gives 70. A product that has no
	 * product_master row drops out of the join and adds nothing to the sum.
	 */
	public double getDCRPOB(String empId, String dcrId) {
		String selectQuery = "select sum(net_rate*qty) as pb from dcr_product_master  join product_master using(product_id) where dcr_id=?"
				+ " and emp_id=?";
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { dcrId,
				empId });
		// A sum aggregate returns one row even when nothing matched, and the 0 fallback only
		// covers a cursor that has no row.
		double pob = cursor.moveToFirst() ? cursor.getDouble(0) : 0d;
		cursor.close();
		return pob;
	}

	/**
	 * Lists the products given in one visit. The recipient id and its numeric type must both match
	 * exactly, and the type is bound as decimal text.
	 */
	public ArrayList<DCRProductListBean> getDCRProduct(String empId,
			String dcrId, String givenToId, int givenToType) {
		ArrayList<DCRProductListBean> product = new ArrayList<DCRProductListBean>();
		String selectQuery = "SELECT dcr_id,emp_id,product_id,product_name,qty,pob,remarks,given_to_id,given_To_type ,is_detailed FROM dcr_product_master where  emp_id=?"
				+ " and dcr_id=?"
				+ " and given_to_id=?"
				+ " and given_To_type=?";

		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId, givenToId, String.valueOf(givenToType) });
		if (cursor.moveToFirst()) {
			do {
				DCRProductListBean bean = new DCRProductListBean();
				bean.setDcrId(cursor.getString(0));
				bean.setEmpId(cursor.getString(1));
				bean.setProductId(cursor.getString(2));
				bean.setProductName(cursor.getString(3));
				bean.setQty(cursor.getString(4));
				bean.setPob(cursor.getString(5));
				bean.setRemarks(cursor.getString(6));
				bean.setGivenToId(cursor.getString(7));
				bean.setGivenToType(cursor.getString(8));
				bean.setIsDetailed(cursor.getString(9));

				product.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return product;
	}

	/**
	 * Joins product_master to get net_rate and works out each line's value in Java. product_name
	 * is qualified because both tables carry a column with that name, and an unqualified reference
	 * would be ambiguous.
	 */
	public ArrayList<ProductPOBBean> getDCRProductPOB(String empId, String dcrId) {
		ArrayList<ProductPOBBean> product = new ArrayList<ProductPOBBean>();
		String selectQuery = "select product_id,dcr_product_master.product_name,net_rate,qty,given_to_id,given_to_type from dcr_product_master  join product_master using(product_id) where dcr_id=?"
				+ " and emp_id=?";
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { dcrId,
				empId });
		if (cursor.moveToFirst()) {
			do {
				ProductPOBBean bean = new ProductPOBBean();
				bean.setProductId(cursor.getString(0));
				bean.setProductName(cursor.getString(1));
				bean.setRate(cursor.getDouble(2));
				bean.setQty(cursor.getInt(3));
				// pob is computed here as qty times rate rather than read from the stored pob
				// column; for example, qty 3 at rate 2.5 gives 7.5.
				bean.setPob(cursor.getInt(3) * cursor.getDouble(2));
				bean.setGivenToId(cursor.getString(4));
				bean.setGivenToType(cursor.getInt(5));

				product.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return product;
	}

	/**
	 * Returns every product on the report whatever the recipient, with the same column layout as
	 * the four-argument overload.
	 */
	public ArrayList<DCRProductListBean> getDCRProduct(String empId,
			String dcrId) {
		ArrayList<DCRProductListBean> product = new ArrayList<DCRProductListBean>();
		String selectQuery = "SELECT dcr_id,emp_id,product_id,product_name,qty,pob,remarks,given_to_id,given_To_type ,is_detailed FROM dcr_product_master where  emp_id=?"
				+ " and dcr_id=?";
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				DCRProductListBean bean = new DCRProductListBean();
				bean.setDcrId(cursor.getString(0));
				bean.setEmpId(cursor.getString(1));
				bean.setProductId(cursor.getString(2));
				bean.setProductName(cursor.getString(3));
				bean.setQty(cursor.getString(4));
				bean.setPob(cursor.getString(5));
				bean.setRemarks(cursor.getString(6));
				bean.setGivenToId(cursor.getString(7));
				bean.setGivenToType(cursor.getString(8));
				bean.setIsDetailed(cursor.getString(9));

				product.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return product;
	}

	/**
	 * Lists the gifts given in one visit, filtered by recipient id and type in the same way as the
	 * matching getDCRProduct overload.
	 */
	public ArrayList<DCRGiftListBean> getDCRGift(String empId, String dcrId,
			String givenToId, int givenToType) {
		ArrayList<DCRGiftListBean> gift = new ArrayList<DCRGiftListBean>();
		String selectQuery = "SELECT dcr_id,emp_id,gift_id,gift_name,qty,remarks,given_to_id,given_To_type FROM dcr_gift_master where  emp_id=?"
				+ " and dcr_id=?"
				+ "  and given_to_id=?"
				+ " and given_To_type=?";
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId, givenToId, String.valueOf(givenToType) });
		if (cursor.moveToFirst()) {
			do {
				DCRGiftListBean bean = new DCRGiftListBean();
				bean.setDcrId(cursor.getString(0));
				bean.setEmpId(cursor.getString(1));
				bean.setGiftId(cursor.getString(2));
				bean.setGiftName(cursor.getString(3));
				bean.setQty(cursor.getString(4));
				bean.setRemarks(cursor.getString(5));
				bean.setGivenToId(cursor.getString(6));
				bean.setGivenToType(cursor.getString(7));
				gift.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return gift;
	}

	/**
	 * Returns every gift on the report, joined to doctor_master to add the recipient's
	 * doctor_name. This is an inner join, so a gift whose given_to_id matches no doctor_id is left
	 * out. emp_id is qualified because doctor_master also has an emp_id column.
	 */
	public ArrayList<DCRGiftListBean> getDCRGift(String empId, String dcrId) {
		ArrayList<DCRGiftListBean> gift = new ArrayList<DCRGiftListBean>();
		String selectQuery = "SELECT dcr_id,dcr_gift_master.emp_id,gift_id,gift_name,qty,remarks,given_to_id,given_To_type,doctor_name FROM dcr_gift_master join doctor_master on(given_to_id=doctor_id) where  dcr_gift_master.emp_id=?"
				+ " and dcr_id=?";
		Log.i("getDCRGift()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				DCRGiftListBean bean = new DCRGiftListBean();
				bean.setDcrId(cursor.getString(0));
				bean.setEmpId(cursor.getString(1));
				bean.setGiftId(cursor.getString(2));
				bean.setGiftName(cursor.getString(3));
				bean.setQty(cursor.getString(4));
				bean.setRemarks(cursor.getString(5));
				bean.setGivenToId(cursor.getString(6));
				bean.setGivenToType(cursor.getString(7));
				bean.setGivenToName(cursor.getString(8));
				gift.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return gift;
	}

	/*
	 * return list of location which is visited for particular type
	 */
	public ArrayList<DCRLocationListBean> getDCRLocation(String empId,
			String dcrId, int visitedToType) {
		// visitedToType is bound as decimal text. The check-in and check-out latitude and
		// longitude are copied as strings.
		ArrayList<DCRLocationListBean> loc = new ArrayList<DCRLocationListBean>();
		String selectQuery = "SELECT dcr_id,emp_id,visited_to_id,visited_to_type,in_latitude,in_longitude,out_latitude,out_longitude FROM location_master where  emp_id=?"
				+ " and dcr_id=?"
				+ " and visited_to_type=?";
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId, String.valueOf(visitedToType) });
		if (cursor.moveToFirst()) {
			do {
				DCRLocationListBean bean = new DCRLocationListBean();
				bean.setDcrId(cursor.getString(0));
				bean.setEmpId(cursor.getString(1));
				bean.setVisitedToId(cursor.getString(2));
				bean.setVisitedToType(cursor.getString(3));
				bean.setInLatitude(cursor.getString(4));
				bean.setInLongitude(cursor.getString(5));
				bean.setOutLatitude(cursor.getString(6));
				bean.setOutLongitude(cursor.getString(7));
				loc.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return loc;
	}

	/*
	 * return list of location which is visited on particular dcr
	 */
	public ArrayList<DCRLocationListBean> getDCRLocation(String empId,
			String dcrId) {
		// Unlike the typed overload, this query returns rows of every visited_to_type for the
		// report.
		ArrayList<DCRLocationListBean> loc = new ArrayList<DCRLocationListBean>();
		String selectQuery = "SELECT dcr_id,emp_id,visited_to_id,visited_to_type,in_latitude,in_longitude,out_latitude,out_longitude FROM location_master where  emp_id=?"
				+ " and dcr_id=?";
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				DCRLocationListBean bean = new DCRLocationListBean();
				bean.setDcrId(cursor.getString(0));
				bean.setEmpId(cursor.getString(1));
				bean.setVisitedToId(cursor.getString(2));
				bean.setVisitedToType(cursor.getString(3));
				bean.setInLatitude(cursor.getString(4));
				bean.setInLongitude(cursor.getString(5));
				bean.setOutLatitude(cursor.getString(6));
				bean.setOutLongitude(cursor.getString(7));
				loc.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return loc;
	}

	public ArrayList<DCRExpenseListBean> getDCRExpense(String empId,
			String dcrId) {
		ArrayList<DCRExpenseListBean> expense = new ArrayList<DCRExpenseListBean>();
		// Joins fix_expense_master on expense_id to get expense_name, so an expense whose id has
		// no master row is left out. The name comes from column 6 and the amount is kept as text.
		String selectQuery = "SELECT dcr_id,emp_id,expense_id,fix_expense_master.expense_code,expense_amount,remarks,expense_name FROM daily_expense join fix_expense_master using(expense_id) where  emp_id=?"
				+ " and dcr_id=?";
		Log.i("selectQuery", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				DCRExpenseListBean bean = new DCRExpenseListBean();
				bean.setDcrId(cursor.getString(0));
				bean.setEmpId(cursor.getString(1));
				bean.setExpenseId(cursor.getString(2));
				bean.setExpenseName(cursor.getString(6));
				bean.setAmount(cursor.getString(4));
				bean.setRemarks(cursor.getString(5));
				expense.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return expense;
	}

	public ArrayList<DCRTravelBean> getDCRTravelExpense(String empId,
			String dcrId) {
		ArrayList<DCRTravelBean> expense = new ArrayList<DCRTravelBean>();
		// SELECT * is read by position, so indexes 0 to 9 must follow the column order of
		// travel_expense. Starting km is read as an int, end and total km as longs, and the amount
		// as a double.
		String selectQuery = "SELECT * FROM travel_expense where  emp_id=?"
				+ " and dcr_id=?";
		Log.i("selectQuery", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				DCRTravelBean bean = new DCRTravelBean();
				bean.setId(cursor.getString(0));
				bean.setDcrId(cursor.getString(1));
				bean.setEmpId(cursor.getString(2));
				bean.setStartingKM(cursor.getInt(3));
				bean.setEndKM(cursor.getLong(4));
				bean.setStartingImage(cursor.getString(5));
				bean.setEndImage(cursor.getString(6));
				bean.setTotalKM(cursor.getLong(7));
				bean.setAmount(cursor.getDouble(8));
				bean.setRemarks(cursor.getString(9));
				expense.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return expense;
	}

	public DCRTravelBean getPendingDCRTravelExpense(String empId, String dcrId) {
		DCRTravelBean bean = new DCRTravelBean();
		// Only rows whose end_km equals '0' match. A default bean is returned when none match, and
		// the last row read fills it when several do.
		String selectQuery = "SELECT * FROM travel_expense where  emp_id=?"
				+ " and dcr_id=? and end_km='0'";
		Log.i("selectQuery", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				bean.setId(cursor.getString(0));
				bean.setDcrId(cursor.getString(1));
				bean.setEmpId(cursor.getString(2));
				bean.setStartingKM(cursor.getInt(3));
				bean.setEndKM(cursor.getLong(4));
				bean.setStartingImage(cursor.getString(5));
				bean.setEndImage(cursor.getString(6));
				bean.setTotalKM(cursor.getLong(7));
				bean.setAmount(cursor.getDouble(8));
				bean.setRemarks(cursor.getString(9));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return bean;
	}

	/**
	 * Copies each meeting logged for the report column by column into a bean, giving an empty list
	 * when there are none.
	 */
	public ArrayList<DCRMeetingListBean> getDCRMeeting(String empId,String dcrId) {
		ArrayList<DCRMeetingListBean> meeting = new ArrayList<DCRMeetingListBean>();
		String selectQuery = "SELECT dcr_id,emp_id,meeting_with,meeting_with_name,subject,remarks FROM meeting_master where  emp_id=?"
				+ " and dcr_id=?";
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { empId,
				dcrId });
		if (cursor.moveToFirst()) {
			do {
				DCRMeetingListBean bean = new DCRMeetingListBean();
				bean.setDcrId(cursor.getString(0));
				bean.setEmpId(cursor.getString(1));
				bean.setMeetingWith(cursor.getString(2));
				bean.setMeetingWithName(cursor.getString(3));
				bean.setSubject(cursor.getString(4));
				bean.setRemarks(cursor.getString(5));
				meeting.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return meeting;
	}

	/**
	 * empIds uses the a','b form of splitInList, so 4','9 binds two ids into emp_id in(?,?). The
	 * first name starts the result and each later name is appended to it in cursor order. With no
	 * match the initial value is returned unchanged.
	 */
	public String getVisitWith(String empIds) {
		String names = "";
		String[] selectionArgs = splitInList(empIds);
		String selectQuery = "SELECT emp_name  FROM team_master where  emp_id in("
				+ placeholders(selectionArgs.length) + ")";

		Log.i("getVisitWith()", selectQuery);

		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
		int c = 0;
		// c only records whether the first name has been taken.
		if (cursor.moveToFirst()) {
			do {
				if (c == 0) {
					names = cursor.getString(0);
					c++;
				} else {
					names = names + cursor.getString(0);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return names;
	}
	/**
	 * Reads SELECT * by position 0 to 4 (visual id, item id, item name, title, download status),
	 * making one bean per row.
	 */
	public ArrayList<VisualMasterBean> getVisualList() {
		ArrayList<VisualMasterBean> list = new ArrayList<VisualMasterBean>();
		String selectQuery = "SELECT * from VISUAL_MASTER_TABLE";
		Log.i("getVisualList()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				VisualMasterBean bean=new VisualMasterBean();
				bean.setVisualId(cursor.getString(0));
				bean.setItemId(cursor.getString(1));
				bean.setItemName(cursor.getString(2));
				bean.setTitle(cursor.getString(3));
				bean.setDownloadStatus(cursor.getString(4));
				list.add(bean);
				
			} while (cursor.moveToNext());
		}

		cursor.close();
		return list;
	}
	/**
	 * Looks up a visual by VISUAL_ID, giving a default bean when none is found and the last row
	 * read when several are.
	 */
	public VisualMasterBean getVisualDetails(String visualId) {
		VisualMasterBean bean=new VisualMasterBean();
		String selectQuery = "SELECT * from VISUAL_MASTER_TABLE where VISUAL_ID=?";
		Log.i("getVisualList()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, new String[] { visualId });
		if (cursor.moveToFirst()) {
			do {
				
				bean.setVisualId(cursor.getString(0));
				bean.setItemId(cursor.getString(1));
				bean.setItemName(cursor.getString(2));
				bean.setTitle(cursor.getString(3));
				bean.setDownloadStatus(cursor.getString(4));
				
			} while (cursor.moveToNext());
		}

		cursor.close();
		return bean;
	}
	/**
	 * Does the same lookup keyed by the product_id column, whose value the bean stores as its item
	 * id.
	 */
	public VisualMasterBean getVisualByItem(String itemId) {
		VisualMasterBean bean=new VisualMasterBean();
		String selectQuery = "SELECT * from VISUAL_MASTER_TABLE where product_id=?";
		Log.i("getVisualList()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, new String[] { itemId });
		if (cursor.moveToFirst()) {
			do {
				
				bean.setVisualId(cursor.getString(0));
				bean.setItemId(cursor.getString(1));
				bean.setItemName(cursor.getString(2));
				bean.setTitle(cursor.getString(3));
				bean.setDownloadStatus(cursor.getString(4));
				
			} while (cursor.moveToNext());
		}

		cursor.close();
		return bean;
	}
	/**
	 * The query has no ORDER BY, so rows come in SQLite's own order rather than sorted by slide
	 * number. Slide number is read as an int and size as a long.
	 */
	public ArrayList<VisualSlidesBean> getVisualSlidesList(String visualId){
		ArrayList<VisualSlidesBean> list = new ArrayList<VisualSlidesBean>();
		String selectQuery = "SELECT * from VISUAL_SLIDE_TABLE where VISUAL_ID=?";
		Log.i("getVisualList()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, new String[] { visualId });
		if (cursor.moveToFirst()) {
			do {
				VisualSlidesBean bean=new VisualSlidesBean();
				bean.setVisualId(cursor.getString(0));
				bean.setFileName(cursor.getString(1));
				bean.setFileType(cursor.getString(2));
				bean.setSlidNo(cursor.getInt(3));
				bean.setSize(cursor.getLong(4));
				list.add(bean);
				
			} while (cursor.moveToNext());
		}

		cursor.close();
		return list;
	}
	/*
	 * Visual send list
	 */
	public ArrayList<DCRVisualListBean> getDCRVisualList(String dcrId,String empId) {
		// The arguments bind dcrId first and then empId, matching this method's parameter order,
		// which is the reverse of most methods in this class. Column 0 is not read; the bean
		// fields start at column 1.
		ArrayList<DCRVisualListBean> list = new ArrayList<DCRVisualListBean>();
		String selectQuery = "SELECT * from DCR_VISUAL_TABLE where dcr_id=? and emp_id=?";
		Log.i("getDCRVisualList()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, new String[] { dcrId, empId });
		if (cursor.moveToFirst()) {
			do {
				DCRVisualListBean bean=new DCRVisualListBean();
				bean.setDcrId(cursor.getString(1));
				bean.setEmpId(cursor.getString(2));
				bean.setViewerId(cursor.getString(3));
				
				bean.setViewerType(cursor.getString(4));
				bean.setVisualId(cursor.getString(5));
				bean.setStartTime(cursor.getString(6));
				bean.setEndTime(cursor.getString(7));
				bean.setItemId(cursor.getString(8));
				bean.setRating(cursor.getString(9));
				bean.setRemarks(cursor.getString(10));
				bean.setStatus(cursor.getInt(11));
				
				list.add(bean);
				
			} while (cursor.moveToNext());
		}

		cursor.close();
		return list;
	}
	/*
	 * Getting notifications with the given status
	 */
	public ArrayList<NotificationListBean> getNotificationList(String status) {
		// Keeps only rows whose status equals the given text, making one bean per row.
		ArrayList<NotificationListBean> list = new ArrayList<NotificationListBean>();
		String selectQuery = "SELECT *  FROM notification_master where  status =?";
		Log.i("getNotificationList()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { status });
		if (cursor.moveToFirst()) {
			do {
				NotificationListBean bean = new NotificationListBean(
						cursor.getInt(0), cursor.getString(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getInt(3));
				list.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	/**
	 * LocationDetails is an inner class, so each row first creates a LocationBean to construct it
	 * from. Columns 1 to 5 are copied and column 0 is not.
	 */
	public ArrayList<LocationBean.LocationDetails> getLocationList() {
		ArrayList<LocationBean.LocationDetails> list = new ArrayList<LocationBean.LocationDetails>();
		String selectQuery = "SELECT *  FROM LOCATION_TABLE";
		Log.i("getLocationList()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				LocationBean.LocationDetails bean = new LocationBean().new LocationDetails(cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5));
						
				list.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	/**
	 * Reads the rows of one report. The constructor takes columns 3 and 4 first, then 1 and 2,
	 * then 5, 6 and 8.
	 */
	public ArrayList<UpdatedLocationBean> getUpdatedLocationList(String dcrId) {
		ArrayList<UpdatedLocationBean> list = new ArrayList<UpdatedLocationBean>();
		String selectQuery = "SELECT *  FROM LOCATION_UPDATE where dcr_id=?";
		Log.i("getLocationList()", selectQuery);
		SQLiteDatabase database = controller.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[] { dcrId });
		if (cursor.moveToFirst()) {
			do {
				UpdatedLocationBean bean = new UpdatedLocationBean(cursor.getString(3),cursor.getString(4),cursor.getString(1),cursor.getString(2),
						cursor.getString(5), cursor.getString(6), cursor.getString(8));
						
				list.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	/**
	 * Collects the party ids mapped to one retailer. Errors are caught and logged, leaving
	 * whatever was collected so far. The handle is closed in finally, so a later call gets the
	 * database again through the controller.
	 */
	public ArrayList<String> getMapParty(String retailerId) {
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase database=null;
		try {
			
			String selectQuery = " select party_id from party_retailer_mapping where retailer_id=?";
			
			Log.d("getMapParty ", selectQuery);
			
			database = controller.getWritableDatabase();
			Cursor cursor = database.rawQuery(selectQuery, new String[] { retailerId });
			if (cursor.moveToFirst()) {
				do {
					list.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(e.getMessage(), e.toString());
		}
		finally {
			if(database!=null){
				database.close();
			}
		}
		return list;
	}
	/**
	 * partyId is a list in a','b form, and the map links each product_id to its CLOSING_STOCK.
	 * When two parties hold the same product, the row read last wins, so stocks are not added
	 * together. Errors are logged and the partial map is returned, and the database is closed in
	 * finally as in getMapParty.
	 */
	public Map<String,Integer> getOpeningStockMap(String partyId) {
		Map<String,Integer> map=new HashMap<String, Integer>();
		SQLiteDatabase database=null;
		try {
			String[] selectionArgs = splitInList(partyId);
			String selectQuery = "SELECT product_id,CLOSING_STOCK  FROM OPENING_STOCK_TABLE where party_id in("
					+ placeholders(selectionArgs.length) + ")";
			Log.d("getOpeningStockList() ", selectQuery);
			
			database = controller.getWritableDatabase();
			Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
			if (cursor.moveToFirst()) {
				do { 
					map.put(cursor.getString(0), cursor.getInt(1));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(e.getMessage(), e.toString());
		}
		finally {
			if(database!=null){
				database.close();
			}
			
		}
		
		return map;
	}
	
	
}
