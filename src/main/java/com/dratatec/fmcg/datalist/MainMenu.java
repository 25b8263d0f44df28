package com.dratatec.fmcg.datalist;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.dratatec.fmcg.R;
import com.dratatec.fmcg.config.Info;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the navigation drawer entries as drawer items and keeps a parallel list of their names.
 * getMenu returns a new item array on every call. MENU_LIST is static and is filled only when it
 * is empty, so its positions match the array's indices, with HOME at index 0 and Logout at index
 * 7.
 */
public class MainMenu {

    /**
     * Names of the drawer menu entries.
     */
    public static List<String> MENU_LIST = new ArrayList<String>();

    public static IDrawerItem[] getMenu() {
        // Info.ISMGR selects a branch, but both branches build the same eight entries in the same
        // order and fill MENU_LIST identically.
        if(Info.ISMGR) {
            // The first entry is a primary item named from a string resource; the rest are
            // secondary items with literal names.
            IDrawerItem[] menu = new IDrawerItem[]{
                    new PrimaryDrawerItem().withName(R.string.drawer_item_home),
                    new SecondaryDrawerItem().withName("DCR"),
                    new SecondaryDrawerItem().withName("TP"),
                    new SecondaryDrawerItem().withName("Master Data"),
                    new SecondaryDrawerItem().withName("E-Visuals"),
                    new SecondaryDrawerItem().withName("Online Reports"),
                    new SecondaryDrawerItem().withName("Setting"),
                    new SecondaryDrawerItem().withName("Logout")
            };
            // The size check stops repeat calls from adding the names again; if another caller
            // clears or edits MENU_LIST, the next call refills it only when it is empty.
            if(MENU_LIST.size()==0) {
                MENU_LIST.add("HOME");
                MENU_LIST.add("DCR");
                MENU_LIST.add("TP");
                MENU_LIST.add("Master Data");
                MENU_LIST.add("E-Visuals");
                MENU_LIST.add("Online Reports");
                MENU_LIST.add("Setting");
                MENU_LIST.add("Logout");
            }
            return menu;
        }else{
            IDrawerItem[] menu = new IDrawerItem[]{
                    new PrimaryDrawerItem().withName(R.string.drawer_item_home),
                    new SecondaryDrawerItem().withName("DCR"),
                    new SecondaryDrawerItem().withName("TP"),
                    new SecondaryDrawerItem().withName("Master Data"),
                    new SecondaryDrawerItem().withName("E-Visuals"),
                    new SecondaryDrawerItem().withName("Online Reports"),
                    new SecondaryDrawerItem().withName("Setting"),
                    new SecondaryDrawerItem().withName("Logout")
            };
            if(MENU_LIST.size()==0) {
                MENU_LIST.add("HOME");
                MENU_LIST.add("DCR");
                MENU_LIST.add("TP");
                MENU_LIST.add("Master Data");
                MENU_LIST.add("E-Visuals");
                MENU_LIST.add("Online Reports");
                MENU_LIST.add("Setting");
                MENU_LIST.add("Logout");
            }
            return menu;
        }
    }
}
