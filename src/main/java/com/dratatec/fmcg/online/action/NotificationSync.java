/*
 * Fetches the current user's notifications as XML and turns each `notification` element into a
 * NotificationBean built from its id, heading and msg. Nothing is stored locally. The method
 * returns null rather than an empty list when no notifications arrive or when anything fails, so
 * callers must check for null.
 */
package com.dratatec.fmcg.online.action;

import com.dratatec.fmcg.bean.NotificationBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.parsers.XMLParser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotificationSync {
	
	
	/**
	 * Returns the parsed list, or null when there are none or on any error.
	 */
	public static List<NotificationBean> getNotification() throws Exception 
	{
		
		String urlPath = null;
		List<NotificationBean> notifications = new ArrayList<NotificationBean>();
		urlPath = "https://sync-server.example:8094/AWS_FMCG/getNotification.ajs?empId="+Info.USER_ID;
		try 
		{
			String xml = null;
			int id;
			String heading;
			String message;
			Element e;
			NotificationBean notification;
			XMLParser parser = new XMLParser();
			
			xml = parser.getXmlFromUrl(urlPath); // getting XML
			
			
			Document doc = parser.getDomElement(xml);
			NodeList nl = doc.getElementsByTagName("notification");
			
			// Zero elements gives null instead of an empty list.
			if(nl.getLength()==0)
			{
				notifications = null;
			}
			else
			{
				for(int i = 0; i < nl.getLength(); i++)
				{
					e = (Element) nl.item(i);
					// Integer.parseInt throws on a missing or non-numeric id; the catch below then
					// returns null, dropping any notifications already parsed.
					id=Integer.parseInt(parser.getValue(e, "id"));
					heading=parser.getValue(e, "heading");
					// The message body is read from the `msg` tag.
					message=parser.getValue(e, "msg");
					
					notification = new NotificationBean(id, heading, message);
					notifications.add(notification);
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// Any failure, from the download, the parse or a bad id, reports as null, the same as
			// having no notifications.
			notifications = null;
		}
		return notifications;
	}
	
}
