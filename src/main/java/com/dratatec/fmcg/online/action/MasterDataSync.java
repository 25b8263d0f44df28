/*
 * Downloads the current user's master lists from a remote sync server and replaces the matching
 * local tables with them. Each method puts a `type` value into the request and uses Info.USER_ID
 * as `empId`. Most methods fetch XML through XMLParser, pick the elements with one tag name, clear
 * the target table with deleteData, and then insert one row per element through a DBInsertMethods
 * method. The party-retailer mapping instead fetches JSON with Apache HttpClient and parses it
 * with Gson. Every method catches its own exceptions, prints them and returns false, so callers
 * learn about failures only from the boolean.
 */
package com.dratatec.fmcg.online.action;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratatec.fmcg.bean.PartyRetailerMapping;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Utility;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.parsers.XMLParser;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds only static methods and no fields, so the sync calls share no state and can run in any
 * order; each call builds its own DB helpers from the DBController it is given.
 */
public class MasterDataSync {
	
	/**
	 * Syncs the station list: the request has type=Station, each `station` element becomes one row
	 * in station_master, and the method returns true once every row is inserted.
	 */
	@SuppressWarnings("deprecation")
	public static boolean syncStation(DBController controller) throws Exception {
		boolean IsDownload=false;
		DBInsertMethods dim = new DBInsertMethods(controller);
		DBSelectMethods ds = new DBSelectMethods(controller);
		// The `type` value chooses which list the server returns, and `empId` limits it to the
		// logged-in user; Info.USER_ID must be set before this runs.
		String urlPath = "https://sync-server.example:8094/AWS_FMCG/masterData.ajs?empId="+Info.USER_ID+"&type=Station";
		Log.i("url", urlPath);
		try
		{
			IsDownload = false;
			String xml = null;
			String station_id;
			String station_name;
			String station_code;
			String station_type;
			String emp_id;
			Element e;
			// One map is reused for every element: each pass overwrites the same six keys before
			// insertStation, so no value carries over from an earlier row.
			HashMap<String, String> code = new HashMap<String, String>();
			XMLParser parser = new XMLParser();
			xml = parser.getXmlFromUrl(urlPath); // getting XML
			Log.i("XML", xml);
			Document doc = parser.getDomElement(xml);
			NodeList nl = doc.getElementsByTagName("station");
			// The table is emptied before any new row is written, so after a full run it holds
			// only what this response held; if the download or parse throws earlier, the old rows
			// stay.
			if (nl != null )
			{
				dim.deleteData("station_master");
			}
			
			// A response with no station elements leaves station_master empty and still returns
			// true.
			for (int i = 0; i < nl.getLength(); i++) {
				e = (Element) nl.item(i);
				station_id=parser.getValue(e, "station_id");
				station_name=parser.getValue(e, "station_name");
				station_code = parser.getValue(e, "station_code");
				station_type = parser.getValue(e, "station_type");
				emp_id=parser.getValue(e, "emp_id");
				code.put("station_id", station_id);
				code.put("station_name", station_name);
				code.put("station_code", station_code);
				code.put("station_type", station_type);
				// The server's emp_id for the row is kept under j_emp_id, because emp_id is then
				// set to the logged-in user for every row.
				code.put("j_emp_id", emp_id);
				code.put("emp_id", Info.USER_ID);
				dim.insertStation(code);
				
			}
			// Set only after the whole loop has finished.
			IsDownload = true;
		}
		catch(Exception ex)
		{
			// Any exception lands here, including one from a single insert; rows written before it
			// remain, and the table may already have been cleared.
			IsDownload = false;
			ex.printStackTrace();
		}
		return IsDownload;
	}

