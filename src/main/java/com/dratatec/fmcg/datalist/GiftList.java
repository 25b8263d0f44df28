package com.dratatec.fmcg.datalist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gift items are filled once when the class loads. Their ids are Strings, so ITEM_MAP lookups need
 * String keys such as "1".
 */
public class GiftList {

    /**
     * An array of sample (dummy) items.
     */
    public static List<GiftItem> ITEMS = new ArrayList<GiftItem>();

    /**
     * A map of sample (dummy) items, by ID.
     */
    public static Map<String, GiftItem> ITEM_MAP = new HashMap<String, GiftItem>();

    static {
        // Add 3 sample items.
        addItem(new GiftItem("1", "G 1"));
        addItem(new GiftItem("2", "G 2"));
        addItem(new GiftItem("3", "G 3"));
    }

    private static void addItem(GiftItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }



    /**
     * A dummy item representing a piece of content.
     */
    public static class GiftItem {
        public String id;
        public String content;

        public GiftItem(String id, String content) {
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
