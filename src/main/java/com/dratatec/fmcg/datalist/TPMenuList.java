package com.dratatec.fmcg.datalist;

import com.dratatec.fmcg.config.Info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the TP menu as an ordered list and an id-to-item map, filled once when the class loads.
 */
public class TPMenuList {

    /**
     * Menu items.
     */
    public static List<TPMenuItem> ITEMS = new ArrayList<TPMenuItem>();

    /**
     * Menu items, by ID.
     */
    public static Map<Integer, TPMenuItem> ITEM_MAP = new HashMap<Integer, TPMenuItem>();

    static {
        addItem(new TPMenuItem(1, "Submit TP"));
        addItem(new TPMenuItem(2, "View Submitted TP"));
        addItem(new TPMenuItem(3, "View Approved TP"));
        // Info.ISMGR is read only at class load, so the fourth entry depends on its value at that
        // moment; a later change neither adds nor removes it.
        if(Info.ISMGR)
            addItem(new TPMenuItem(4, "View Team's TP"));
    }

    private static void addItem(TPMenuItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    /**
     * A menu item.
     */
    public static class TPMenuItem {
        public Integer id;
        public String content;

        public TPMenuItem(Integer id, String content) {
            this.id = id;
            this.content = content;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
