/*
 * Holds the SQL CREATE TABLE statements for the app's local database as package-private string
 * constants, so only classes in com.dratatec.fmcg.db can read them. Nothing here runs the
 * statements. They cover master lists, tour plans, daily call reports keyed by dcr_id, location
 * tracking, visuals, messages, settings and expenses.
 */
package com.dratatec.fmcg.db;

public class DBTableList {
	/**
	 * The key emp_id has no declared type, unlike the INTEGER PRIMARY KEY ids used by most tables
	 * below. Only one row can exist per emp_id.
	 */
	static final String CREATE_USER_TABLE = "CREATE TABLE user_master ( emp_id PRIMARY KEY,user_name TEXT,emp_name TEXT,desg TEXT,level INTEGER,hq TEXT,state TEXT,hq_id TEXT,state_id TEXT," +
	"doj TEXT,mobile TEXT,image_name TEXT,email TEXT,dob TEXT,pin INTEGER)";
	
	/**
	 * Station, vendor, doctor and customer masters end with the same station_id, station_name,
	 * j_emp_id and emp_id columns. The station name is stored again on each row beside its id.
	 */
	static final String CREATE_STATION_TABLE = "CREATE TABLE station_master ( station_id PRIMARY KEY,station_name TEXT,station_type TEXT,station_code TEXT,j_emp_id TEXT,emp_id TEXT)";
	static final String CREATE_VENDOR_TABLE = "CREATE TABLE vendor_master ( vendor_id  PRIMARY KEY,vendor_name TEXT,vendor_type TEXT,vendor_code TEXT,station_id TEXT,station_name TEXT,j_emp_id TEXT,emp_id TEXT)";
	static final String CREATE_DOCTOR_TABLE = "CREATE TABLE doctor_master ( doctor_id  PRIMARY KEY,doctor_name TEXT,doctor_speciality TEXT,doctor_code TEXT,station_id TEXT,station_name TEXT,j_emp_id TEXT,emp_id TEXT)";
	
	static final String CREATE_CUSTOMER_TABLE = "CREATE TABLE customer_master ( customer_id  PRIMARY KEY,customer_name TEXT,customer_type TEXT,customer_code TEXT,station_id TEXT,station_name TEXT,j_emp_id TEXT,emp_id TEXT)";
	
	static final String CREATE_GIFT_TABLE = "CREATE TABLE gift_master ( gift_id PRIMARY KEY,gift_name TEXT,gift_code TEXT)";
	static final String CREATE_PRODUCT_TABLE = "CREATE TABLE product_master ( product_id PRIMARY KEY,product_name TEXT,net_rate TEXT,product_code TEXT,product_pack TEXT)";
	
	/**
	 * tp_original and tp_approved have identical column lists in the same order, so a row can be
	 * copied from one to the other column for column. s_date is INTEGER while month, year and day
	 * are TEXT.
	 */
	static final String CREATE_TP_ORIGINAL_TABLE = "CREATE TABLE tp_original ( id INTEGER PRIMARY KEY,s_date INTEGER,s_month TEXT,s_year TEXT,s_day TEXT,station_name TEXT,emp_id TEXT,j_emp_id TEXT,tp_id TEXT,station_id TEXT,remarks TEXT)";
	static final String CREATE_TP_APPROVED_TABLE = "CREATE TABLE tp_approved ( id INTEGER PRIMARY KEY,s_date INTEGER,s_month TEXT,s_year TEXT,s_day TEXT,station_name TEXT,emp_id TEXT,j_emp_id TEXT,tp_id TEXT,station_id TEXT,remarks TEXT)";
	
	/**
	 * emp_id is an ordinary column here, not the key, so the same employee can appear in more than
	 * one team_master row.
	 */
	static final String CREATE_TEAM_TABLE = "CREATE TABLE team_master ( id INTEGER PRIMARY KEY,emp_id TEXT,emp_name TEXT,desg TEXT,level INTEGER,hq TEXT,state TEXT,hq_id TEXT,state_id TEXT,mobile TEXT,temp_name TEXT)";
	
	/**
	 * approval_status and send_status are stored as integer flags.
	 */
	static final String CREATE_TP_MASTER_TABLE = "CREATE TABLE tp_master ( id INTEGER PRIMARY KEY,emp_id TEXT,s_month TEXT,level TEXT,s_year TEXT,approval_status INTEGER,send_status INTEGER)";
	
	/**
	 * Other dcr_ tables link to a report by holding its dcr_id in a TEXT column. No FOREIGN KEY is
	 * declared, so the link exists only through matching values.
	 */
	static final String CREATE_DCR_TABLE = "CREATE TABLE dcr_master ( dcr_id INTEGER PRIMARY KEY,dcr_date TEXT,day_type TEXT," +
			"emp_id TEXT,remarks TEXT,starting_point TEXT,end_point TEXT,submit_date TEXT,send_status INTEGER)";
	
