/*
 * Fetches a page over HTTP as a string, parses XML text into a DOM, and reads the text of a child
 * tag, returning null or an empty string instead of throwing.
 */
package com.dratatec.fmcg.parsers;

import android.util.Log;

import com.dratatec.fmcg.config.Utility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/** Fetches XML from the server and reads values out of it. */
public class XMLParser {

    public String getXmlFromUrl(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // The body is decoded as UTF-8; an error status makes getInputStream throw, which
                // ends in null.
                return Utility.convertInputStreamToString(conn.getInputStream());
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e("XMLParser", "" + e);
            return null;
        }
    }

    public Document getDomElement(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            Log.e("XMLParser", "" + e);
            return null;
        }
    }

    public String getValue(Element item, String tag) {
        NodeList n = item.getElementsByTagName(tag);
        // Searches descendants at any depth and takes the first match; a missing tag gives an
        // empty string, not null.
        if (n.getLength() == 0) {
            return "";
        }
        String text = n.item(0).getTextContent();
        return text == null ? "" : text;
    }
}