	/**
	 * Same flow as syncStation with type=doctor and tag `doctor`, writing doctor_master rows that
	 * also carry speciality, code and the doctor's station id and name.
	 */
	@SuppressWarnings("deprecation")
	public static boolean syncDoctor(DBController controller) throws Exception {
		boolean IsDownload=false;
		DBInsertMethods dim = new DBInsertMethods(controller);
		DBSelectMethods ds = new DBSelectMethods(controller);
		String urlPath = "https://sync-server.example:8094/AWS_FMCG/masterData.ajs?empId="+Info.USER_ID+"&type=doctor";
		Log.i("url", urlPath);
		try
		{
			IsDownload = false;
			String xml = null;
			String doctor_id;
			String doctor_name;
			String doctor_speciality;
			String doctor_code;
			String station_id;
			String station_name;
			String emp_id;  
			Element e;
			HashMap<String, String> code = new HashMap<String, String>();
			XMLParser parser = new XMLParser();
			xml = parser.getXmlFromUrl(urlPath); // getting XML
			Log.i("XML", xml);
			Document doc = parser.getDomElement(xml);
			NodeList nl = doc.getElementsByTagName("doctor");
			if (nl != null )
			{
				dim.deleteData("doctor_master");
			}
			
			for (int i = 0; i < nl.getLength(); i++) {
				e = (Element) nl.item(i);
				doctor_id=parser.getValue(e, "doctor_id");
				doctor_name=parser.getValue(e, "doctor_name");
				doctor_speciality = parser.getValue(e, "doctor_speciality");
				doctor_code = parser.getValue(e, "doctor_code");
				station_id = parser.getValue(e, "station_id");
				station_name = parser.getValue(e, "station_name");
				emp_id=parser.getValue(e, "emp_id");
				code.put("doctor_id", doctor_id);
				code.put("doctor_name", doctor_name);
				code.put("doctor_speciality", doctor_speciality);
				code.put("doctor_code", doctor_code);
				code.put("station_id", station_id);
				code.put("station_name", station_name);
				// As for stations, the row's own employee goes to j_emp_id and emp_id is the
				// current user.
				code.put("j_emp_id", emp_id);
				code.put("emp_id", Info.USER_ID);
				dim.insertDoctor(code);
				
			}
			IsDownload = true;
		}
		catch(Exception ex)
		{
			IsDownload = false;
			ex.printStackTrace();
		}
		return IsDownload;
	}

	/**
	 * Same flow with type=customer and tag `customer`; each row carries customer id, name, code,
	 * type and its station, and is written to customer_master.
	 */
	@SuppressWarnings("deprecation")
	public static boolean syncCustomer(DBController controller) throws Exception {
		boolean IsDownload=false;
		DBInsertMethods dim = new DBInsertMethods(controller);
		DBSelectMethods ds = new DBSelectMethods(controller);
		String urlPath = "https://sync-server.example:8094/AWS_FMCG/masterData.ajs?empId="+Info.USER_ID+"&type=customer";
		Log.i("url", urlPath);
		try
		{
			IsDownload = false;
			String xml = null;
			String customer_id;
			String customer_name;
			String customer_code;
			String customer_type;
			String station_id;
			String station_name;
			String emp_id;  
			Element e;
			HashMap<String, String> code = new HashMap<String, String>();
			XMLParser parser = new XMLParser();
			xml = parser.getXmlFromUrl(urlPath); // getting XML
			Log.i("XML", xml);
			Document doc = parser.getDomElement(xml);
			NodeList nl = doc.getElementsByTagName("customer");
			if (nl != null )
			{
				dim.deleteData("customer_master");
			}
			
			for (int i = 0; i < nl.getLength(); i++) {
				e = (Element) nl.item(i);
				customer_id=parser.getValue(e, "customer_id");
				customer_name=parser.getValue(e, "customer_name");
				customer_code = parser.getValue(e, "customer_code");
				customer_type = parser.getValue(e, "customer_type");
				station_id = parser.getValue(e, "station_id");
				station_name = parser.getValue(e, "station_name");
				emp_id=parser.getValue(e, "emp_id");
				code.put("customer_id", customer_id);
				code.put("customer_name", customer_name);
				code.put("customer_code", customer_code);
				code.put("customer_type", customer_type);
				code.put("station_id", station_id);
				code.put("station_name", station_name);
				code.put("j_emp_id", emp_id);
				code.put("emp_id", Info.USER_ID);
				dim.insertCustomer(code);
				
			}
			IsDownload = true;
		}
		catch(Exception ex)
		{
			IsDownload = false;
			ex.printStackTrace();
		}
		return IsDownload;
	}

