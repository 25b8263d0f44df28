/*
 * Handles sign-in traffic with the server. validateUser posts a serialized LoginServerBean and
 * returns the raw response text. syncUserProfile downloads the employee profile as XML and stores
 * it locally with the PIN the caller supplies. Both methods are static and need no Login instance.
 */
package com.dratatec.fmcg.online.action;

import ajs.server.bean.LoginServerBean;

import android.content.Context;
import android.util.Log;

import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.parsers.XMLParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Login {
	
	Context context;

	public Login(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Returns the response with a newline after each line, or null if the request or read fails.
	 */
	public static String validateUser(LoginServerBean loginServerBean) {
		
		BufferedReader reader = null;
		String text= null;
		try {
			
            URL url = new URL("https://api.example:8094/AWS_FMCG/CreatePIN");
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("POST");
			// The user id travels as an empId request header, alongside the serialized bean in the
			// body.
			urlConnection.setRequestProperty("empId", Info.USER_ID);

			// The body uses Java object serialization, so the server must read it with a matching
			// LoginServerBean class.
			ObjectOutputStream out = new ObjectOutputStream(
					urlConnection.getOutputStream());
			out.writeObject(loginServerBean);
			out.close();
			
			reader = new BufferedReader(new InputStreamReader(
					urlConnection.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line = "";
			
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			text = sb.toString();

		} catch (Exception ex) {
			Log.i("ex", ex.toString());
		} finally {
			// reader is null when the failure came before the response was opened, hence the
			// guarded close.
			try { reader.close(); } catch (Exception ex) {}
		}
		
		return text;
	}


	
	/**
	 * Returns false only when the download, parse or an insert throws; a response without employee
	 * elements still returns true with nothing stored.
	 */
	public static boolean syncUserProfile(String empId,String pin, DBController controller) {
		
		String url = "https://api.example:8094/AWS_FMCG/userProfile.ajs?empId="+empId;
			
		try {
		
			// The map is created once and refilled for each employee element; every key is
			// overwritten before each insert.
			HashMap<String, String> map = new HashMap<String, String>();
			
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(url);
			Document doc = parser.getDomElement(xml);
			
			NodeList nl = doc.getElementsByTagName("employee");
			
			
			for (int i = 0; i < nl.getLength(); i++) {
				
				Element e = (Element) nl.item(i);
				
				map.put("emp_id", parser.getValue(e, "emp_id"));
				map.put("user_name", parser.getValue(e, "user_name"));
				map.put("emp_name", parser.getValue(e, "emp_name"));
				map.put("desg", parser.getValue(e, "desg"));
				map.put("level", parser.getValue(e, "level"));
				map.put("hq", parser.getValue(e, "hq"));
				map.put("state", parser.getValue(e, "state"));
				map.put("hq_id", parser.getValue(e, "hq_id"));
				map.put("state_id", parser.getValue(e, "state_id"));
				map.put("doj", parser.getValue(e, "doj"));
				map.put("mobile", parser.getValue(e, "mobile"));
				map.put("image_name", parser.getValue(e, "image_name"));
				map.put("email", parser.getValue(e, "email"));
				map.put("dob", parser.getValue(e, "dob"));
				// The PIN comes from the caller, not the response, and is stored with the profile.
				map.put("pin", pin);
				

				
				DBInsertMethods db = new DBInsertMethods(controller);
				db.insertUserProfile(map);				
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
}
