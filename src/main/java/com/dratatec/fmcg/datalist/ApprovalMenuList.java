/*
 * Holds the approval menu as static data built once when the class loads. Each entry can be
 * reached by its position in ITEMS or by its id in ITEM_MAP, and the menu has a single entry.
 */
package com.dratatec.fmcg.datalist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovalMenuList {

    public static List<ApprovalMenuItem> ITEMS = new ArrayList<ApprovalMenuItem>();

    public static Map<Integer, ApprovalMenuItem> ITEM_MAP = new HashMap<Integer, ApprovalMenuItem>();

    static {

        ApprovalMenuItem approveTP=new ApprovalMenuItem(1, "Approve TP");
        addItem(approveTP);

    }

    /**
     * Keeps both collections in step; a repeated id would replace the map entry while the list
     * kept both items.
     */
    private static void addItem(ApprovalMenuItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }
    public static class ApprovalMenuItem {

        public Integer id;

        public String content;

        public ApprovalMenuItem(Integer id, String content) {
            this.id = id;
            this.content = content;
        }

        @Override
        public String toString() {
            // Returning the label lets a list adapter display the item directly.
            return content;
        }
    }
}
