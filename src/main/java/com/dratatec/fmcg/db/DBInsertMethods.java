/*
 * Writes the app's local SQLite data through a DBController. Each method takes a writable database
 * from the controller, copies keys of a String map (or fields of PartyRetailerMapping beans) into
 * mostly same-named columns with ContentValues, runs one insert, update or delete, and closes the
 * database before returning. The insert methods load reference lists such as the user profile,
 * team, stations, parties, products, gifts, settings and visuals, and record a working day's
 * report rows and a month's tour-plan and expense rows. The update and "out" methods later
 * overwrite chosen columns of rows that those inserts created, matched on their id columns, so a
 * row must be inserted before it can be updated. A key missing from the map becomes a NULL column
 * on insert.
 */
package com.dratatec.fmcg.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dratatec.fmcg.bean.PartyRetailerMapping;
import com.dratatec.fmcg.config.Info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no open database between calls, only the controller reference. Every call opens and closes
 * its own handle, so calls do not depend on one another except that an update only changes rows an
 * earlier insert already wrote.
 */
public class DBInsertMethods {

    /**
     * The only source of database handles in this class. The constructor sets it once and nothing
     * reassigns it, so a null controller makes the first method call fail with a
     * NullPointerException.
     */
    DBController controller = null;

    public DBInsertMethods(DBController con) {
        this.controller = con;
    }

    /*
     * Master Tables
     * */

    public void insertUserProfile(HashMap<String, String> queryValues) {
        // emp_id is trimmed before it is stored because updatePin later finds this row by exact
        // equality on emp_id; surrounding spaces would stop that match. A missing emp_id key makes
        // trim() throw a NullPointerException before anything is written, while any other missing
        // key is simply stored as NULL.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("emp_id", queryValues.get("emp_id").trim());
        values.put("user_name", queryValues.get("user_name"));
        values.put("emp_name", queryValues.get("emp_name"));
        values.put("desg", queryValues.get("desg"));
        values.put("level", queryValues.get("level"));
        values.put("hq", queryValues.get("hq"));
        values.put("state", queryValues.get("state"));
        values.put("hq_id", queryValues.get("hq_id"));
        values.put("state_id", queryValues.get("state_id"));
        values.put("doj", queryValues.get("doj"));
        values.put("mobile", queryValues.get("mobile"));
        values.put("image_name", queryValues.get("image_name"));
        values.put("email", queryValues.get("email"));
        values.put("dob", queryValues.get("dob"));
        values.put("pin", queryValues.get("pin"));
        // insert() returns the new rowid, or -1 when SQLite rejects the row, and the result is
        // dropped here. The caller therefore gets no signal either way.
        database.insert("user_master", null, values);
        database.close();
    }

    public void insertTeamList(HashMap<String, String> queryValues) {
        // Stores one team member per call. It keeps the same location columns as the user profile,
        // but no contact fields, and adds one derived display column.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("emp_name", queryValues.get("emp_name"));
        values.put("desg", queryValues.get("desg"));
        values.put("level", queryValues.get("level"));
        values.put("hq", queryValues.get("hq"));
        values.put("state", queryValues.get("state"));
        values.put("hq_id", queryValues.get("hq_id"));
        values.put("state_id", queryValues.get("state_id"));
        // The combined label is built by plain string concatenation. For example, emp_name "Sales
        // Lead" and emp_id "12" give "Sales Lead-12". A missing key concatenates as the text
        // "null", as in "null-12"; it does not become SQL NULL.
        values.put("temp_name", queryValues.get("emp_name")
                + "-" + queryValues.get("emp_id"));
        database.insert("team_master", null, values);
        database.close();
    }

