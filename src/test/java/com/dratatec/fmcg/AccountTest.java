/*
 * Robolectric tests that drive the app from sign-up through PIN login, the home screen and logout,
 * checking toasts, dialogs, started activities and services, the local SQLite tables and what
 * FieldServer received. Steps come from AppTestBase, which resets the server, database and static
 * Info state before each test; its waitFor spins the main looper while background work finishes,
 * and count and tables read the database directly.
 */
package com.dratatec.fmcg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ajs.gcm.CommonUtilities;
import ajs.gcm.GCMReceiver;
import layout.VisualList;
import stubs.FieldServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs on a screen 1200dp tall.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AccountTest extends AppTestBase {

    @Test
    public void signUpWithWrongPasswordStoresNothing() {
        signUp("amit", "amit@321", "1234");
        // A rejected password must leave user_master empty and start no service, so no push
        // registration happens.
        waitForToast("Please Check Your User ID or Password !");
        assertEquals(0, count("user_master"));
        assertNull(shadowOf(getApplication()).getNextStartedService());
    }

    @Test
    public void signUpLogsNoPinAndAsksThePushServiceForADeviceId() {
        signUp("amit", "amit@123", "1234");
        waitForToast("Yor Application PIN Created.");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The PIN must not appear in any log line in the pin=1234 form.
            assertFalse(item.msg, String.valueOf(item.msg).contains("pin=1234"));
        }
        // Sign-up must start the push REGISTER service intent with the app's sender id, then show
        // the PIN login dialog.
        Intent register = shadowOf(getApplication()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals(CommonUtilities.SENDER_ID, register.getStringExtra("sender"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.pin));
    }

    @Test
    public void wrongPinOrLocationOffKeepsStart() {
        Start start = signUp("amit", "amit@123", "1234");
        waitForToast("Yor Application PIN Created.");
        // logIn returns null when no activity was started, so a wrong PIN must leave Start open.
        assertNull(logIn(start, "4321"));
        assertEquals("Invalid Login", ShadowToast.getTextOfLatestToast());

        LocationManager lm = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, even the right PIN must stop at the GPS settings prompt.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertNull(logIn(start, "1234"));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS Settings", shadowOf(prompt).getTitle().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a main looper message, so the looper is idled
        // before the started activity is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(start).getNextStartedActivity().getAction());
    }

    @Test
    public void homeTilesAndDrawerOpenTheirScreens() {
        Home home = signedIn("amit", "amit@123");
        Date now = new Date();
        // A fresh user sees today's day of month and full weekday name, the DCR status prompt, and
        // N/A for today's TP, formatted with the test machine's clock and locale.
        String[] dashboard = {new SimpleDateFormat("dd").format(now), new SimpleDateFormat("EEEE").format(now), "[Submit DCR]", "N/A"};
        int[] views = {R.id.dt, R.id.day, R.id.status, R.id.todayTP};
        for (int i = 0; i < views.length; i++) {
            assertEquals(dashboard[i], ((TextView) home.findViewById(views[i])).getText().toString());
        }
        // Each clicked id must leave the fragment at the same index shown in Home's container.
        Class<?>[] tiles = {DCRHomeFragment.class, TPHomeFragment.class, Profile.class};
        int[] ids = {R.id.f1, R.id.f3, R.id.f4};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(tiles[i], shown(home).getClass());
        }
        assertProfile(home);
        // Two message rows must be stored before the click below, whose latest dialog's cl layout
        // must then hold two children.
        waitFor(() -> count("message_master") == 2);
        home.findViewById(R.id.f2).performClick();
        assertEquals(2, ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.cl)).getChildCount());

        // Entries are matched by their on-screen text, so renaming a drawer label breaks this
        // table.
        String[] entries = {"Home", "DCR", "TP", "Master Data", "E-Visuals", "Setting"};
        Class<?>[] screens = {HomeFragment.class, DCRHomeFragment.class, TPHomeFragment.class,
                MasterDataView.class, VisualList.class, SettingHomeFragment.class};
        for (int i = 0; i < entries.length; i++) {
            drawer(home, entries[i]);
            assertEquals(screens[i], shown(home).getClass());
        }
        drawer(home, "Online Reports");
        // Online Reports opens as a separate activity, not a fragment in the container.
        assertEquals(OnlineReports.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The account header must show the profile again; idling lets the fragment change run.
        home.findViewById(R.id.material_drawer_account_header_current).performClick();
        ShadowLooper.idleMainLooper();
        assertProfile(home);
    }

    @Test
    public void logoutUploadsTodaysDcrEmptiesEveryTableAndUnregisters() {
        Home home = signedIn("amit", "amit@123");
        // The registration broadcast is delivered by hand; the wait below needs FieldServer to
        // list device E101 and the two message rows.
        new GCMReceiver().onReceive(home, new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
        waitFor(() -> FieldServer.devices().containsKey("E101") && count("message_master") == 2);
        HashMap<String, String> dcr = new HashMap<>();
        // This DCR row is dated Info.CURRENT_DATE and must reach the server on logout, keyed by
        // employee id and today's yyyy-MM-dd date.
        dcr.put("dcr_date", Info.CURRENT_DATE);
        dcr.put("day_type", "Working");
        dcr.put("emp_id", "E101");
        dcr.put("remarks", "Market visit");
        dcr.put("send_status", "1");
        new DBInsertMethods(new DBController(home)).insertDCRMaster(dcr);

        drawer(home, "Logout");
        // Confirming the logout prompt must start Start and finish Home.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Start.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        String key = "E101|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // An empty device list shows the device entry was removed on the server.
        waitFor(() -> FieldServer.dcrs().containsKey(key) && FieldServer.devices().isEmpty());
        assertEquals("Market visit", FieldServer.value(FieldServer.dcrs().get(key), "Remarks"));
        // Every app table, as listed by tables(), must be empty after logout.
        for (String table : tables()) {
            assertEquals(table, 0, count(table));
        }
    }

    @Test
    public void logoutOfflineOnlyAsksForTheNetwork() {
        Home home = signedIn("amit", "amit@123");
        Dialog last = ShadowDialog.getLatestDialog();
        // Removing the active network must stop logout at a toast: no new dialog, Home stays open
        // and the user row stays.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        drawer(home, "Logout");
        assertEquals("Please check internet connection.", ShadowToast.getTextOfLatestToast());
        assertSame(last, ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());
        assertEquals(1, count("user_master"));
    }

    private static void assertProfile(Home home) {
        View v = shown(home).getView();
        String[] shown = {"Amit Deshmukh", "Sales Officer", "Pune(Maharashtra)", "9800000101", "amit.deshmukh@mail.example", "23-Jan-1990"};
        int[] ids = {R.id.empName, R.id.desg, R.id.home, R.id.mobile, R.id.email, R.id.dob};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) v.findViewById(ids[i])).getText().toString());
        }
    }

    static int count(String table) {
        // The table name is concatenated into the SQL, so only names from tables() or literals
        // belong here; the cursor sits on the single count row.
        Cursor c = new DBController(getApplication()).getReadableDatabase().rawQuery("SELECT count(*) FROM " + table, null);
        c.moveToFirst();
        return c.getInt(0);
    }

    static List<String> tables() {
        List<String> list = new ArrayList<>();
        Cursor c = new DBController(getApplication()).getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata','sqlite_sequence')", null);
        while (c.moveToNext()) {
            list.add(c.getString(0));
        }
        return list;
    }
}
