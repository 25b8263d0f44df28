package com.dratatec.fmcg.datalist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared static menu for requests that starts empty and is filled only by callers of addItem.
 */
public class RequestListMenu {

    /**
     * Menu items.
     */
    public static List<RequestMenuItem> ITEMS = new ArrayList<RequestMenuItem>();

    /**
     * Menu items, by ID.
     */
    public static Map<String, RequestMenuItem> ITEM_MAP = new HashMap<String, RequestMenuItem>();


    /**
     * Items go into ITEMS in call order and into ITEM_MAP by id; reusing an id keeps both list
     * entries but only the latest in the map. Nothing here clears either collection.
     */
    public static void addItem(RequestMenuItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    /**
     * A menu item.
     */
    public static class RequestMenuItem {
        public String id;
        public String content;

        public RequestMenuItem(String id, String content) {
            this.id = id;
            this.content = content;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
