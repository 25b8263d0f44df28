/*
 * Holds process-wide constants and shared run-time state: storage paths under external storage,
 * server endpoint strings, database table and column names, map and bundle keys, and a set of
 * non-final static fields that other code reads and writes while the app runs. Every member is
 * static, so a value set by one screen or service is seen by all the others in the same process
 * and is lost when the process ends. The constant strings have no behaviour of their own. They
 * only work if every reader and writer of a table, column or key uses the same constant. Static
 * initializers run from top to bottom, which matters for the fields that copy other fields.
 */
package com.dratatec.fmcg.config;

import android.os.Environment;

import java.io.File;

public class Info
{
    /**
     * Shared text for generic failures, so changing it changes every alert that uses it.
     */
    public static final String ERROR_MSG = "Error Occurred, Please Try Again."; // GLOBAL ERROR MESSAGE ALERT...
    /**
     * Evaluated once, when the class loads, by turning the external storage File into its path and
     * appending OPT and a separator. Every path built from it therefore ends in a separator, and a
     * later change of storage location is not picked up. For example, storage at /storage/x gives
     * /storage/x/OPT/.
     */
    public  static final String ROOT_PATH= Environment.getExternalStorageDirectory() + File.separator + "OPT" + File.separator;
    public static final String DATABASE_PATH = ROOT_PATH + "CONFIG" + File.separator; // db Get Path...
    /**
     * DATABASE_PATH already ends in a separator and another is added before the name, so the
     * result is ROOT_PATH, then CONFIG, then two separators, then the name.
     */
    public static final String DATABASE_NAME  = DATABASE_PATH+ File.separator +"mbd1"; // db name...

    public static final String DATA_FILE_PATH = ROOT_PATH + "FILES" + File.separator;

    public static final String E_VISUAL_FILES_ROOT = ROOT_PATH + "E_VISUAL_FILES" + File.separator;
    /**
     * Repeats the text of E_VISUAL_FILES_ROOT rather than reusing that field, then adds a Visuals
     * subfolder, so the two must be edited together to stay nested.
     */
    public static final String E_VISUAL_FILES = ROOT_PATH + "E_VISUAL_FILES" + File.separator + "Visuals" + File.separator;

    /**
     * Item-type keys. Some share a value: PRODUCT_ITEM and DCR_PRODUCT_ITEM are both "product",
     * and GIFT_ITEM and DCR_GIFT_ITEM are both "gift". A comparison against either member of a
     * pair matches both.
     */
    public static final String CUSTOMER_ITEM = "customer";
    public static final String DOCTOR_ITEM = "doctor";
    public static final String PRODUCT_ITEM = "product";
    public static final String DCR_ITEM = "dcr";
    public static final String TP_ITEM = "tp";
    public static final String DCR_DOCTOR_ITEM = "dcr_doctor";
    /**
     * Capitalised, unlike EXPENSE_ITEM. String.equals is case-sensitive, so "Expense" and
     * "expense" never match each other.
     */
    public static final String DCR_EXPENSE_ITEM = "Expense";
    public static final String DCR_PRODUCT_ITEM = "product";
    public static final String DCR_WORKING_PARTY = "dcr_working_party";
    public static final String DCR_GIFT_ITEM = "gift";
    public static final String GIFT_ITEM = "gift";
    public static final String EXPENSE_ITEM = "expense";
    public static final String STATION_ITEM = "station";

    public static final String DCR_STATION_ITEM = "dcr_station";
    public static final String DCR_VENDOR_ITEM = "dcr_vendor";
    public static final String VENDOR_ITEM = "vendor";

    public static final String NOTIFICATION_ITEM = "notification";
    public static final String EMP_ITEM = "employee";
    public static final String MESSAGE_ITEM = "message";
    public static final String SETTING_ITEM = "setting";

    public static final String DCR_MEETING_ITEM = "meeting";

    /**
     * Table name plus the column and key names stored with meeting rows.
     */
    public static final String DCR_MEETING_TABLE = "meeting_master";
    public static final String MEETING_SUBJECT = "subject";
    public static final String MEETING_WITH = "meeting_with";
    public static final String MEETING_WITH_NAME = "meeting_with_name";
    public static final String ADMINISTRATIVE = "Administrative";

    public static final String TEMP_NAME = "temp_name";

    public static final String DCR_GIFT_TABLE = "dcr_gift_master";