	/**
	 * Same flow with type=vendor and tag `vendor`, filling vendor_master with vendor id, name,
	 * type, code and station.
	 */
	@SuppressWarnings("deprecation")
	public static boolean syncVendor(DBController controller) throws Exception {
		boolean IsDownload=false;
		DBInsertMethods dim = new DBInsertMethods(controller);
		DBSelectMethods ds = new DBSelectMethods(controller);
		String urlPath = "https://sync-server.example:8094/AWS_FMCG/masterData.ajs?empId="+Info.USER_ID+"&type=vendor";
		Log.i("url", urlPath);
		try
		{
			IsDownload = false;
			String xml = null;
			String vendor_id;
			String vendor_name;
			String vendor_type;
			String vendor_code;
			String station_id;
			String station_name;
			String emp_id;
			Element e;
			HashMap<String, String> code = new HashMap<String, String>();
			XMLParser parser = new XMLParser();
			xml = parser.getXmlFromUrl(urlPath); // getting XML
			Log.i("XML", xml);
			Document doc = parser.getDomElement(xml);
			NodeList nl = doc.getElementsByTagName("vendor");
			if (nl != null )
			{
				dim.deleteData("vendor_master");
			}
			
			for (int i = 0; i < nl.getLength(); i++) {
				e = (Element) nl.item(i);
				vendor_id=parser.getValue(e, "vendor_id");
				vendor_name=parser.getValue(e, "vendor_name");
				vendor_type = parser.getValue(e, "vendor_type");
				vendor_code = parser.getValue(e, "vendor_code");
				station_id = parser.getValue(e, "station_id");
				station_name = parser.getValue(e, "station_name");
				emp_id=parser.getValue(e, "emp_id");
				code.put("vendor_id", vendor_id);
				code.put("vendor_name", vendor_name);
				code.put("vendor_type", vendor_type);
				code.put("vendor_code", vendor_code);
				code.put("station_id", station_id);
				code.put("station_name", station_name);
				code.put("j_emp_id", emp_id);
				code.put("emp_id", Info.USER_ID);
				dim.insertVendor(code);
				
			}
			IsDownload = true;
		}
		catch(Exception ex)
		{
			IsDownload = false;
			ex.printStackTrace();
		}
		return IsDownload;
	}

	/**
	 * Syncs the team with type=team, but the elements are tagged `employee` and go into
	 * team_master; unlike the lists above, emp_id comes from each row, not from Info.USER_ID.
	 */
	@SuppressWarnings("deprecation")
	public static boolean syncTeam(DBController controller) throws Exception
	{
		boolean IsDownload=false;
		DBInsertMethods dim = new DBInsertMethods(controller);
		DBSelectMethods ds = new DBSelectMethods(controller);
		String urlPath = "https://sync-server.example:8094/AWS_FMCG/masterData.ajs?empId="+Info.USER_ID+"&type=team";
		Log.i("url", urlPath);
		try
		{
			IsDownload = false;
			String xml = null;
			Element e;
			HashMap<String, String> code = new HashMap<String, String>();
			XMLParser parser = new XMLParser();
			xml = parser.getXmlFromUrl(urlPath); // getting XML
			Log.i("XML", xml);
			Document doc = parser.getDomElement(xml);
			NodeList nl = doc.getElementsByTagName("employee");
			if (nl != null )
			{
				dim.deleteData("team_master");
			}
			
			for(int i = 0; i < nl.getLength(); i++)
			{
				e = (Element) nl.item(i);
				code.put("emp_id", parser.getValue(e, "emp_id"));
				code.put("emp_name", parser.getValue(e, "emp_name"));
				code.put("desg", parser.getValue(e, "desg"));
				code.put("level", parser.getValue(e, "level"));
				code.put("hq", parser.getValue(e, "hq"));
				code.put("state", parser.getValue(e, "state"));
				code.put("hq_id", parser.getValue(e, "hq_id"));
				code.put("state_id", parser.getValue(e, "state_id"));
				// temp_name joins name and id with a hyphen, so emp_name "Lead" with emp_id "17"
				// gives "Lead-17".
				code.put("temp_name", parser.getValue(e, "emp_name")+"-"+parser.getValue(e, "emp_id"));
				dim.insertTeamList(code);
			}
			IsDownload = true;
		}
		catch(Exception ex)
		{
			IsDownload = false;
			ex.printStackTrace();
		}
		return IsDownload;
	}

