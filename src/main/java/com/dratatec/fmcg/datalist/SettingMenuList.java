package com.dratatec.fmcg.datalist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the fixed settings menu, two entries, as an ordered list and an id-to-item map, both
 * filled once by the static initializer at class load.
 */
public class SettingMenuList {

    /**
     * Menu items.
     */
    public static List<SettingMenuItem> ITEMS = new ArrayList<SettingMenuItem>();

    /**
     * Menu items, by ID.
     */
    public static Map<Integer, SettingMenuItem> ITEM_MAP = new HashMap<Integer, SettingMenuItem>();

    static {
        addItem(new SettingMenuItem(1, "Refresh Master Data"));
        addItem(new SettingMenuItem(2, "Change Pin"));
    }

    private static void addItem(SettingMenuItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    /**
     * A menu item.
     */
    public static class SettingMenuItem {
        /**
         * The id is the map key, and content serves both as the label and as the toString result.
         */
        public Integer id;
        public String content;

        public SettingMenuItem(Integer id, String content) {
            this.id = id;
            this.content = content;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