    public static final String CUSTOMER_NAME = "customer_name";
    public static final String DOCTOR_NAME = "doctor_name";
    public static final String CUSTOMER_CODE = "customer_code";
    public static final String DOCTOR_CODE = "doctor_code";
    public static final String DOCTOR_SPECIALITY = "doctor_speciality";
    /**
     * Unlike most keys here, these values are upper or mixed case, and the exact spelling is what
     * gets stored and looked up.
     */
    public static final String CONTACT_NO = "CONTACT_NO";
    public static final String DEGREE = "DEGREE";
    public static final String PATIENT = "Patient";
    public static final String PARAMEDICS = "Paramedics";
    public static final String VISITED_TO_ID = "visited_to_id";
    public static final String VISITED_TO_TYPE = "visited_to_type";
    public static final String NEXT_VISIT = "next_visit";
    /**
     * Colour string written as # followed by six hex digits, the layout colour parsers of this
     * form expect.
     */
    public static final String ALERT_HD_COLOR = "#FF7F27";
    public static final String PRODUCT_PACK = "product_pack";
    /**
     * The stored key for PRODUCT_PRICE is "net_rate", so the column name differs from the constant
     * name.
     */
    public static final String PRODUCT_PRICE = "net_rate";
    public static final String GIFT_CODE = "gift_code";

    public static final String EXPENSE_NAME = "expense_name";
    /**
     * STOCKIST's value is "Party", so code matching on it compares against that word.
     */
    public static final String STOCKIST = "Party";
    public static final String STATION_NAME = "station_name";
    public static final String STATION_CODE = "station_code";
    public static final String STATION_TYPE = "station_type";
    public static final String VENDOR_ID = "vendor_id";
    public static final String VENDOR_NAME = "vendor_name";
    public static final String VENDOR_CODE = "vendor_code";
    public static final String VENDOR_TYPE = "vendor_type";
    public static final String VENDOR_CONTACT_PERSON = "vendor_person";
    public static final String VENDOR_CONTACT_NO = "vendor_no";

    public static final String SIGNATURE = "signature";


    /**
     * Server endpoints. All share one host and port, and most sit under one context path. The DCR
     * view, map location, EDetailing and online report entries use other paths. Moving the server
     * means editing every entry.
     */
    public static final String DCR_DOWNLOAD_URL = "https://app-server.example:8094/AWS_FMCG/dcrDownload.ajs";
    public static final String USER_PROFILE_URL = "https://app-server.example:8094/AWS_FMCG/userProfile.ajs";
    public static final String ORIGINAL_TP_URL = "https://app-server.example:8094/AWS_FMCG/originalTP.ajs";
    public static final String APPROVED_TP_URL = "https://app-server.example:8094/AWS_FMCG/approvedTP.ajs";

    public static final String USER_VERFICATION_URL = "https://app-server.example:8094/AWS_FMCG/CreatePIN";

    public static final String EMPLOYEE_STATUS_CHECK_URL = "https://app-server.example:8094/AWS_FMCG/EmployeeStatus";
    public static final String LOCATION_TRACK_URL = "https://app-server.example:8094/AWS_FMCG/LocationTrack";

    /**
     * Key name under which a server message is passed along, not the message itself.
     */
    public static final String SERVER_MESSAGE_KEY = "SERVER_MSG";

    public static final String NOTIFICATION_URL = "https://app-server.example:8094/AWS_FMCG/getNotification.ajs";
    public static final String MESSAGE_URL = "https://app-server.example:8094/AWS_FMCG/MessageList.ajs";
    public static final String TP_APPROVE_URL = "https://app-server.example:8094/AWS_FMCG/TPApprove";
    public static final String FEEDBACK_SUBMIT_URL = "https://app-server.example:8094/AWS_FMCG/Feedback";
    public static final String TP_APPROVAL_REQUEST_URL = "https://app-server.example:8094/AWS_FMCG/tpRequests.ajs";
    public static final String DCR_UPLOAD_URL = "https://app-server.example:8094/AWS_FMCG/DCRSubmit";
    public static final String DCR_ONLINE_VIEW_URL = "https://app-server.example:8094/AWS_FMCG_N/DCRView.jsp";
    public static final String TP_UPLOAD_URL = "https://app-server.example:8094/AWS_FMCG/TPSubmitUpload";
    public static final String CURRENT_LOCATION_URL = "https://app-server.example:8094/AWS_FMCG/CurrentLocation";
    public static final String LOCATION_URL = "https://app-server.example:8094/map/Location";
    public static final String VISUAL_LIST_URL = "https://app-server.example:8094/EDetailing/VisualList";
    public static final String VISUAL_FILE_DOWNLOAD_URL = "https://app-server.example:8094/EDetailing/FileDownload";
    public static final String PROFILE_IMAGE_URL = "https://app-server.example:8094/AWS_FMCG/UserProfileImage";
    public static final String MASTER_DATA_RECEIVE_URL = "https://app-server.example:8094/AWS_FMCG/masterData.ajs";
    public static final String ONLINE_REPORTS_URL = "https://app-server.example:8094/AWS_Reports/OnlineLogin";