	/**
	 * Syncs products with type=product into product_master; net_rate and the other fields are
	 * passed on as the strings read from the XML, with no number parsing here.
	 */
	@SuppressWarnings("deprecation")
	public static boolean syncProduct(DBController controller) throws Exception {
		boolean IsDownload=false;
		DBInsertMethods dim = new DBInsertMethods(controller);
		DBSelectMethods ds = new DBSelectMethods(controller);
		String urlPath = "https://sync-server.example:8094/AWS_FMCG/masterData.ajs?empId="+Info.USER_ID+"&type=product";
		Log.i("url", urlPath);
		try
		{
			IsDownload = false;
			String xml = null;
			Element e;
			HashMap<String, String> code = new HashMap<String, String>();
			XMLParser parser = new XMLParser();
			xml = parser.getXmlFromUrl(urlPath); // getting XML
			Log.i("XML", xml);
			Document doc = parser.getDomElement(xml);
			NodeList nl = doc.getElementsByTagName("product");
			if (nl != null )
			{
				dim.deleteData("product_master");
			}
			
			for(int i = 0; i < nl.getLength(); i++)
			{
				e = (Element) nl.item(i);
				code.put("product_id", parser.getValue(e, "product_id"));
				code.put("product_name", parser.getValue(e, "product_name"));
				code.put("net_rate", parser.getValue(e, "net_rate"));
				code.put("product_code", parser.getValue(e, "product_code"));
				code.put("product_pack", parser.getValue(e, "product_pack"));
				dim.insertProduct(code);
			}
			IsDownload = true;
		}
		catch(Exception ex)
		{
			IsDownload = false;
			ex.printStackTrace();
		}
		return IsDownload;
	}

	/**
	 * Syncs gifts with type=gift and tag `gift` into gift_master, three fields per row.
	 */
	@SuppressWarnings("deprecation")
	public static boolean syncGift(DBController controller) throws Exception {
		boolean IsDownload=false;
		DBInsertMethods dim = new DBInsertMethods(controller);
		DBSelectMethods ds = new DBSelectMethods(controller);
		String urlPath = "https://sync-server.example:8094/AWS_FMCG/masterData.ajs?empId="+Info.USER_ID+"&type=gift";
		Log.i("url", urlPath);
		try
		{
			IsDownload = false;
			String xml = null;
			Element e;
			HashMap<String, String> code = new HashMap<String, String>();
			XMLParser parser = new XMLParser();
			xml = parser.getXmlFromUrl(urlPath); // getting XML
			Log.i("XML", xml);
			Document doc = parser.getDomElement(xml);
			NodeList nl = doc.getElementsByTagName("gift");
			if (nl != null )
			{
				dim.deleteData("gift_master");
			}
			
			for(int i = 0; i < nl.getLength(); i++)
			{
				e = (Element) nl.item(i);
				code.put("gift_id", parser.getValue(e, "gift_id"));
				code.put("gift_name", parser.getValue(e, "gift_name"));
				code.put("gift_code", parser.getValue(e, "gift_code"));
				dim.insertGift(code);
			}
			IsDownload = true;
		}
		catch(Exception ex)
		{
			IsDownload = false;
			ex.printStackTrace();
		}
		return IsDownload;
	}