	/**
	 * Latitude and longitude are kept as TEXT. LOCATION_UPDATE adds the dcr_id and the visited
	 * party, identified by an id plus an integer type.
	 */
	static final String CREATE_LOCATION_TABLE = "CREATE TABLE LOCATION_TABLE ( LOCATION_ID INTEGER PRIMARY KEY,LATITUDE TEXT,LONGITUDE TEXT,emp_id TEXT,s_date TEXT,s_time TEXT)";
	static final String CREATE_LOCATION_UPDATE = "CREATE TABLE LOCATION_UPDATE ( LOCATION_ID INTEGER PRIMARY KEY,LATITUDE TEXT,LONGITUDE TEXT,visited_to_id TEXT,visited_to_type INTEGER,emp_id TEXT,s_date TEXT,dcr_id TEXT,s_time TEXT)";
		
	
	/**
	 * qty, RATE and SPL_RATE are TEXT while CLOSING_STOCK is INTEGER.
	 */
	static final String CREATE_OPENING_STOCK = "CREATE TABLE OPENING_STOCK_TABLE ( id INTEGER PRIMARY KEY,s_date TEXT,dcr_id TEXT,emp_id TEXT,party_id TEXT," +
			"product_id TEXT,product_name TEXT,qty TEXT,RATE TEXT,SPL_RATE TEXT,CLOSING_STOCK INTEGER )";
	
	static final String CREATE_NOTIFICATION_TABLE="CREATE TABLE notification_master ( id INTEGER PRIMARY KEY,heading TEXT,msg TEXT,icon TEXT,s_date TEXT,s_time TEXT,status TEXT)";
	
	/**
	 * Like the doctor and vendor visit tables, each row carries send_status and is_list integers,
	 * in and out times, and image and signature text.
	 */
	static final String CREATE_CUSTOMER_VISIT_TABLE="CREATE TABLE customer_visit_master ( id INTEGER PRIMARY KEY,dcr_id TEXT," +
			"emp_id TEXT,customer_name TEXT,customer_id TEXT,station_id TEXT,station_name TEXT,remarks TEXT,customer_type TEXT,in_time TEXT,out_time TEXT,call_type TEXT" +
			",payment_type TEXT,job_details TEXT,bill_no TEXT,receipt_no TEXT,rent_amount TEXT,sale_amount TEXT,paid_amount TEXT,image TEXT,signature TEXT,send_status INTEGER,is_list INTEGER)";
	static final String CREATE_DCR_DOCTOR_TABLE="CREATE TABLE dcr_doctor_master ( id INTEGER PRIMARY KEY,dcr_id TEXT," +
			"emp_id TEXT,doctor_name TEXT,doctor_id TEXT,station_id TEXT,station_name TEXT,remarks TEXT,doctor_speciality TEXT,in_time TEXT,out_time TEXT,call_type TEXT" +
			",work_with_id TEXT,next_visit TEXT,image TEXT,signature TEXT,send_status INTEGER,is_list INTEGER,DEGREE TEXT,CONTACT_NO TEXT)";
	
	/**
	 * This table declares no primary key, so several rows may share one VISUAL_ID.
	 */
	static final String CREATE_VISUAL_MASTER = "CREATE TABLE VISUAL_MASTER_TABLE ( VISUAL_ID TEXT," +
			"product_id TEXT,product_name TEXT,VISUAL_TITLE TEXT,DOWNLOAD_STATUS INTEGER )";
	
	/**
	 * Here VISUAL_ID is the INTEGER PRIMARY KEY, so this table holds at most one row per
	 * VISUAL_ID, while SLIDE_NO is a plain column.
	 */
	static final String CREATE_VISUAL_SLIDE = "CREATE TABLE VISUAL_SLIDE_TABLE ( VISUAL_ID INTEGER PRIMARY KEY," +
			"FILE_NAME TEXT,FILE_TYPE TEXT,SLIDE_NO INTEGER,FILE_SIZE TEXT)";
	
	static final String CREATE_DCR_VISUAL_TABLE="CREATE TABLE DCR_VISUAL_TABLE ( id INTEGER PRIMARY KEY," +
			"dcr_id TEXT,emp_id TEXT,VIEWER_ID TEXT,VIEWER_TYPE TEXT," +
			"VISUAL_ID TEXT,START_TIME TEXT,END_TIME TEXT,product_id TEXT,RATING TEXT,remarks TEXT,status INTEGER )";
	
	/**
	 * The id is a TEXT primary key, so each message string id can be stored only once.
	 * display_up_to and status are both TEXT.
	 */
	static final String CREATE_MESSAGE_TABLE = "CREATE TABLE message_master ( id TEXT PRIMARY KEY," +
			"message_text TEXT,display_up_to TEXT,status TEXT)";
	
	static final String CREATE_DCR_STATION_TABLE = "CREATE TABLE dcr_station_master ( id INTEGER PRIMARY KEY," +
			"dcr_id TEXT,emp_id TEXT,station_id TEXT,station_name TEXT)";
	