    /**
     * These table names are upper case while most tables below are lower case, so each must be
     * used exactly as spelled.
     */
    public static final String VISUAL_MASTER_TABLE = "VISUAL_MASTER_TABLE";
    public static final String LOCATION_TABLE = "LOCATION_TABLE";
    public static final String OPENING_STOCK_TABLE = "OPENING_STOCK_TABLE";
    public static final String VISUAL_SLIDE_TABLE = "VISUAL_SLIDE_TABLE";
    public static final String DCR_VISUAL_TABLE = "DCR_VISUAL_TABLE";


    /**
     * NOTIFICATION_ID and ROW_ID are both "id", and NOTIFICATION_STATUS and STATUS are both
     * "status". Each pair addresses the same column or key.
     */
    public static final String NOTIFICATION_TABLE = "notification_master";
    public static final String NOTIFICATION_ID = "id";
    public static final String NOTIFICATION_TITLE = "heading";
    public static final String NOTIFICATION_TEXT = "msg";
    public static final String NOTIFICATION_STATUS = "status";
    public static final String STATUS = "status";
    public static final String BILL_NO = "bill_no";
    public static final String DCR_DATE = "dcr_date";
    public static final String DCR_ID = "dcr_id";
    public static final String CALL_TYPE = "call_type";
    public static final String DCR_DAILY_TRAVEL_TABLE = "travel_expense";
    public static final String DCR_EXPENSE_TABLE = "daily_expense";
    public static final String STARTING_POINT = "starting_point";
    public static final String END_POINT = "end_point";



    public static final String STARTING_KM = "starting_km";
    public static final String END_KM = "end_km";
    public static final String TOTAL_KM = "total_km";
    public static final String TOTAL_FARE = "total_fare";
    public static final String TOTAL_DA = "total_da";
    public static final String DOCTOR_TABLE = "doctor_master";
    public static final String CUSTOMER_TABLE = "customer_master";
    /**
     * These counter and interval pairs are mutable statics, not constants. Any code can change
     * them, and they return to these starting values only when the process restarts.
     */
    public static int LOCATION_COUNT=0;
    public static int LOCATION_TIME_INTERVAL=5;

    public static int STATUS_CHECK_COUNT=0;
    /**
     * Starts at 300, against 5 for LOCATION_TIME_INTERVAL, in whatever unit their readers apply.
     */
    public static int STATUS_CHECK_TIME_INTERVAL=300;

    public static final String SETTING_TABLE = "setting_master";
    public static final String SETTING_TYPE = "setting_name";
    /**
     * The value a setting row is compared with when checking that it is on.
     */
    public static final String SETTING_ON = "ON";

    /**
     * Mutable mode string that starts as "OFF", the opposite of SETTING_ON's "ON". Being
     * non-final, it holds whatever code last assigned.
     */
    public static String DCR_TYPE="OFF";

    public static final String STATION_TABLE = "station_master";
    public static final String VENDOR_TABLE = "vendor_master";
    public static final String DCR_STATION_TABLE = "dcr_station_master";
    public static final String DCR_VENDOR_TABLE = "dcr_vendor_master";
    public static final String LATITUDE = "LATITUDE";

    public static final String LONGITUDE = "LONGITUDE";
    public static final String DCR_TABLE = "dcr_master";
    public static final String DAY_TYPE = "day_type";
    public static final String JOB_DETAILS = "job_details";
    public static final String WORK_WITH_ID = "work_with_id";
    public static final String REMARKS = "remarks";
    public static final String SUBMIT_DATE = "submit_date";
    public static final String SEND_STATUS = "send_status";
    public static final String APPROVAL_STATUS = "approval_status";
    /**
     * Three separate TP tables, so a TP row can exist in one table without the others.
     */
    public static final String TP_MASTER_TABLE = "tp_master";
    public static final String TP_ORIGINAL_TABLE = "tp_original";
    public static final String TP_APPROVED_TABLE = "tp_approved";
    public static final String DISPLAY_UP_TO = "display_up_to";

