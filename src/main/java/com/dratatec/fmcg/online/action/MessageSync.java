/*
 * Fetches the current user's messages as XML and stores only those whose text is not already in
 * the local message list. New rows get status "0". Nothing is deleted. Errors are printed and
 * swallowed, so the caller gets no result.
 */
package com.dratatec.fmcg.online.action;

import android.util.Log;

import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.parsers.XMLParser;

import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MessageSync {
	
	
	/**
	 * Adds new messages from the server to the local store. The list of stored texts is read once,
	 * before the request.
	 */
	public static void syncMessage(DBController controller) 
	{
		
		DBInsertMethods dim = new DBInsertMethods(controller);
		DBSelectMethods ds = new DBSelectMethods(controller);
		String urlPath = null;
		// This snapshot is not updated inside the loop, so two identical new messages in one
		// response are both inserted.
		List<String> storedMessages = ds.getMessageList();
		urlPath = "https://sync-server.example:8094/AWS_FMCG/MessageList.ajs?empId="+Info.USER_ID;
		Log.i("url", urlPath);
		try 
		{
			String xml = null;
			String id;
			String message_text;
			String display_up_to;
			
			
			Element e;
			HashMap<String, String> code = new HashMap<String, String>();
			XMLParser parser = new XMLParser();
			
			xml = parser.getXmlFromUrl(urlPath); // getting XML
			
			
			Document doc = parser.getDomElement(xml);
			NodeList nl = doc.getElementsByTagName("message");
			
			for(int i = 0; i < nl.getLength(); i++)
			{
				e = (Element) nl.item(i);
				// skip messages that are already stored locally
				if(storedMessages.contains(parser.getValue(e, "message_text")))
				{}
				else
				{
					id=parser.getValue(e, "id");
					message_text=parser.getValue(e, "message_text");
					display_up_to=parser.getValue(e, "display_up_to");
					code.put("id", id);
					code.put("message_text", message_text);
					code.put("display_up_to", display_up_to);
					// Every newly stored message starts with status "0".
					code.put("status", "0");
					dim.insertMessage(code);
				}
			}
		} 
		catch (Exception ex)
		{
			// A failure part-way leaves the messages inserted so far in place.
			ex.printStackTrace();
		}
		
	}
	
}
