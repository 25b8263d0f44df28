package com.dratatec.fmcg.datalist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the fixed expense menu as a list in display order and a map from id to item, both filled
 * once when the class loads.
 */
public class ExpenseMenuList {

    /**
     * Menu items.
     */
    public static List<ExpenseMenuItem> ITEMS = new ArrayList<ExpenseMenuItem>();

    /**
     * Menu items, by ID.
     */
    public static Map<Integer, ExpenseMenuItem> ITEM_MAP = new HashMap<Integer, ExpenseMenuItem>();

    static {
        addItem(new ExpenseMenuItem(1, "Submit Expense"));
        addItem(new ExpenseMenuItem(2, "View Expense"));
    }

    /**
     * Both collections are static and shared; a repeated id would replace the map entry but add a
     * second list entry.
     */
    private static void addItem(ExpenseMenuItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    /**
     * A menu item.
     */
    public static class ExpenseMenuItem {
        public Integer id;
        public String content;

        public ExpenseMenuItem(Integer id, String content) {
            this.id = id;
            this.content = content;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
