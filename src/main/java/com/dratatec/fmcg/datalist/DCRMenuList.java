package com.dratatec.fmcg.datalist;

import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the DCR menu for the current user and today, choosing entries from the DCR master row
 * returned by getDCRMaster. Each construction replaces the shared static ITEMS and ITEM_MAP with
 * new collections, so they reflect whichever instance was built last.
 */
public class DCRMenuList {

    /**
     * Menu items.
     */
    public static List<DCRMenuItem> ITEMS = new ArrayList<DCRMenuItem>();

    /**
     * Menu items, by ID.
     */
    public static Map<Integer, DCRMenuItem> ITEM_MAP = new HashMap<Integer, DCRMenuItem>();


    DBSelectMethods ds;
    public DCRMenuList(DBController controller){
        ds = new DBSelectMethods(controller);
        ITEMS = new ArrayList<DCRMenuItem>();
        ITEM_MAP = new HashMap<Integer, DCRMenuItem>();

        HashMap<String,String> dcr = ds.getDCRMaster(Info.USER_ID,Info.CURRENT_DATE);
        // Submit is offered when no DCR row exists or its dcr_id is an empty string; a missing
        // dcr_id key gives null and hides it.
        if(dcr==null || "".equals(dcr.get("dcr_id"))) {
            addItem(new DCRMenuItem(1, "Submit Today's DCR"));
        }
        addItem(new DCRMenuItem(3, "View DCR"));
        // Add More Visit needs either no DCR row or a day_type of Working or Meeting in any letter
        // case. ITEMS keeps the order items were added, so with no DCR row it holds ids 1, 3, 2,
        // 4.
        if(dcr==null || "Working".equalsIgnoreCase(dcr.get("day_type")) || "Meeting".equalsIgnoreCase(dcr.get("day_type")))
            addItem(new DCRMenuItem(2, "Add More Visit"));
        if(dcr!=null && "".equals(dcr.get("dcr_id"))) {
        }
        addItem(new DCRMenuItem(4, "Online DCR View"));
    }

    private static void addItem(DCRMenuItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    /**
     * A menu item.
     */
    public static class DCRMenuItem {
        public Integer id;
        public String content;

        public DCRMenuItem(Integer id, String content) {
            this.id = id;
            this.content = content;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