    public void insertStation(HashMap<String, String> queryValues) {
        // station_name is trimmed, so a map without that key throws a NullPointerException and no
        // row is written. The other columns accept missing keys as NULL.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("station_id", queryValues.get("station_id"));
        values.put("station_name", queryValues.get("station_name").trim());
        values.put("station_code", queryValues.get("station_code"));
        values.put("station_type", queryValues.get("station_type"));
        values.put("j_emp_id", queryValues.get("j_emp_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        database.insert("station_master", null, values);
        database.close();
    }

    public void insertVendor(HashMap<String, String> queryValues) {
        // Vendor, doctor and customer rows all carry station_id, station_name, j_emp_id and
        // emp_id. The station name is copied from the map as given; it is not looked up from
        // station_master, so it keeps whatever text the caller supplied.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("vendor_id", queryValues.get("vendor_id"));
        values.put("vendor_name", queryValues.get("vendor_name"));
        values.put("vendor_type", queryValues.get("vendor_type"));
        values.put("vendor_code", queryValues.get("vendor_code"));
        values.put("station_id", queryValues.get("station_id"));
        values.put("station_name", queryValues.get("station_name"));
        values.put("j_emp_id", queryValues.get("j_emp_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        database.insert("vendor_master", null, values);
        database.close();
    }

    public void insertDoctor(HashMap<String, String> queryValues) {
        // Same shape as the vendor insert, with speciality taking the place of type. Each call
        // stores one doctor against the station and employee ids in the map.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("doctor_id", queryValues.get("doctor_id"));
        values.put("doctor_name", queryValues.get("doctor_name"));
        values.put("doctor_speciality", queryValues.get("doctor_speciality"));
        values.put("doctor_code", queryValues.get("doctor_code"));
        values.put("station_id", queryValues.get("station_id"));
        values.put("station_name", queryValues.get("station_name"));
        values.put("j_emp_id", queryValues.get("j_emp_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        database.insert("doctor_master", null, values);
        database.close();
    }

    public void insertCustomer(HashMap<String, String> queryValues) {
        // Same shape as the vendor and doctor inserts, with customer_type as the category column,
        // stored in customer_master.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("customer_id", queryValues.get("customer_id"));
        values.put("customer_name", queryValues.get("customer_name"));
        values.put("customer_code", queryValues.get("customer_code"));
        values.put("customer_type", queryValues.get("customer_type"));
        values.put("station_id", queryValues.get("station_id"));
        values.put("station_name", queryValues.get("station_name"));
        values.put("j_emp_id", queryValues.get("j_emp_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        database.insert("customer_master", null, values);
        database.close();
    }

    public void insertProduct(HashMap<String, String> queryValues) {
        // Every value, net_rate included, is passed as a String. The column's declared type
        // affinity decides whether SQLite keeps it as text or converts it to a number.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("product_id", queryValues.get("product_id"));
        values.put("product_name", queryValues.get("product_name"));
        values.put("net_rate", queryValues.get("net_rate"));
        values.put("product_code", queryValues.get("product_code"));
        values.put("product_pack", queryValues.get("product_pack"));
        database.insert("product_master", null, values);
        database.close();
    }

    public void insertGift(HashMap<String, String> queryValues) {
        // Stores one gift row of id, name and code.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("gift_id", queryValues.get("gift_id"));
        values.put("gift_name", queryValues.get("gift_name"));
        values.put("gift_code", queryValues.get("gift_code"));
        database.insert("gift_master", null, values);
        database.close();
    }

    public void insertFixExpense(HashMap<String, String> queryValues) {
        // Stores one fixed expense head. daily_expense rows later refer to its expense_id and
        // expense_code.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("expense_id", queryValues.get("expense_id"));
        values.put("expense_name", queryValues.get("expense_name"));
        values.put("expense_code", queryValues.get("expense_code"));
        database.insert("fix_expense_master", null, values);
        database.close();
    }

    public void insertPartyRetailerMapping(List<PartyRetailerMapping> prlist) {
        // All pairs share one open database, which is closed once after the loop. Each insert is
        // its own statement with no surrounding transaction, so a pair SQLite rejects (insert
        // returns -1) does not stop or undo the others. An empty list just opens and closes the
        // database.
        SQLiteDatabase database = controller.getWritableDatabase();
        for (PartyRetailerMapping pm : prlist) {
            ContentValues values = new ContentValues();
            values.put("party_id", pm.getPartyId());
            values.put("retailer_id", pm.getRetailerId());
            database.insert("party_retailer_mapping", null, values);
        }
        database.close();
    }

    public void insertMessage(HashMap<String, String> queryValues) {
        // Stores one message row, with its display limit and status exactly as the caller
        // formatted them.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", queryValues.get("id"));
        values.put("message_text", queryValues.get("message_text"));
        values.put("display_up_to", queryValues.get("display_up_to"));
        values.put("status", queryValues.get("status"));
        database.insert("message_master", null, values);
        database.close();
    }

    public void insertSetting(HashMap<String, String> queryValues) {
        // Stores one name and status pair per call. A repeated setting_name adds another row
        // unless the table's schema forbids it.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("setting_name", queryValues.get("setting_name"));
        values.put("status", queryValues.get("status"));
        database.insert("setting_master", null, values);
        database.close();
    }

    public void insertNotification(HashMap<String, String> queryValues) {
        // Stores one notification row of heading, text, icon and status.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("heading", queryValues.get("heading"));
        values.put("msg", queryValues.get("msg"));
        values.put("icon", queryValues.get("icon"));
        values.put("status", queryValues.get("status"));
        database.insert("notification_master", null, values);
        database.close();
    }

    public void insertLocation(HashMap<String, String> queryValues) {
        // Records a bare position fix for an employee at a date and time, with no link to a visit
        // or a report.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("LATITUDE", queryValues.get("LATITUDE"));
        values.put("LONGITUDE", queryValues.get("LONGITUDE"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("s_date", queryValues.get("s_date"));
        values.put("s_time", queryValues.get("s_time"));
        database.insert("LOCATION_TABLE", null, values);
        database.close();
    }

    public void insertUpdatedLocation(HashMap<String, String> queryValues) {
        // Unlike insertLocation, this fix is tied to a visit (visited_to_id and visited_to_type)
        // and to a report through dcr_id, and it goes to a separate table.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("LATITUDE", queryValues.get("LATITUDE"));
        values.put("LONGITUDE", queryValues.get("LONGITUDE"));
        values.put("visited_to_id", queryValues.get("visited_to_id"));
        values.put("visited_to_type", queryValues.get("visited_to_type"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("s_date", queryValues.get("s_date"));
        values.put("dcr_id", queryValues.get("dcr_id"));
        values.put("s_time", queryValues.get("s_time"));
        database.insert("LOCATION_UPDATE", null, values);
        database.close();
    }

    /*
     * Working day tables
     * */

    public long insertDCRMaster(HashMap<String, String> queryValues) {
        // Creates the header row of a daily report. The child rows written below (stations,
        // visits, products, gifts, expenses) carry a dcr_id that the caller passes in their maps.
        Log.i("insertDCRMaster()", "" + queryValues);
        long dcr_id = 0;
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dcr_date", queryValues.get("dcr_date"));
        values.put("day_type", queryValues.get("day_type"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("remarks", queryValues.get("remarks"));
        values.put("starting_point", queryValues.get("starting_point"));
        values.put("end_point", queryValues.get("end_point"));
        values.put("submit_date", queryValues.get("submit_date"));
        values.put("send_status", queryValues.get("send_status"));
        // Returns the rowid SQLite gave the new row, or -1 if the insert failed, so callers should
        // check for -1 before using the value as a key.
        dcr_id = database.insert("dcr_master", null, values);
        database.close();
        return dcr_id;
    }

    public void insertDCRWorkingParty(HashMap<String, String> queryValues) {
        // Links a report to one party. Each call adds one row, so several parties need several
        // calls.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dcr_id", queryValues.get("dcr_id"));
        values.put("party_id", queryValues.get("party_id"));
        database.insert("dcr_working_party", null, values);
        database.close();
    }

    public void insertDCRStation(HashMap<String, String> queryValues) {
        // Adds one station the employee worked at under a report; calling it again with the same
        // station adds a second row.
        Log.i("insertDCRStation", "" + queryValues);
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dcr_id", queryValues.get("dcr_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("station_id", queryValues.get("station_id"));
        values.put("station_name", queryValues.get("station_name"));
        database.insert("dcr_station_master", null, values);
        database.close();
    }

    public void insertDCRDoctor(HashMap<String, String> queryValues) {
        // Opens a doctor visit. out_time, call_type, remarks, next_visit, signature and image may
        // be given here and later overwritten by doctorOut, and work_with_id by updateWorkWith.
        // All three match the row on dcr_id, emp_id and doctor_id.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dcr_id", queryValues.get("dcr_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("doctor_name", queryValues.get("doctor_name"));
        values.put("doctor_id", queryValues.get("doctor_id"));
        values.put("station_id", queryValues.get("station_id"));
        values.put("station_name", queryValues.get("station_name"));
        values.put("remarks", queryValues.get("remarks"));
        values.put("doctor_speciality", queryValues.get("doctor_speciality"));
        values.put("in_time", queryValues.get("in_time"));
        values.put("out_time", queryValues.get("out_time"));
        values.put("call_type", queryValues.get("call_type"));
        values.put("work_with_id", queryValues.get("work_with_id"));
        values.put("next_visit", queryValues.get("next_visit"));
        values.put("image", queryValues.get("image"));
        values.put("signature", queryValues.get("signature"));
        values.put("send_status", queryValues.get("send_status"));
        values.put("is_list", queryValues.get("is_list"));
        values.put("DEGREE", queryValues.get("DEGREE"));
        values.put("CONTACT_NO", queryValues.get("CONTACT_NO"));
        database.insert("dcr_doctor_master", null, values);
        database.close();
    }

    public void insertDCRVisuals(HashMap<String, String> queryValues) {
        // Records one viewing of a visual by a viewer of any type, with start and end times and a
        // rating. The times and rating are stored as the caller formatted them.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dcr_id", queryValues.get("dcr_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("VIEWER_ID", queryValues.get("VIEWER_ID"));
        values.put("VIEWER_TYPE", queryValues.get("VIEWER_TYPE"));
        values.put("VISUAL_ID", queryValues.get("VISUAL_ID"));
        values.put("START_TIME", queryValues.get("START_TIME"));
        values.put("END_TIME", queryValues.get("END_TIME"));
        values.put("product_id", queryValues.get("product_id"));
        values.put("RATING", queryValues.get("RATING"));
        values.put("remarks", queryValues.get("remarks"));
        values.put("status", queryValues.get("status"));
        database.insert("DCR_VISUAL_TABLE", null, values);
        database.close();
    }

    public void insertDCRCustomer(HashMap<String, String> queryValues) {
        // Opens a customer visit. The payment, bill, receipt and amount columns are stored now and
        // can be overwritten later by customerOut, which matches on dcr_id, emp_id and
        // customer_id.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dcr_id", queryValues.get("dcr_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("customer_name", queryValues.get("customer_name"));
        values.put("customer_id", queryValues.get("customer_id"));
        values.put("station_id", queryValues.get("station_id"));
        values.put("station_name", queryValues.get("station_name"));
        values.put("remarks", queryValues.get("remarks"));
        values.put("customer_type", queryValues.get("customer_type"));
        values.put("in_time", queryValues.get("in_time"));
        values.put("out_time", queryValues.get("out_time"));
        values.put("call_type", queryValues.get("call_type"));
        values.put("payment_type", queryValues.get("payment_type"));
        values.put("job_details", queryValues.get("job_details"));
        values.put("bill_no", queryValues.get("bill_no"));
        values.put("receipt_no", queryValues.get("receipt_no"));
        values.put("rent_amount", queryValues.get("rent_amount"));
        values.put("sale_amount", queryValues.get("sale_amount"));
        values.put("paid_amount", queryValues.get("paid_amount"));
        values.put("image", queryValues.get("image"));
        values.put("signature", queryValues.get("signature"));
        values.put("send_status", queryValues.get("send_status"));
        values.put("is_list", queryValues.get("is_list"));
        database.insert("customer_visit_master", null, values);
        database.close();
    }

    public void insertDCRVendor(HashMap<String, String> queryValues) {
        // Opens a vendor visit. vendorOut later matches on dcr_id, emp_id and vendor_id and,
        // unlike the doctor and customer versions, only overwrites out_time, signature and image
        // when new values are supplied.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dcr_id", queryValues.get("dcr_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("vendor_name", queryValues.get("vendor_name"));
        values.put("vendor_id", queryValues.get("vendor_id"));
        values.put("station_id", queryValues.get("station_id"));
        values.put("station_name", queryValues.get("station_name"));
        values.put("vendor_person", queryValues.get("vendor_person"));
        values.put("vendor_no", queryValues.get("vendor_no"));
        values.put("vendor_type", queryValues.get("vendor_type"));
        values.put("remarks", queryValues.get("remarks"));
        values.put("in_time", queryValues.get("in_time"));
        values.put("out_time", queryValues.get("out_time"));
        values.put("pob", queryValues.get("pob"));
        values.put("image", queryValues.get("image"));
        values.put("signature", queryValues.get("signature"));
        values.put("send_status", queryValues.get("send_status"));
        values.put("is_list", queryValues.get("is_list"));
        database.insert("dcr_vendor_master", null, values);
        database.close();
    }

    public void insertDCRProduct(HashMap<String, String> queryValues) {
        // One product row per call, tied to the recipient through given_to_id and given_To_type.
        // Note the capital T in that column name, shared with the gift insert; any query that
        // names the column must spell it the same way.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dcr_id", queryValues.get("dcr_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("product_id", queryValues.get("product_id"));
        values.put("product_name", queryValues.get("product_name"));
        values.put("qty", queryValues.get("qty"));
        values.put("pob", queryValues.get("pob"));
        values.put("remarks", queryValues.get("remarks"));
        values.put("given_to_id", queryValues.get("given_to_id"));
        values.put("given_To_type", queryValues.get("given_To_type"));
        values.put("is_detailed", queryValues.get("is_detailed"));
        database.insert("dcr_product_master", null, values);
        database.close();
    }

    public void insertDCRGift(HashMap<String, String> queryValues) {
        // Same recipient pattern as the product insert, but without pob or is_detailed.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dcr_id", queryValues.get("dcr_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("gift_id", queryValues.get("gift_id"));
        values.put("gift_name", queryValues.get("gift_name"));
        values.put("qty", queryValues.get("qty"));
        values.put("remarks", queryValues.get("remarks"));
        values.put("given_to_id", queryValues.get("given_to_id"));
        values.put("given_To_type", queryValues.get("given_To_type"));
        database.insert("dcr_gift_master", null, values);
        database.close();
    }

    public void insertDCRLocation(HashMap<String, String> queryValues) {
        // Writes both the entry and exit coordinates at once. The exit pair is usually still empty
        // at this point; updateLocation fills it later, matching on dcr_id, emp_id, visited_to_id
        // and visited_to_type. Two visits to the same target under one report would both be
        // updated.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dcr_id", queryValues.get("dcr_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("visited_to_id", queryValues.get("visited_to_id"));
        values.put("visited_to_type", queryValues.get("visited_to_type"));
        values.put("in_latitude", queryValues.get("in_latitude"));
        values.put("in_longitude", queryValues.get("in_longitude"));
        values.put("out_latitude", queryValues.get("out_latitude"));
        values.put("out_longitude", queryValues.get("out_longitude"));
        values.put("send_status", queryValues.get("send_status"));
        database.insert("location_master", null, values);
        database.close();
    }

    public void insertDCRMeeting(HashMap<String, String> queryValues) {
        // Stores one meeting under a report, with the person met recorded both by meeting_with and
        // by meeting_with_name.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dcr_id", queryValues.get("dcr_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("meeting_with", queryValues.get("meeting_with"));
        values.put("meeting_with_name", queryValues.get("meeting_with_name"));
        values.put("subject", queryValues.get("subject"));
        values.put("remarks", queryValues.get("remarks"));
        values.put("send_status", queryValues.get("send_status"));
        database.insert("meeting_master", null, values);
        database.close();
    }

    public void insertDailyExpense(HashMap<String, String> queryValues) {
        // Stores one fixed-head expense under a report. expense_id and expense_code are copied
        // from the map, not checked against fix_expense_master.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dcr_id", queryValues.get("dcr_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("expense_id", queryValues.get("expense_id"));
        values.put("expense_code", queryValues.get("expense_code"));
        values.put("expense_amount", queryValues.get("expense_amount"));
        values.put("remarks", queryValues.get("remarks"));
        values.put("send_status", queryValues.get("send_status"));
        database.insert("daily_expense", null, values);
        database.close();
    }

    public void insertDailyTravelExpense(HashMap<String, String> queryValues) {
        // Creates the trip row, usually with only the starting reading. updateDailyTravelExpense
        // later fills in the end values, and it needs this row's id as well as dcr_id and emp_id
        // to find it.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dcr_id", queryValues.get("dcr_id"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("starting_km", queryValues.get("starting_km"));
        values.put("end_km", queryValues.get("end_km"));
        values.put("starting_image", queryValues.get("starting_image"));
        values.put("end_image", queryValues.get("end_image"));
        values.put("total_km", queryValues.get("total_km"));
        values.put("expense_amount", queryValues.get("expense_amount"));
        values.put("remarks", queryValues.get("remarks"));
        values.put("send_status", queryValues.get("send_status"));
        database.insert("travel_expense", null, values);
        database.close();
    }

    public void updateDailyTravelExpense(HashMap<String, String> queryValues) {
        // Only end_km, end_image, total_km, expense_amount and remarks change; starting_km,
        // starting_image and send_status keep their inserted values. total_km is not worked out
        // here from the two readings: the method stores whatever the map holds, for example "30"
        // for a trip from 120 to 150.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("end_km", queryValues.get("end_km"));
        values.put("end_image", queryValues.get("end_image"));
        values.put("total_km", queryValues.get("total_km"));
        values.put("expense_amount", queryValues.get("expense_amount"));
        values.put("remarks", queryValues.get("remarks"));

        Log.i("values", "" + values);

        // All three keys must be present. A missing key binds NULL, which no "= ?" test matches,
        // so no row changes and no error is raised.
        database.update("travel_expense", values, "dcr_id = ? and emp_id = ? and id = ? ",
                new String[]{queryValues.get("dcr_id"), queryValues.get("emp_id"),
                        queryValues.get("id")});
        database.close();
    }

    /*
     * Tour Planing tables
     * */

    public long insertTPMaster(HashMap<String, String> queryValues) {
        // Creates or restores the monthly plan header for an employee, and returns the rowid or -1
        // on failure. The returned id is what tp_original and tp_approved rows carry as tp_id.
        Log.i("insertTPMaster=", "" + queryValues);
        long id = 0;
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("s_month", queryValues.get("s_month"));
        values.put("level", queryValues.get("level"));
        values.put("s_year", queryValues.get("s_year"));
        values.put("approval_status", queryValues.get("approval_status"));
        values.put("send_status", queryValues.get("send_status"));
        // A given id puts the row back under that id; without one SQLite assigns a new rowid.
        values.put("id", queryValues.get("id"));
        id = database.insert("tp_master", null, values);
        database.close();
        Log.i("id", "" + id);
        return id;
    }

    public void insertTPOriginal(HashMap<String, String> queryValues) {
        // Writes one day of the plan as submitted. insertTPApproved writes the same columns to a
        // separate table, so the submitted and approved versions of a day can differ.
        Log.i("insertTPOriginal=", "" + queryValues);
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("s_date", queryValues.get("s_date"));
        values.put("s_month", queryValues.get("s_month"));
        values.put("s_year", queryValues.get("s_year"));
        values.put("s_day", queryValues.get("s_day"));
        values.put("station_name", queryValues.get("station_name"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("j_emp_id", queryValues.get("j_emp_id"));
        values.put("tp_id", queryValues.get("tp_id"));
        values.put("station_id", queryValues.get("station_id"));
        values.put("remarks", queryValues.get("remarks"));
        database.insert("tp_original", null, values);
        database.close();
    }

    public void insertTPApproved(HashMap<String, String> queryValues) {
        // Same column set as the submitted-plan insert, but the target is tp_approved, so the two
        // tables stay independent.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("s_date", queryValues.get("s_date"));
        values.put("s_month", queryValues.get("s_month"));
        values.put("s_year", queryValues.get("s_year"));
        values.put("s_day", queryValues.get("s_day"));
        values.put("station_name", queryValues.get("station_name"));
        values.put("emp_id", queryValues.get("emp_id"));
        values.put("j_emp_id", queryValues.get("j_emp_id"));
        values.put("tp_id", queryValues.get("tp_id"));
        values.put("station_id", queryValues.get("station_id"));
        values.put("remarks", queryValues.get("remarks"));
        database.insert("tp_approved", null, values);
        database.close();
    }

    public void updateTPOriginal(HashMap<String, String> queryValues) {
        // Changes only the station, accompanying employee and remarks of one planned day; the date
        // columns and s_day are left as they were.
        Log.i("updateTPOriginal=", "" + queryValues);
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("station_name", queryValues.get("station_name"));
        values.put("station_id", queryValues.get("station_id"));
        values.put("j_emp_id", queryValues.get("j_emp_id"));
        values.put("remarks", queryValues.get("remarks"));
        // The day is identified by tp_id together with s_date, s_month, s_year and emp_id. Every
        // one of the five must match, so a wrong month or year in the map silently updates
        // nothing.
        database.update("tp_original", values, "tp_id = ? and "
                        + "s_date = ? and s_month = ? and "
                        + "s_year = ? and emp_id = ?",
                new String[]{queryValues.get("tp_id"), queryValues.get("s_date"),
                        queryValues.get("s_month"), queryValues.get("s_year"),
                        queryValues.get("emp_id")});
        database.close();
    }

    public void updateTPStatus(HashMap<String, String> queryValues) {
        // Sets only approval_status on the plan header, leaving send_status and level as they
        // were.
        Log.i("updateTPOriginal=", "" + queryValues);
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("approval_status", queryValues.get("approval_status"));
        // The row is found by its id plus month, year and employee. Any mismatch among them leaves
        // the status unchanged without an error.
        database.update("tp_master", values, "id = ? and "
                        + "s_month = ? and s_year = ? and "
                        + "emp_id = ?",
                new String[]{queryValues.get("id"), queryValues.get("s_month"),
                        queryValues.get("s_year"), queryValues.get("emp_id")});
        database.close();
    }

    public void insertMonthlyExpenseMaster(HashMap<String, String> queryValues) {
        // The header stores only month, year and status, with no employee column, so it does not
        // distinguish rows by employee.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("s_month", queryValues.get("s_month"));
        values.put("s_year", queryValues.get("s_year"));
        values.put("approval_status", queryValues.get("approval_status"));
        database.insert("expense_master", null, values);
        database.close();
    }

    public void insertMonthlyExpenseOriginal(HashMap<String, String> queryValues) {
        // Stores the month's totals as submitted. The method does not check that total_expense
        // equals the sum of fare, da, fix and variable; each value is taken as given.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("expense_id", queryValues.get("expense_id"));
        values.put("total_fare", queryValues.get("total_fare"));
        values.put("total_da", queryValues.get("total_da"));
        values.put("total_fix", queryValues.get("total_fix"));
        values.put("total_variable", queryValues.get("total_variable"));
        values.put("total_expense", queryValues.get("total_expense"));
        database.insert("expense_original", null, values);
        database.close();
    }

    public void insertMonthlyExpenseApproved(HashMap<String, String> queryValues) {
        // Same totals as the submitted record, written to expense_approved instead.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("expense_id", queryValues.get("expense_id"));
        values.put("total_fare", queryValues.get("total_fare"));
        values.put("total_da", queryValues.get("total_da"));
        values.put("total_fix", queryValues.get("total_fix"));
        values.put("total_variable", queryValues.get("total_variable"));
        values.put("total_expense", queryValues.get("total_expense"));
        database.insert("expense_approved", null, values);
        database.close();
    }

    public void deleteData(String table_name) {
        // Removes every row but keeps the table. The name is joined into the SQL text rather than
        // bound, so it must be a real table name.
        SQLiteDatabase database = controller.getWritableDatabase();
        String deleteQuery = "DELETE FROM  " + table_name;
        database.execSQL(deleteQuery);
        database.close();
    }

    public void deleteData(String table_name, String id_column_name, String id) {
        // The column name is concatenated and only the value is bound. A null id binds SQL NULL,
        // which "= ?" never matches, so nothing is deleted.
        SQLiteDatabase database = controller.getWritableDatabase();
        String deleteQuery = "DELETE FROM  " + table_name + " where " + id_column_name + "= ?";
        database.execSQL(deleteQuery, new Object[]{id});
        database.close();
    }

    public void deleteData(String table_name, Map<String, String> conditions) {
        // Builds an AND-joined WHERE clause from the map, so the map must hold at least one entry.
        // With none, the statement ends in "where" and cannot run.
        SQLiteDatabase database = controller.getWritableDatabase();
        String deleteQuery = "DELETE FROM  " + table_name + " where ";
        List<String> args = new ArrayList<>();
        int count = 0;
        // count serves only to spot the first entry, which gets no "and". Each value is added to
        // args in the same pass, keeping placeholders and arguments in the map's iteration order.
        // For example, {dcr_id=5, emp_id=E1} gives "dcr_id= ? and emp_id= ?" with args [5, E1].
        for (Map.Entry<String, String> m : conditions.entrySet()) {
            if (count == 0) {
                deleteQuery = deleteQuery + m.getKey() + "= ?";
                count++;
            } else {
                deleteQuery = deleteQuery + " and " + m.getKey() + "= ?";
            }
            args.add(m.getValue());
        }
        Log.i("deleteData()", deleteQuery);
        database.execSQL(deleteQuery, args.toArray());
        database.close();
    }

    public void doctorOut(HashMap<String, String> queryValues) {
        // Closes a doctor visit by writing its outcome. All six columns are written
        // unconditionally, so a key absent from the map replaces the stored value with NULL (for
        // instance an image taken at check-in).
        Log.i("doctorOut=", "" + queryValues);
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("remarks", queryValues.get("remarks"));
        values.put("out_time", queryValues.get("out_time"));
        values.put("call_type", queryValues.get("call_type"));
        values.put("next_visit", queryValues.get("next_visit"));
        values.put("signature", queryValues.get("signature"));
        values.put("image", queryValues.get("image"));
        // dcr_id, emp_id and doctor_id select the visit. If the same doctor was entered twice
        // under one report, both rows receive these values.
        database.update("dcr_doctor_master", values, "dcr_id = ? and "
                        + "emp_id = ? and doctor_id = ? ",
                new String[]{queryValues.get("dcr_id"), queryValues.get("emp_id"),
                        queryValues.get("doctor_id")});
        database.close();
    }

    public void customerOut(HashMap<String, String> queryValues) {
        // Closes a customer visit. Like doctorOut, it writes every listed column, so missing keys
        // overwrite stored values with NULL; it leaves in_time, signature and image unchanged.
        Log.i("customerOut=", "" + queryValues);
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("remarks", queryValues.get("remarks"));
        values.put("out_time", queryValues.get("out_time"));
        values.put("payment_type", queryValues.get("payment_type"));
        values.put("job_details", queryValues.get("job_details"));
        values.put("bill_no", queryValues.get("bill_no"));
        values.put("receipt_no", queryValues.get("receipt_no"));
        values.put("rent_amount", queryValues.get("rent_amount"));
        values.put("sale_amount", queryValues.get("sale_amount"));
        values.put("paid_amount", queryValues.get("paid_amount"));
        database.update("customer_visit_master", values, "dcr_id = ? and "
                        + "emp_id = ? and customer_id = ? ",
                new String[]{queryValues.get("dcr_id"), queryValues.get("emp_id"),
                        queryValues.get("customer_id")});
        database.close();
    }

    public void vendorOut(HashMap<String, String> queryValues) {
        Log.i("vendorOut=", "" + queryValues);
        // Closes a vendor visit. remarks and pob are always written, but the other three columns
        // are written only when the map supplies a value.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("remarks", queryValues.get("remarks"));
        // out_time is skipped only when the key is absent or null. An empty string is still
        // written.
        if (queryValues.get("out_time") != null)
            values.put("out_time", queryValues.get("out_time"));
        values.put("pob", queryValues.get("pob"));
        // signature and image are skipped both when null and when empty, so a blank capture keeps
        // whatever was stored at check-in.
        if (queryValues.get("signature") != null
                && !"".equals(queryValues.get("signature")))
            values.put("signature", queryValues.get("signature"));
        if (queryValues.get("image") != null
                && !"".equals(queryValues.get("image")))
            values.put("image", queryValues.get("image"));
        database.update("dcr_vendor_master", values, "dcr_id = ? and "
                        + "emp_id = ? and vendor_id = ? ",
                new String[]{queryValues.get("dcr_id"), queryValues.get("emp_id"),
                        queryValues.get("vendor_id")});
        database.close();
    }

    public void updateLocation(HashMap<String, String> queryValues) {
        Log.i("updateLocation=", "" + queryValues);
        // Records where the visit ended and its send status; the entry coordinates written at
        // insert are left as they are.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("out_latitude", queryValues.get("out_latitude"));
        values.put("out_longitude", queryValues.get("out_longitude"));
        values.put("send_status", queryValues.get("send_status"));
        database.update("location_master", values, "dcr_id = ? and "
                        + "emp_id = ? and visited_to_id = ? "
                        + " and visited_to_type = ? ",
                new String[]{queryValues.get("dcr_id"), queryValues.get("emp_id"),
                        queryValues.get("visited_to_id"),
                        queryValues.get("visited_to_type")});
        database.close();
    }

    public void updateWorkWith(HashMap<String, String> queryValues) {
        Log.i("updateWorkWith=", "" + queryValues);
        // Changes only the accompanying-employee field of a doctor visit, matched the same way as
        // doctorOut.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("work_with_id", queryValues.get("work_with_id"));
        database.update("dcr_doctor_master", values, "dcr_id = ? and "
                        + "emp_id = ? and doctor_id = ?",
                new String[]{queryValues.get("dcr_id"), queryValues.get("emp_id"),
                        queryValues.get("doctor_id")});
        database.close();
    }

    public void updateDCRSendStatus(HashMap<String, String> queryValues) {
        Log.i("updateDCRSendStatus=", "" + queryValues);
        // Only send_status changes. The row is matched on dcr_id and emp_id, so dcr_master must
        // hold a dcr_id column beside the header fields written at insert.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("send_status", queryValues.get("send_status"));
        database.update("dcr_master", values, "dcr_id = ? and "
                        + "emp_id = ?",
                new String[]{queryValues.get("dcr_id"), queryValues.get("emp_id")});
        database.close();
    }

    public void updatePin(String pin) {
        // Targets the profile whose emp_id equals Info.USER_ID, so that value must be set before
        // the call. With it unset (null) the argument binds NULL and no row matches.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pin", pin);
        database.update("user_master", values, "emp_id = ?",
                new String[] {Info.USER_ID});
        database.close();
    }

    public void insertVisualMaster(HashMap<String, String> queryValues) {
        // Stores one visual's header, with its DOWNLOAD_STATUS recorded as the caller passed it.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VISUAL_ID", queryValues.get("VISUAL_ID"));
        values.put("product_id", queryValues.get("product_id"));
        values.put("product_name", queryValues.get("product_name"));
        values.put("VISUAL_TITLE", queryValues.get("VISUAL_TITLE"));
        values.put("DOWNLOAD_STATUS", queryValues.get("DOWNLOAD_STATUS"));
        database.insert("VISUAL_MASTER_TABLE", null, values);
        database.close();
    }

    public void insertVisualSlides(HashMap<String, String> queryValues) {
        // Stores one slide file of a visual. SLIDE_NO is kept as given, and the method itself does
        // nothing to keep the slides of one visual in order.
        SQLiteDatabase database = controller.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VISUAL_ID", queryValues.get("VISUAL_ID"));
        values.put("FILE_NAME", queryValues.get("FILE_NAME"));
        values.put("FILE_TYPE", queryValues.get("FILE_TYPE"));
        values.put("SLIDE_NO", queryValues.get("SLIDE_NO"));
        values.put("FILE_SIZE", queryValues.get("FILE_SIZE"));
        database.insert("VISUAL_SLIDE_TABLE", null, values);
        database.close();
    }

    public void insertOpeningStock(HashMap<String, String> queryValues) {
        // Unlike most methods here, the work is wrapped so the database is closed in finally even
        // if something throws. Exceptions are logged and not rethrown, so the caller cannot tell
        // whether the row was written.
        SQLiteDatabase database = null;
        try {
            database = controller.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("s_date", queryValues.get("s_date"));
            values.put("dcr_id", queryValues.get("dcr_id"));
            values.put("emp_id", queryValues.get("emp_id"));
            values.put("party_id", queryValues.get("party_id"));
            values.put("product_id", queryValues.get("product_id"));
            values.put("product_name", queryValues.get("product_name"));
            values.put("qty", queryValues.get("qty"));
            values.put("RATE", queryValues.get("RATE"));
            values.put("SPL_RATE", queryValues.get("SPL_RATE"));
            values.put("qty", queryValues.get("qty"));
            values.put("CLOSING_STOCK", queryValues.get("CLOSING_STOCK"));
            Log.d("insertOpeningStock ", values.toString());

            // A failed insert returns -1 rather than throwing, so the catch below only sees errors
            // thrown before or by the insert call itself.
            database.insert("OPENING_STOCK_TABLE", null, values);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage(), e.toString());
        } finally {
            // database stays null when getWritableDatabase() itself throws, and this check keeps
            // close() from being called on it.
            if (database != null) {
                database.close();
            }
        }
    }

    public void updateClosing(HashMap<String, String> queryValues) {
        // Overwrites the closing stock for a product at a party. Like insertOpeningStock, it logs
        // exceptions instead of passing them on, and closes the database in finally.
        SQLiteDatabase database = null;
        try {
            database = controller.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("CLOSING_STOCK", queryValues.get("CLOSING_STOCK"));
            Log.d("updateClosing ()--> ", values.toString());
            // The match uses only product_id and party_id, not s_date or dcr_id. Every stored row
            // for that pair, from any day, takes the new CLOSING_STOCK.
            database.update("OPENING_STOCK_TABLE", values, "product_id = ? and "
                            + "party_id = ?",
                    new String[]{queryValues.get("product_id"), queryValues.get("party_id")});

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage(), e.toString());
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

}
