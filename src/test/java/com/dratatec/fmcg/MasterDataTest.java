/*
 * Robolectric tests, run with the h1200dp qualifier, for the master data tables. They check that
 * sign-in and the Settings refresh fill every table with the expected rows. They also check that
 * the Master Data screen shows per-set counts, opens a list dialog for each set and refreshes each
 * set separately, and that onUpgrade empties every table. assertStored compares each table's row
 * count, read through AccountTest's count, with the parallel arrays TABLES and AMIT.
 */
package com.dratatec.fmcg;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatec.fmcg.db.DBController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dratatec.fmcg.AccountTest.count;
import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MasterDataTest extends AppTestBase {

    /** Each type of masterData.ajs, and what amit (E101) gets of the stand-in's data. */
    static final String[] TABLES = {"station_master", "doctor_master", "customer_master", "vendor_master", "team_master",
            "product_master", "gift_master", "fix_expense_master", "party_retailer_mapping"};
    /**
     * AMIT[i] is the expected row count of TABLES[i], so both arrays must keep the same order and
     * length.
     */
    static final int[] AMIT = {2, 3, 2, 3, 2, 5, 3, 4, 3};

    @Test
    public void firstSignInAndSettingsRefreshStoreEveryType() {
        Home home = signedIn("amit", "amit@123");
        assertStored();
        DBController controller = new DBController(home);
        // Every table is emptied first, so the second assertStored shows the Settings refresh
        // refilled them.
        for (String table : TABLES) {
            controller.deleteData(table);
        }
        drawer(home, "Setting");
        // Resetting clears earlier toasts, so waitForToast can only match the one this refresh
        // raises.
        ShadowToast.reset();
        shown(home).getView().findViewById(R.id.r1c1).performClick();
        waitForToast("Data synchronization done.");
        assertStored();
    }

    @Test
    public void masterDataScreenShowsCountsListsAndRefreshesEachSet() {
        Home home = signedIn("amit", "amit@123");
        drawer(home, "Master Data");
        View screen = shown(home).getView();
        int[] counts = {R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5, R.id.c6};
        // Expected text of c1 to c6, in the order of sets below: station 2, doctor 3, vendor 3,
        // customer 2, product 5, gift 3.
        String[] shown = {"2", "3", "3", "2", "5", "3"};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(shown[i], ((TextView) screen.findViewById(counts[i])).getText().toString());
        }
        int[] tiles = {R.id.f1, R.id.f2, R.id.f3, R.id.f4, R.id.f5, R.id.f6};
        // Tiles f2 to f4 open an expandable list, so their value is a group count and not a row
        // count (doctors give 2 groups against 3 rows).
        int[] rows = {2, 2, 2, 2, 5, 3};
        for (int i = 0; i < tiles.length; i++) {
            screen.findViewById(tiles[i]).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            // Tiles 0, 4 and 5 show a plain lvMain list, and tiles 1 to 3 show the expandable
            // lvExp list.
            View list = d.findViewById(i == 0 || i >= 4 ? R.id.lvMain : R.id.lvExp);
            int n = list instanceof ExpandableListView ? ((ExpandableListView) list).getExpandableListAdapter().getGroupCount()
                    : ((ListView) list).getAdapter().getCount();
            assertEquals(rows[i], n);
            d.dismiss();
        }

        // Same order as rf1 to rf6 and c1 to c6, so refresh button i fills count i.
        String[] sets = {"station_master", "doctor_master", "vendor_master", "customer_master", "product_master", "gift_master"};
        DBController controller = new DBController(home);
        for (String table : sets) {
            controller.deleteData(table);
        }
        drawer(home, "Master Data");
        screen = shown(home).getView();
        int[] refresh = {R.id.rf1, R.id.rf2, R.id.rf3, R.id.rf4, R.id.rf5, R.id.rf6};
        // After refresh button i, counts 0 to i are restored and the later ones still read "0".
        // For example, at i = 1, c1 is "2", c2 is "3" and c3 to c6 are "0".
        for (int i = 0; i < refresh.length; i++) {
            screen.findViewById(refresh[i]).performClick();
            final Dialog progress = ShadowDialog.getLatestDialog();
            // Waits until the progress dialog opened by this refresh has closed before reading the
            // counts.
            waitFor(() -> !progress.isShowing());
            for (int j = 0; j < counts.length; j++) {
                assertEquals(j <= i ? shown[j] : "0", ((TextView) screen.findViewById(counts[j])).getText().toString());
            }
        }
    }

    /** The step SQLiteOpenHelper takes on a stored file once the schema version is raised. */
    @Test
    public void schemaUpgradeDropsAndRecreatesEveryTable() {
        signedIn("amit", "amit@123");
        DBController controller = new DBController(getApplication());
        // Calls onUpgrade directly from version 1 to 2 on the live database.
        controller.onUpgrade(controller.getWritableDatabase(), 1, 2);
        for (String table : TABLES) {
            assertEquals(table, 0, count(table));
        }
    }

    private static void assertStored() {
        for (int i = 0; i < TABLES.length; i++) {
            assertEquals(TABLES[i], AMIT[i], count(TABLES[i]));
        }
        // The ORDER BY keeps the joined pair string stable, so it can be compared exactly.
        Cursor c = new DBController(getApplication()).getReadableDatabase().rawQuery(
                "SELECT party_id, retailer_id FROM party_retailer_mapping ORDER BY party_id, retailer_id", null);
        StringBuilder pairs = new StringBuilder();
        while (c.moveToNext()) {
            pairs.append(c.getString(0)).append('-').append(c.getString(1)).append(' ');
        }
        assertEquals("V100-V102 V101-V102 V101-V103 ", pairs.toString());
    }
}
