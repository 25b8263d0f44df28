package com.dratatec.fmcg.datalist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Station items are filled once when the class loads. Their ids are Strings, so ITEM_MAP lookups
 * need String keys such as "1".
 */
public class StationList {


    /**
     * An array of sample (dummy) items.
     */
    public static List<StationItem> ITEMS = new ArrayList<StationItem>();

    /**
     * A map of sample (dummy) items, by ID.
     */
    public static Map<String, StationItem> ITEM_MAP = new HashMap<String, StationItem>();

    static {
        // Add 3 sample items.
        addItem(new StationItem("1", "s 1"));
        addItem(new StationItem("2", "s 2"));
        addItem(new StationItem("3", "s 3"));
    }

    private static void addItem(StationItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    /**
     * A dummy item representing a piece of content.
     */
    public static class StationItem {
        public String id;
        public String content;

        public StationItem(String id, String content) {
            this.id = id;
            this.content = content;
        }

        /**
         * Returns the label, which is what list adapters display.
         */
        @Override
        public String toString() {
            return content;
        }
    }
}