    public static final String USER_TABLE = "user_master";
    public static final String FIX_EXPENSE_TABLE = "fix_expense_master";
    public static final String TEAM_TABLE = "team_master";
    public static final String GIFT_NAME = "gift_name";
    /**
     * The value mixes case ("given_To_type"), so it must be spelled exactly this way wherever it
     * is compared.
     */
    public static final String GIVEN_TO_TYPE = "given_To_type";
    public static final String GIVEN_TO_ID = "given_to_id";

    public static final String EXPENSE_CODE = "expense_code";
    public static final String EXPENSE_ID = "expense_id";
    public static final String EXPENSE_AMOUNT = "expense_amount";
    public static final String STATION_ID = "station_id";
    public static final String GIFT_ID = "gift_id";
    public static final String PARTY_RETAILER_TABLE = "party_retailer_mapping";
    public static final String PRODUCT_TABLE = "product_master";
    public static final String PRODUCT_CODE = "product_code";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PARTY_ID = "party_id";
    public static final String RETAILER_ID = "retailer_id";

    public static final String QTY = "qty";

    public static final String PAYMENT_TYPE = "payment_type";

    /**
     * The constant's name is mixed case but its value is lower case "gift_master".
     */
    public static final String GIft_TABLE = "gift_master";
    public static final String SLIDE_NO = "SLIDE_NO";
    public static final String IMAGE = "image";
    public static final String VISUAL_TITLE = "VISUAL_TITLE";
    public static final String VISUAL_ID = "VISUAL_ID";

    public static final String RECEIPT_NO = "receipt_no";
    public static final String PAID_AMOUNT="paid_amount";
    public static final String TOTAL_EXPENSE = "total_expense";
    public static final String TOTAL_FIX = "total_fix";
    public static final String TOTAL_VARIABLE = "total_variable";
    public static final String TP_ID = "tp_id";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String DOCTOR_ID = "doctor_id";
    public static final String START_TIME = "START_TIME";
    public static final String END_TIME = "END_TIME";
    public static final String CUSTOMER_VISIT_TABLE = "customer_visit_master";
    public static final String IN_TIME="in_time";
    public static final String OUT_TIME="out_time";
    public static final String IN_LATITUDE="in_latitude";
    public static final String IN_LONGITUDE="in_longitude";
    public static final String OUT_LATITUDE="out_latitude";
    public static final String OUT_LONGITUDE="out_longitude";
    public static final String IS_EDITABLE="is_editable";

    public static final String DCR_PRODUCT_TABLE = "dcr_product_master";
    public static final String DCR_LOCATION_TABLE = "location_master";

    public static final String EMP_ID = "emp_id";
    public static final String J_EMP_ID = "j_emp_id";
    public static final String EMP_NAME = "emp_name";
    public static final String EMP_IMAGE = "image_name";
    public static final String EMP_STATE = "state";
    public static final String EMP_STATE_ID = "state_id";
    public static final String EMP_HQ = "hq";
    public static final String EMP_HQ_ID = "hq_id";
    public static final String EMP_LEVEL = "level";
    public static final String EMP_DESG = "desg";
    public static final String EMP_MOBILE = "mobile";
    public static final String EMP_EMAIL = "email";
    public static final String EMP_DOJ = "doj";
    public static final String EMP_DOB = "dob";
    public static final String EMP_USER_NAME = "user_name";
    public static final String EMP_PIN = "pin";


    public static final String START_IMAGE = "starting_image";
    public static final String END_IMAGE = "end_image";

    public static final String ROW_ID = "id";
    public static final String ROW_TITLE = "title";
    public static final String ROW_SUBTITLE = "subTitle";
    public static final String ROW_S_SUBTITLE = "rowSSTitle";
    public static final String ROW_IMAGE = "rowImage";
    public static final String ICON = "icon";
    /**
     * Shared flags that start false and change only when code assigns them.
     */
    public static boolean SYNC_M_DATA=false;
    public static boolean IS_OPEN=false;

    public static final String FILE_NAME="FILE_NAME";
    public static final String CUSTOMER_SPECIALITY = "customer_speciality";
    public static final String MESSAGE_TABLE = "message_master";
    public static final String MESSAGE_TEXT = "message_text";
    public static final String TIME = "s_time";
    public static final String DATE = "s_date";
    /**
     * Static fields initialise top to bottom, and CURRENT_DATE is declared further down. When this
     * runs, CURRENT_DATE still has its default null, so DCR_VIEW_DATE starts as null. It copies
     * the value once and does not follow later changes to CURRENT_DATE.
     */
    public static String DCR_VIEW_DATE = Info.CURRENT_DATE;

