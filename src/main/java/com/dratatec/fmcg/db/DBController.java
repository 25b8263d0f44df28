/*
 * Defines the app's local SQLite schema and lets callers empty a table. SQLiteOpenHelper calls
 * onCreate the first time a connection is opened on a device without this database file. It calls
 * onUpgrade when the version passed to the constructor is higher than the stored one. onUpgrade
 * drops every table and then calls onCreate, so an upgrade rebuilds the same schema with no rows.
 * deleteData opens its own writable connection, which runs that create-or-upgrade check first,
 * then clears one table and closes the connection. No foreign keys are declared, so tables relate
 * only through shared id columns such as dcr_id and emp_id, which callers must keep consistent
 * themselves.
 */
package com.dratatec.fmcg.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBController extends SQLiteOpenHelper {
	private static final String LOGCAT = null;

	/**
	 * Name of the database file in the app's private storage; every instance built with this name
	 * works on the same tables, and a different name would start from a fresh, empty file while
	 * the old one stays on disk.
	 */
	private static final String DATABASE_NAME = "optBeta21";
	public DBController(Context applicationcontext) {
		// The schema version is 1; raising this number is the only way onUpgrade gets triggered,
		// and that wipes all local data. Constructing the helper does not open the file; it is
		// created on the first getWritableDatabase or getReadableDatabase call.
		super(applicationcontext, DATABASE_NAME, null, 1);
		Log.d(LOGCAT, "Created");
	}
	/**
	 * Runs once per fresh database file, inside the transaction SQLiteOpenHelper opens around it,
	 * so if any statement below throws, none of the tables are kept and the next open tries the
	 * creation again.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		// Key columns with no declared type (user_master, station_master and the other masters
		// like it) give the id no type affinity, so a value keeps the type it was inserted with:
		// the text '5' and the integer 5 count as different keys. INTEGER PRIMARY KEY tables
		// instead alias the rowid and get a new id when a row is inserted with a null id.
		String query_user_master="CREATE TABLE user_master ( emp_id PRIMARY KEY,user_name TEXT,emp_name TEXT,desg TEXT,level INTEGER,hq TEXT,state TEXT,hq_id TEXT,state_id TEXT,doj TEXT,mobile TEXT,image_name TEXT,email TEXT,dob TEXT,pin INTEGER)";
		String query_station_master="CREATE TABLE station_master ( station_id PRIMARY KEY,station_name TEXT,station_type TEXT,station_code TEXT,j_emp_id TEXT,emp_id TEXT)";
		String query_doctor_master="CREATE TABLE doctor_master ( doctor_id  PRIMARY KEY,doctor_name TEXT,doctor_speciality TEXT,doctor_code TEXT,station_id TEXT,station_name TEXT,j_emp_id TEXT,emp_id TEXT)";
		String query_team_master="CREATE TABLE team_master ( id INTEGER PRIMARY KEY,emp_id TEXT,emp_name TEXT,desg TEXT,level INTEGER,hq TEXT,state TEXT,hq_id TEXT,state_id TEXT,mobile TEXT,temp_name TEXT)";
		String query_vendor_master="CREATE TABLE vendor_master ( vendor_id  PRIMARY KEY,vendor_name TEXT,vendor_type TEXT,vendor_code TEXT,station_id TEXT,station_name TEXT,j_emp_id TEXT,emp_id TEXT)";
		String query_product_master="CREATE TABLE product_master ( product_id PRIMARY KEY,product_name TEXT,net_rate TEXT,product_code TEXT,product_pack TEXT)";
		String query_gift_master="CREATE TABLE gift_master ( gift_id PRIMARY KEY,gift_name TEXT,gift_code TEXT)";
		String query_fix_expense_master="CREATE TABLE fix_expense_master ( expense_id PRIMARY KEY,expense_name TEXT,expense_code TEXT)";
		// dcr_master keys its rows by an integer dcr_id, while the dcr_* child tables,
		// daily_expense, meeting_master and the location tables hold dcr_id as TEXT. Those columns
		// store an inserted 12 as '12', and comparing them with dcr_master.dcr_id still matches
		// because SQLite applies numeric affinity to the text side.
		String query_dcr_master="CREATE TABLE dcr_master ( dcr_id INTEGER PRIMARY KEY,dcr_date TEXT,day_type TEXT,emp_id TEXT,remarks TEXT,starting_point TEXT,end_point TEXT,submit_date TEXT,send_status INTEGER)";
		String query_dcr_station_master="CREATE TABLE dcr_station_master ( id INTEGER PRIMARY KEY,dcr_id TEXT,emp_id TEXT,station_id TEXT,station_name TEXT)";
		String query_dcr_doctor_master="CREATE TABLE dcr_doctor_master ( id INTEGER PRIMARY KEY,dcr_id TEXT,emp_id TEXT,doctor_name TEXT,doctor_id TEXT,station_id TEXT,station_name TEXT,remarks TEXT,doctor_speciality TEXT,in_time TEXT,out_time TEXT,call_type TEXT,work_with_id TEXT,next_visit TEXT,image TEXT,signature TEXT,send_status INTEGER,is_list INTEGER,DEGREE TEXT,CONTACT_NO TEXT)";
		String query_dcr_vendor_master="CREATE TABLE dcr_vendor_master ( id INTEGER PRIMARY KEY,dcr_id TEXT,emp_id TEXT,vendor_name TEXT,vendor_id TEXT,station_id TEXT,station_name TEXT,vendor_person TEXT,vendor_no TEXT,vendor_type TEXT,remarks TEXT,in_time TEXT,out_time TEXT,pob TEXT,image TEXT,signature TEXT,send_status INTEGER,is_list INTEGER)";
		// A product row points to its recipient through the pair given_to_id and given_To_type,
		// not a single key, so both columns are needed to find the recipient; dcr_gift_master uses
		// the same pair.
		String query_dcr_product_master="CREATE TABLE dcr_product_master ( id INTEGER PRIMARY KEY,dcr_id TEXT,emp_id TEXT,product_id TEXT,product_name TEXT,qty TEXT,pob TEXT,remarks TEXT,given_to_id TEXT,given_To_type INTEGER,is_detailed TEXT)";
		String query_dcr_gift_master="CREATE TABLE dcr_gift_master ( id INTEGER PRIMARY KEY,dcr_id TEXT,emp_id TEXT,gift_id TEXT,gift_name TEXT,qty TEXT,remarks TEXT,given_to_id TEXT,given_To_type INTEGER)";
		String query_daily_expense_master="CREATE TABLE daily_expense ( id INTEGER PRIMARY KEY,dcr_id TEXT,emp_id TEXT,expense_id TEXT,expense_code INTEGER,expense_amount TEXT,remarks TEXT,send_status INTEGER)";
		String query_meeting_master="CREATE TABLE meeting_master ( id INTEGER PRIMARY KEY,dcr_id TEXT,emp_id TEXT,meeting_with TEXT,meeting_with_name TEXT,subject INTEGER,remarks TEXT,send_status INTEGER)";
		String query_location_master="CREATE TABLE location_master ( id INTEGER PRIMARY KEY,dcr_id TEXT,emp_id TEXT,visited_to_id TEXT,visited_to_type INTEGER,in_latitude TEXT,in_longitude TEXT,out_latitude TEXT,out_longitude TEXT,send_status INTEGER)";

		String query_tp_master="CREATE TABLE tp_master ( id INTEGER PRIMARY KEY,emp_id TEXT,s_month TEXT,level TEXT,s_year TEXT,approval_status INTEGER,send_status INTEGER)";
		// tp_original and tp_approved have the same column layout, as do expense_original and
		// expense_approved, so a row can be copied between the tables of each pair column for
		// column.
		String query_tp_original="CREATE TABLE tp_original ( id INTEGER PRIMARY KEY,s_date INTEGER,s_month TEXT,s_year TEXT,s_day TEXT,station_name TEXT,emp_id TEXT,j_emp_id TEXT,tp_id TEXT,station_id TEXT,remarks TEXT)";
		String query_tp_approved="CREATE TABLE tp_approved ( id INTEGER PRIMARY KEY,s_date INTEGER,s_month TEXT,s_year TEXT,s_day TEXT,station_name TEXT,emp_id TEXT,j_emp_id TEXT,tp_id TEXT,station_id TEXT,remarks TEXT)";
		
		String query_expense_master="CREATE TABLE expense_master ( id INTEGER PRIMARY KEY,s_month TEXT,s_year TEXT,approval_status INTEGER)";
		String query_expense_original="CREATE TABLE expense_original ( id INTEGER PRIMARY KEY,expense_id TEXT,total_fare TEXT,total_da TEXT,total_fix TEXT,total_variable TEXT,total_expense TEXT)";
		String query_expense_approved="CREATE TABLE expense_approved ( id INTEGER PRIMARY KEY,expense_id TEXT,total_fare TEXT,total_da TEXT,total_fix TEXT,total_variable TEXT,total_expense TEXT)";
		

		String query_customer_master="CREATE TABLE customer_master ( customer_id  PRIMARY KEY,customer_name TEXT,customer_type TEXT,customer_code TEXT,station_id TEXT,station_name TEXT,j_emp_id TEXT,emp_id TEXT)";
		String query_customer_visit_master="CREATE TABLE customer_visit_master ( id INTEGER PRIMARY KEY,dcr_id TEXT,emp_id TEXT,customer_name TEXT,customer_id TEXT,station_id TEXT,station_name TEXT,remarks TEXT,customer_type TEXT,in_time TEXT,out_time TEXT,call_type TEXT,payment_type TEXT,job_details TEXT,bill_no TEXT,receipt_no TEXT,rent_amount TEXT,sale_amount TEXT,paid_amount TEXT,image TEXT,signature TEXT,send_status INTEGER,is_list INTEGER)";
		
		// message_master is the only table keyed by a TEXT column, so an id inserted as a number
		// is stored in its text form.
		String query_message_master="CREATE TABLE message_master ( id TEXT PRIMARY KEY,message_text TEXT,display_up_to TEXT,status TEXT)";
		String query_setting_master="CREATE TABLE setting_master ( id INTEGER PRIMARY KEY,setting_name TEXT,is_editable TEXT,status TEXT)";
		String query_notification_master="CREATE TABLE notification_master ( id INTEGER PRIMARY KEY,heading TEXT,msg TEXT,icon TEXT,s_date TEXT,s_time TEXT,status TEXT)";
		String query_location_table="CREATE TABLE LOCATION_TABLE ( LOCATION_ID INTEGER PRIMARY KEY,LATITUDE TEXT,LONGITUDE TEXT,emp_id TEXT,s_date TEXT,s_time TEXT)";
		String query_location_update_table="CREATE TABLE LOCATION_UPDATE ( LOCATION_ID INTEGER PRIMARY KEY,LATITUDE TEXT,LONGITUDE TEXT,visited_to_id TEXT,visited_to_type INTEGER,emp_id TEXT,s_date TEXT,dcr_id TEXT,s_time TEXT)";
		String query_travel_expense_master="CREATE TABLE travel_expense ( id INTEGER PRIMARY KEY,dcr_id TEXT,emp_id TEXT,starting_km INTEGER,end_km INTEGER,starting_image TEXT,end_image TEXT,total_km INTEGER,expense_amount TEXT,remarks TEXT,send_status INTEGER)";

		// VISUAL_MASTER_TABLE declares no primary key, so repeated inserts of the same VISUAL_ID
		// all stay; callers must check or delete first to avoid duplicate rows.
		String query_VISUAL_MASTER_TABLE="CREATE TABLE VISUAL_MASTER_TABLE ( VISUAL_ID TEXT,product_id TEXT,product_name TEXT,VISUAL_TITLE TEXT,DOWNLOAD_STATUS INTEGER )";
		String query_VISUAL_SLIDE_TABLE="CREATE TABLE VISUAL_SLIDE_TABLE ( VISUAL_ID INTEGER PRIMARY KEY,FILE_NAME TEXT,FILE_TYPE TEXT,SLIDE_NO INTEGER,FILE_SIZE TEXT)";
		String query_DCR_VISUAL_TABLE="CREATE TABLE DCR_VISUAL_TABLE ( id INTEGER PRIMARY KEY,dcr_id TEXT,emp_id TEXT,VIEWER_ID TEXT,VIEWER_TYPE TEXT,VISUAL_ID TEXT,START_TIME TEXT,END_TIME TEXT,product_id TEXT,RATING TEXT,remarks TEXT,status INTEGER )";

		String query_party_retailer_mapping="CREATE TABLE party_retailer_mapping ( id INTEGER PRIMARY KEY,party_id TEXT,retailer_id TEXT)";
		String query_dcr_working_party="CREATE TABLE dcr_working_party ( id INTEGER PRIMARY KEY,dcr_id TEXT,party_id TEXT)";
		String query_DCR_OPENING_STOCK="CREATE TABLE OPENING_STOCK_TABLE ( id INTEGER PRIMARY KEY,s_date TEXT,dcr_id TEXT,emp_id TEXT,party_id TEXT,product_id TEXT,product_name TEXT,qty TEXT,RATE TEXT,SPL_RATE TEXT,CLOSING_STOCK INTEGER )";

		
		// Since no table references another, the execution order below does not matter to SQLite,
		// but onUpgrade relies on this list matching its own drop list one for one.
		database.execSQL(query_user_master);
		database.execSQL(query_station_master);
		database.execSQL(query_doctor_master);
		database.execSQL(query_team_master);
		database.execSQL(query_vendor_master);
		database.execSQL(query_product_master);
		database.execSQL(query_gift_master);
		database.execSQL(query_fix_expense_master);
		
		database.execSQL(query_dcr_master);
		database.execSQL(query_dcr_station_master);
		database.execSQL(query_dcr_doctor_master);
		database.execSQL(query_dcr_vendor_master);
		database.execSQL(query_dcr_product_master);
		database.execSQL(query_dcr_gift_master);
		database.execSQL(query_daily_expense_master);
		database.execSQL(query_meeting_master);
		database.execSQL(query_location_master);

		database.execSQL(query_tp_master);
		database.execSQL(query_tp_original);
		database.execSQL(query_tp_approved);
		
		database.execSQL(query_expense_master);
		database.execSQL(query_expense_original);
		database.execSQL(query_expense_approved);
		
		database.execSQL(query_customer_master);
		database.execSQL(query_customer_visit_master);

		database.execSQL(query_message_master);
		database.execSQL(query_setting_master);
		database.execSQL(query_notification_master);
		database.execSQL(query_location_table);
		
		database.execSQL(query_location_update_table);
		database.execSQL(query_travel_expense_master);

		database.execSQL(query_VISUAL_MASTER_TABLE);
		database.execSQL(query_VISUAL_SLIDE_TABLE);
		database.execSQL(query_DCR_VISUAL_TABLE);

		database.execSQL(query_party_retailer_mapping);
		database.execSQL(query_dcr_working_party);
		database.execSQL(query_DCR_OPENING_STOCK);
		
		Log.d(LOGCAT, "Created");
	}
	@Override
	public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
		String query_user_master_drop="DROP TABLE IF EXISTS user_master";
		String query_station_master_drop="DROP TABLE IF EXISTS station_master";
		String query_doctor_master_drop="DROP TABLE IF EXISTS doctor_master";
		String query_team_master_drop="DROP TABLE IF EXISTS team_master";
		String query_vendor_master_drop="DROP TABLE IF EXISTS vendor_master";
		String query_product_master_drop="DROP TABLE IF EXISTS product_master";
		String query_gift_master_drop="DROP TABLE IF EXISTS gift_master";
		String query_fix_expense_master_drop="DROP TABLE IF EXISTS fix_expense_master";
		String query_dcr_master_drop="DROP TABLE IF EXISTS dcr_master";
		String query_dcr_station_master_drop="DROP TABLE IF EXISTS dcr_station_master";
		String query_dcr_doctor_master_drop="DROP TABLE IF EXISTS dcr_doctor_master";
		String query_dcr_vendor_master_drop="DROP TABLE IF EXISTS dcr_vendor_master";
		String query_dcr_product_master_drop="DROP TABLE IF EXISTS dcr_product_master";
		String query_dcr_gift_master_drop="DROP TABLE IF EXISTS dcr_gift_master";
		String query_daily_expense_master_drop="DROP TABLE IF EXISTS daily_expense";
		String query_meeting_master_drop="DROP TABLE IF EXISTS meeting_master";
		String query_location_master_drop="DROP TABLE IF EXISTS location_master";

		String query_tp_master_drop="DROP TABLE IF EXISTS tp_master";
		String query_tp_original_drop="DROP TABLE IF EXISTS tp_original";
		String query_tp_approved_drop="DROP TABLE IF EXISTS tp_approved";
		
		String query_expense_master_drop="DROP TABLE IF EXISTS expense_master";
		String query_expense_original_drop="DROP TABLE IF EXISTS expense_original";
		String query_expense_approved_drop="DROP TABLE IF EXISTS expense_approved";
		
		String query_customer_master_drop="DROP TABLE IF EXISTS customer_master";
		String query_customer_visit_master_drop="DROP TABLE IF EXISTS customer_visit_master";
		
		String query_message_master_drop="DROP TABLE IF EXISTS message_master";
		String query_setting_master_drop="DROP TABLE IF EXISTS setting_master";
		String query_notification_master_drop="DROP TABLE IF EXISTS notification_master";
		String query_location_table_drop="DROP TABLE IF EXISTS LOCATION_TABLE";
		String query_location_update_table_drop="DROP TABLE IF EXISTS LOCATION_UPDATE";
		String query_travel_expense_master_drop="DROP TABLE IF EXISTS travel_expense";
		
		String query_VISUAL_MASTER_TABLE_DROP="DROP TABLE IF EXISTS VISUAL_MASTER_TABLE";
		String query_VISUAL_SLIDE_TABLE_DROP="DROP TABLE IF EXISTS VISUAL_SLIDE_TABLE";
		String query_DCR_VISUAL_TABLE_DROP="DROP TABLE IF EXISTS DCR_VISUAL_TABLE";

		String query_party_retailer_mapping_drop="DROP TABLE IF EXISTS party_retailer_mapping";
		String query_DCR_WORKING_PARTY_drop="DROP TABLE IF EXISTS dcr_working_party";
		String query_OPENING_STOCK_TABLE_drop="DROP TABLE IF EXISTS OPENING_STOCK_TABLE";
		
		database.execSQL(query_user_master_drop);
		database.execSQL(query_station_master_drop);
		database.execSQL(query_doctor_master_drop);
		database.execSQL(query_team_master_drop);
		database.execSQL(query_vendor_master_drop);
		database.execSQL(query_product_master_drop);
		database.execSQL(query_gift_master_drop);
		database.execSQL(query_fix_expense_master_drop);

		database.execSQL(query_dcr_master_drop);
		database.execSQL(query_dcr_station_master_drop);
		database.execSQL(query_dcr_doctor_master_drop);
		database.execSQL(query_dcr_vendor_master_drop);
		database.execSQL(query_dcr_product_master_drop);
		database.execSQL(query_dcr_gift_master_drop);
		database.execSQL(query_daily_expense_master_drop);
		database.execSQL(query_meeting_master_drop);
		database.execSQL(query_location_master_drop);

		database.execSQL(query_tp_master_drop);
		database.execSQL(query_tp_original_drop);
		database.execSQL(query_tp_approved_drop);

		database.execSQL(query_expense_master_drop);
		database.execSQL(query_expense_original_drop);
		database.execSQL(query_expense_approved_drop);
		
		database.execSQL(query_customer_master_drop);
		database.execSQL(query_customer_visit_master_drop);
		
		database.execSQL(query_message_master_drop);
		database.execSQL(query_setting_master_drop);
		database.execSQL(query_notification_master_drop);
		database.execSQL(query_location_table_drop);
		database.execSQL(query_location_update_table_drop);
		database.execSQL(query_travel_expense_master_drop);
		
		database.execSQL(query_VISUAL_MASTER_TABLE_DROP);
		database.execSQL(query_VISUAL_SLIDE_TABLE_DROP);
		database.execSQL(query_DCR_VISUAL_TABLE_DROP);
		
		database.execSQL(query_party_retailer_mapping_drop);
		database.execSQL(query_DCR_WORKING_PARTY_drop);
		database.execSQL(query_OPENING_STOCK_TABLE_drop);

		// Recreates the full schema within the same upgrade transaction, so if creation throws,
		// the drops are rolled back and the stored version stays at its old value.
		onCreate(database);
	}

	/**
	 * Removes every row from the named table but keeps the table itself. The name is joined
	 * straight into the SQL, so it must be one of the table names from onCreate; an unknown name
	 * makes execSQL throw SQLiteException. None of the INTEGER PRIMARY KEY tables uses
	 * AUTOINCREMENT, so ids start over: after clearing dcr_master, the next row inserted with a
	 * null id gets dcr_id 1.
	 */
	public void deleteData(String table_name) {
		// Getting a writable connection can first run onCreate or onUpgrade if the file is missing
		// or its version is older.
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM  " + table_name;
		database.execSQL(deleteQuery);
		// The connection is closed after this single statement, so a later caller must open a new
		// one to use the database again.
		database.close();
	}

}