	/**
	 * given_to_id together with the integer given_To_type names the receiver, so one table can
	 * serve several kinds of party.
	 */
	static final String CREATE_DCR_GIFT_TABLE = "CREATE TABLE dcr_gift_master ( id INTEGER PRIMARY KEY,dcr_id TEXT," +
			"emp_id TEXT,gift_id TEXT,gift_name TEXT,qty TEXT,remarks TEXT,given_to_id TEXT,given_To_type INTEGER)";
	
	
	static final String CREATE_DCR_PRODUCT_TABLE = "CREATE TABLE dcr_product_master ( id INTEGER PRIMARY KEY,dcr_id TEXT," +
			"emp_id TEXT,product_id TEXT,product_name TEXT,qty TEXT,pob TEXT,remarks TEXT,given_to_id TEXT,given_To_type INTEGER,is_detailed TEXT)";

	/**
	 * Each visit stores separate in and out coordinates as TEXT, plus a send_status flag.
	 */
	static final String CREATE_DCR_LOCATION_TABLE = "CREATE TABLE location_master ( id INTEGER PRIMARY KEY," +
			"dcr_id TEXT,emp_id TEXT,visited_to_id TEXT,visited_to_type INTEGER,in_latitude TEXT,in_longitude TEXT," +
			"out_latitude TEXT,out_longitude TEXT,send_status INTEGER)";
	
	static final String CREATE_DCR_VENDOR_TABLE="CREATE TABLE dcr_vendor_master ( id INTEGER PRIMARY KEY," +
			"dcr_id TEXT,emp_id TEXT,vendor_name TEXT,vendor_id TEXT,station_id TEXT,station_name TEXT,vendor_person TEXT,vendor_no TEXT," +
			"vendor_type TEXT,remarks TEXT,in_time TEXT,out_time TEXT,pob TEXT,image TEXT,signature TEXT,send_status INTEGER,is_list INTEGER)";
	
	static final String CREATE_SETTING_TABLE="CREATE TABLE setting_master ( id INTEGER PRIMARY KEY," +
			"setting_name TEXT,is_editable TEXT,status TEXT)";
	
	static final String CREATE_PARTY_RETAILER_TABLE="CREATE TABLE party_retailer_mapping ( id INTEGER PRIMARY KEY," +
			"party_id TEXT,retailer_id TEXT)";
	
	static final String CREATE_DCR_MEETING_TABLE="CREATE TABLE meeting_master ( id INTEGER PRIMARY KEY," +
			"dcr_id TEXT,emp_id TEXT,meeting_with TEXT,meeting_with_name TEXT,subject INTEGER,remarks TEXT,send_status INTEGER)";
	
	/**
	 * Kilometre readings and total_km are INTEGER, but expense_amount is TEXT.
	 */
	static final String CREATE_DAILY_TRAVEL = "CREATE TABLE travel_expense ( id INTEGER PRIMARY KEY,dcr_id TEXT," +
			"emp_id TEXT,starting_km INTEGER,end_km INTEGER,starting_image TEXT,end_image TEXT," +
			"total_km INTEGER,expense_amount TEXT,remarks TEXT,send_status INTEGER)";
	
	static final String CREATE_DCR_WORKING_PARTY = "CREATE TABLE dcr_working_party ( id INTEGER PRIMARY KEY,dcr_id TEXT," +
			"party_id TEXT)";
	
	static final String CREATE_MONTHLY_EXPENSE_MASTER_TABLE="CREATE TABLE expense_master ( id INTEGER PRIMARY KEY,s_month TEXT,s_year TEXT,approval_status INTEGER)";
	/**
	 * expense_original and expense_approved share the same columns. Each refers to a monthly
	 * record through expense_id held as TEXT.
	 */
	static final String CREATE_MONTHLY_EXPENSE_ORIGINAL_TABLE="CREATE TABLE expense_original ( id INTEGER PRIMARY KEY,expense_id TEXT,total_fare TEXT,total_da TEXT," +
			"total_fix TEXT,total_variable TEXT,total_expense TEXT)";
	
	static final String CREATE_MONTHLY_EXPENSE_APPROVED_TABLE="CREATE TABLE expense_approved ( id INTEGER PRIMARY KEY,expense_id TEXT,total_fare TEXT,total_da TEXT," +
			"total_fix TEXT,total_variable TEXT,total_expense TEXT)";
	
	/**
	 * The key expense_id has no declared type, and expense_code here is TEXT.
	 */
	static final String CREATE_FIX_EXPENSE_TABLE="CREATE TABLE fix_expense_master ( expense_id PRIMARY KEY,expense_name TEXT,expense_code TEXT)";
	/**
	 * expense_code is INTEGER in this table, unlike the TEXT expense_code in fix_expense_master.
	 */
	static final String CREATE_DCR_EXPENSE_TABLE="CREATE TABLE daily_expense ( id INTEGER PRIMARY KEY,dcr_id TEXT," +
			"emp_id TEXT,expense_id TEXT,expense_code INTEGER,expense_amount TEXT,remarks TEXT,send_status INTEGER)";
}