	/**
	 * The request type and tag are both `expense`, but the rows go into fix_expense_master.
	 */
	@SuppressWarnings("deprecation")
	public static boolean syncFixExpense(DBController controller) throws Exception {
		boolean IsDownload=false;
		DBInsertMethods dim = new DBInsertMethods(controller);
		DBSelectMethods ds = new DBSelectMethods(controller);
		String urlPath = "https://sync-server.example:8094/AWS_FMCG/masterData.ajs?empId="+Info.USER_ID+"&type=expense";
		Log.i("url", urlPath);
		try
		{
			IsDownload = false;
			String xml = null;
			Element e;
			HashMap<String, String> code = new HashMap<String, String>();
			XMLParser parser = new XMLParser();
			xml = parser.getXmlFromUrl(urlPath); // getting XML
			Log.i("XML", xml);
			Document doc = parser.getDomElement(xml);
			NodeList nl = doc.getElementsByTagName("expense");
			if (nl != null )
			{
				dim.deleteData("fix_expense_master");
			}
			
			for(int i = 0; i < nl.getLength(); i++)
			{
				e = (Element) nl.item(i);
				code.put("expense_id", parser.getValue(e, "expense_id"));
				code.put("expense_name", parser.getValue(e, "expense_name"));
				code.put("expense_code", parser.getValue(e, "expense_code"));
				dim.insertFixExpense(code);
			}
			IsDownload = true;
		}
		catch(Exception ex)
		{
			IsDownload = false;
			ex.printStackTrace();
		}
		return IsDownload;
	}
	
	
	/**
	 * Syncs party-retailer mappings, which the server sends as a JSON array rather than XML, so
	 * the whole list is parsed first and then handed to insertPartyRetailerMapping in one call.
	 */
	public static boolean syncPartyRetailerMapping(DBController controller) throws Exception {
		boolean IsDownload=false;
		DBInsertMethods dim = new DBInsertMethods(controller);
		String json = null;
		String urlPath = "https://sync-server.example:8094/AWS_FMCG/masterData.ajs?empId="+Info.USER_ID+"&type=PartyRetailerMapping";
		Log.i("url", urlPath);
		try
		{
			IsDownload = false;
			InputStream inputStream = null;
			// Fetches with Apache HttpClient directly instead of XMLParser, because the body is
			// read as raw text for Gson.
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(urlPath);
			HttpResponse httpResponse = httpclient.execute(httpGet);
			inputStream = httpResponse.getEntity().getContent();  
			
			// If the entity has no content stream, json stays null, the table is not touched, and
			// the method still returns true.
			if(inputStream != null)
			{
				json = Utility.convertInputStreamToString(inputStream);
			}
			
			if (json != null )
			{
				Gson gson = new Gson();
			    // The anonymous TypeToken subclass keeps the generic type
			    // List<PartyRetailerMapping>, so Gson builds typed beans instead of generic maps.
			    Type listType = new TypeToken<List<PartyRetailerMapping>>() {}.getType();
			    List<PartyRetailerMapping> partyRetailerMappingList = gson.fromJson(json, listType);
			    // The delete happens only after fromJson has succeeded, so malformed JSON throws
			    // before the old mappings are removed.
			    dim.deleteData("party_retailer_mapping");
				dim.insertPartyRetailerMapping(partyRetailerMappingList);
			}
			IsDownload = true;
		}
		catch(Exception ex)
		{
			IsDownload = false;
			ex.printStackTrace();
		}
		return IsDownload;
	}
}