    /**
     * Same as above: this starts as null and must be assigned separately from CURRENT_DATE.
     */
    public static String DCR_VIEW_DATE_Y_M_D = Info.CURRENT_DATE;
    /**
     * Null until assigned, so readers must handle null before a value is captured.
     */
    public static String SIGNATURE_VISITED = null;

    public static String CAPTURED_IMAGE=null;
    public static final String MONTH = "s_month";
    public static final String YEAR = "s_year";
    public static final String DAY = "s_day";
    /**
     * Session values that stay null until code assigns them; any reader running earlier gets null.
     */
    public static String USER_ID = null;
    public static String USER_LEVEL = null;
    public static String USER_DESG = null;
    public static String CURRENT_DATE = null;


    public static String VISUAL_START_TIME =null;

    /**
     * Both start at 0.0 and stay there until a position is written.
     */
    public static double UPDATED_LATITUDE =0.0;  //lat & lan of last updated position...
    public static double UPDATED_LONGITUDE =0.0;

    /**
     * Zero until assigned, so an integer division by either before then throws
     * ArithmeticException.
     */
    public static int WIDTH=0;
    public static int HEIGHT=0;



    /**
     * Visit-type codes, each with a distinct value from 1 to 4.
     */
    public static final int DOCTOR_VISIT=1;
    public static final int CHEMIST_VISIT=2;
    public static final int STOCKIST_VISIT=3;
    public static final int CUSTOMER_VISIT=4;

    public static final String CLOSING_STOCK = "CLOSING_STOCK";
    /**
     * The values differ from the constant names: CHEMIST is "Retailer" and DOCTOR is "Client".
     */
    public static final String CHEMIST="Retailer";
    public static final String CUSTOMER="Customer";
    public static final String DOCTOR="Client";

    public static final String VIEWER_TYPE = "VIEWER_TYPE";
    public static final String VIEWER_ID = "VIEWER_ID";

    public static final String DCR_DOCTOR_TABLE = "dcr_doctor_master";

    public static final String VENDOR = "Vendor";

    /**
     * Starts false and holds whatever code last assigned.
     */
    public static boolean ISMGR=false;
    /**
     * Has the same value as STOCKIST_VISIT, so an int alone cannot tell the two apart.
     */
    public static final int FROM_SERVER = 3;

    public static final String LOCATION_UPDATE="LOCATION_UPDATE";
    public static final String FILE_SIZE="FILE_SIZE";
    public static final String FILE_TYPE="FILE_TYPE";
    public static final String LOCATION_ID="LOCATION_ID";

    public static final String RATE="RATE";
    public static final String SPL_RATE="SPL_RATE";
    public static final String RENT_AMOUNT="rent_amount";
    public static final String SALE_AMOUNT="sale_amount";
    public static final String DOWNLOAD_STATUS="DOWNLOAD_STATUS";
    public static final String IS_LIST="is_list";

    public static final String RATING="RATING";

    public static final String SUPPORT_MAIL_ID = "support@mail.example";
    public static final String SUPPORT_MAIL_PASSWORD = "YOUR_SUPPORT_MAIL_PASSWORD";

    /**
     * YES is 0 and NO is 1, the reverse of a 1-for-true convention.
     */
    public static final int YES=0;
    public static final int NO=1;


    public static final String CUSTOMER_TYPE = "customer_type";


    /**
     * Three expense tables, in the same original, approved and master pattern as the TP tables.
     */
    public static final String MONTHLY_EXPENSE_ORIGINAL_TABLE = "expense_original";
    public static final String MONTHLY_EXPENSE_APPROVED_TABLE = "expense_approved";
    public static final String MONTHLY_EXPENSE_MASTER_TABLE = "expense_master";

    public static final String POB="pob";

    public static final String IS_DETAILED="is_detailed";

    /**
     * ordinal() follows declaration order, from ALL = 0 to FINAL = 6. Reordering or inserting
     * constants changes ordinal() and the order of values().
     */
    public enum  INFO{
        ALL,
        NOVALUE,
        ORIGINAL,
        FINALIZE,
        APPROVAL,
        APPROVED,
        FINAL
    }

}
