/*
 * Tests SubmitDCR and the visit menu. Each test signs in through start, then stores a tour plan in
 * a chosen approval status straight into the database through plan. It drives SubmitDCR and the
 * menu's fragments and dialogs, and checks the toasts shown and the rows DBSelectMethods reads
 * back. The fields home, ds and dcrId are filled by start and workingDay and used by every helper,
 * so one of those must run first. Views are looked up in the fragment currently in R.id.container,
 * and the main looper runs after clicks. Bean fields that have no getter are read by reflection
 * through f.
 */
package com.dratatec.fmcg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import ajs.server.bean.DCRLocationListBean;
import ajs.server.bean.DCRVendorListBean;

import com.dratatec.fmcg.adapter.VisitMenuAdapter;
import com.dratatec.fmcg.bean.CustomerListBean;
import com.dratatec.fmcg.bean.VendorListBean;
import com.dratatec.fmcg.bean.VisitMenuBean;
import com.dratatec.fmcg.config.Basic;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.dialogs.VisitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The day's report: submitting it and the visits, meeting and expenses of the visit menu. */
@RunWith(AppTestRunner.class)
public class DCRVisitTest extends AppTestBase {

    /**
     * The signed-in Home, set by start or by the manager test.
     */
    Home home;
    /**
     * Reads through home's DBController, so it is rebuilt together with home.
     */
    DBSelectMethods ds;
    /**
     * Today's report id. It is set once the day is stored, so reads made before that point have no
     * id.
     */
    String dcrId;

    @Test
    public void submitDCRNeedsASentPlanThenStoresTheWorkingDay() {
        start();
        click(R.id.dcrTypeWorking);
        click(R.id.save);
        // With no plan stored, saving is refused.
        assertEquals("Kindly submit your tour program before submit DCR.", ShadowToast.getTextOfLatestToast());
        // Status 0 is rejected as not approved, and the stored row is then moved to 3 through
        // updateTPStatus, using the id that plan put in the map.
        HashMap<String, String> tp = plan("0");
        click(R.id.save);
        assertEquals("Your tour program is not approved, Kindly contact your manager or admin.", ShadowToast.getTextOfLatestToast());
        tp.put("approval_status", "3");
        new DBInsertMethods(new DBController(home)).updateTPStatus(tp);
        type(R.id.mReading, "1200");
        // Stands in the place of a meter photo, so the start image can be checked.
        Info.CAPTURED_IMAGE = "meter.jpg";
        // With dYes ticked, saving opens three list dialogs here: items 0, 0 and then 1.
        click(R.id.dYes);
        click(R.id.save);
        choose(0);
        choose(0);
        choose(1);
        assertEquals("[Add Visits]", text(R.id.text1));
        dcrId = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
        assertEquals("Working", ds.getDCRMaster(Info.USER_ID, Info.CURRENT_DATE).get("day_type"));
        // Two stations come from that choice, and the start km is the 1200 typed above.
        assertEquals(2, ds.getDCRStation(Info.USER_ID, dcrId).size());
        assertEquals(1200, ds.getPendingDCRTravelExpense(Info.USER_ID, dcrId).getStartingKM());
        assertEquals("meter.jpg", ds.getPendingDCRTravelExpense(Info.USER_ID, dcrId).getStartingImage());
        assertEquals(2, ds.getRetailerList(Info.USER_ID).size());
        // A working day offers all six entries in the visit menu.
        assertEquals(Arrays.asList("Retailer In", "Party In", "Un-Listed Party/Retailer", "Meeting", "Expense", "Traveling Expense"), menuTitles(menu()));
    }

    @Test
    public void meetingDayNeedsRemarksThenMeetingAndExpense() {
        start();
        // Status 1 is accepted here.
        plan("1");
        click(R.id.save);
        assertEquals("Please Select Working Type", ShadowToast.getTextOfLatestToast());
        click(R.id.dcrTypeMeeting);
        click(R.id.save);
        assertEquals("Please Enter Remarks.", ShadowToast.getTextOfLatestToast());
        type(R.id.dcrRemarks, "Area review");
        click(R.id.save);
        assertEquals("[Add Visits]", text(R.id.text1));
        dcrId = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
        assertEquals("Meeting", ds.getDCRMaster(Info.USER_ID, Info.CURRENT_DATE).get("day_type"));
        ListView m = menu();
        // A meeting day offers only Meeting and the two expense entries.
        assertEquals(Arrays.asList("Meeting", "Expense", "Traveling Expense"), menuTitles(m));
        pick(m, "Meeting");
        click(R.id.save);
        assertEquals("Please Select Meeting Members.", ShadowToast.getTextOfLatestToast());
        ListView members = (ListView) view(R.id.lvMain);
        View row = null;
        for (int i = 0; i < 2; i++) {
            // Passing the previous row back checks that a reused row starts unchecked, so member
            // 0's tick does not show on member 1.
            row = members.getAdapter().getView(i, row, members); // the list reuses a row for the next member
            assertFalse(((CheckBox) row.findViewById(R.id.cbBox)).isChecked());
            row.findViewById(R.id.cbBox).performClick();
        }
        click(R.id.save);
        assertEquals("Please Enter Meeting Subject.", ShadowToast.getTextOfLatestToast());
        type(R.id.meetingSubject, "Sales review");
        click(R.id.save);
        assertEquals("Please Enter Meeting Remarks.", ShadowToast.getTextOfLatestToast());
        type(R.id.meetingRemarks, "Targets set");
        click(R.id.save);
        // One meeting row is stored per member ticked, two here, each with the subject.
        assertEquals(2, ds.getDCRMeeting(Info.USER_ID, dcrId).size());
        assertEquals("Sales review", ds.getDCRMeeting(Info.USER_ID, dcrId).get(1).getSubject());

        pick(menu(), "Expense");
        // Each row is matched by its expense name, and 150.5 checks that decimals are kept.
        row(R.id.il, "Daily Allowance", "300");
        row(R.id.il, "Mobile Bill", "150.5");
        click(R.id.save);
        assertEquals("Expense Saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ds.getDCRExpense(Info.USER_ID, dcrId).size());
        // The view list shows the day in DCR_VIEW_DATE, so it is set before the fragment opens.
        Info.DCR_VIEW_DATE = Info.CURRENT_DATE;
        Sender.sendTo(new DCRViewExpenseList(), home.getSupportFragmentManager().beginTransaction(), null, false);
        idle();
        assertEquals(2, ((ListView) view(R.id.lvMain)).getAdapter().getCount());
    }

    @Test
    public void partyThenRetailerVisitsWithStockOutAndDelete() {
        workingDay();
        pick(menu(), "Party In");
        vendor("Shree Medical Agencies");
        assertEquals("Shree Medical Agencies", text(R.id.vendorName));
        click(R.id.delete);
        confirm();
        // Delete clears the pending visit without saving it.
        assertNull(ds.getPendingDCRVendor(Info.USER_ID, dcrId).getVendorId());

        pick(menu(), "Party In");
        vendor("Shree Medical Agencies");
        click(R.id.nProduct);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.il), "Paracip 500 (10 Tabs)", "10");
        ShadowDialog.getLatestDialog().findViewById(R.id.saveProduct).performClick();
        type(R.id.vendorPOB, "500");
        setLocation(18.60, 73.90);
        click(R.id.out);
        // The party's opening stock of P100 becomes the 10 just entered.
        assertEquals(10, (int) ds.getOpeningStockMap("V101").get("P100"));
        // Type 3 is the party kind: one product row under V101.
        assertEquals(1, ds.getDCRProduct(Info.USER_ID, dcrId, "V101", 3).size());
        List<DCRLocationListBean> loc = ds.getDCRLocation(Info.USER_ID, dcrId, 3);
        // 18.60 prints as 18.6, and the last location row carries Out's latitude.
        assertEquals("18.6", f(loc.get(loc.size() - 1), "outLatitude"));

        pick(menu(), "Retailer In");
        vendor("Apollo Medicals");
        click(R.id.delete);
        confirm();
        assertNull(ds.getPendingDCRVendor(Info.USER_ID, dcrId).getVendorId());
        // A deleted retailer visit leaves no location row of type 2.
        assertEquals(0, ds.getDCRLocation(Info.USER_ID, dcrId, 2).size());

        pick(menu(), "Retailer In");
        vendor("Hadapsar Chemists");
        click(R.id.nProduct);
        View stock = row(ShadowDialog.getLatestDialog().findViewById(R.id.il), "Paracip 500 (10 Tabs)", "3");
        // The retailer's product row shows the party's stock of 10 as its opening stock.
        assertEquals("10", ((TextView) stock.findViewById(R.id.op)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.saveProduct).performClick();
        type(R.id.vendorPOB, "250");
        type(R.id.vendorRemarks, "Weekly order");
        Info.CAPTURED_IMAGE = "shop.jpg";
        Info.SIGNATURE_VISITED = "c2lnbg==";
        Info.UPDATED_LATITUDE = 18.61;
        Info.UPDATED_LONGITUDE = 73.91;
        click(R.id.out);
        // The retailer's 3 units come off the party's stock: 10 − 3 = 7.
        assertEquals(7, (int) ds.getOpeningStockMap("V101").get("P100"));
        assertEquals("37.5", ds.getDCRProduct(Info.USER_ID, dcrId, "V103", 2).get(0).getPob());
        // Index 1, because index 0 is the party visit stored earlier.
        DCRVendorListBean v = ds.getDCRVendor(Info.USER_ID, dcrId).get(1);
        assertEquals(Arrays.asList("V103", "250.0", "Weekly order", "c2lnbg==", "shop.jpg"),
                Arrays.asList(v.getVendorId(), v.getPob(), v.getRemarks(), f(v, "signature"), f(v, "image")));
        // The out latitude is the device location set earlier, while the 18.61 set in Info goes
        // only to the updated-location list.
        assertEquals("18.6", f(ds.getDCRLocation(Info.USER_ID, dcrId, 2).get(0), "outLatitude"));
        assertEquals("18.61", f(ds.getUpdatedLocationList(dcrId).get(0), "latitude"));
        // The dashboard's c22 count after the party and retailer visits.
        assertEquals("2", text(R.id.c22));
    }

    @Test
    public void unlistedRetailerVisitWithItsFormProductsAndOut() {
        workingDay();
        pick(menu(), "Un-Listed Party/Retailer");
        click(R.id.out);
        // Out checks the name first, then the station.
        assertEquals("Please Enter Retailer/Party Name", ShadowToast.getTextOfLatestToast());
        type(R.id.vName, "Om Medicos");
        click(R.id.out);
        assertEquals("Please Enter Station Name", ShadowToast.getTextOfLatestToast());
        type(R.id.stationName, "Kharadi");
        type(R.id.contactPerson, "Om Patil");
        click(R.id.nProduct);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.il), "Amoxil 250 (15 Caps)", "2");
        ShadowDialog.getLatestDialog().findViewById(R.id.saveProduct).performClick();
        click(R.id.vProduct);
        // The product list shows only the one product entered.
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        click(R.id.yes);
        type(R.id.vendorPOB, "90");
        click(R.id.out);
        DCRVendorListBean v = ds.getDCRVendor(Info.USER_ID, dcrId).get(0);
        assertEquals(Arrays.asList("Om Medicos", "Kharadi", "Om Patil", "Retailer", "90.0", "0"),
                Arrays.asList(v.getVendorName(), f(v, "stationName"), f(v, "contactPerson"), v.getVendorType(), v.getPob(), f(v, "isList")));
        assertEquals(1, ds.getDCRProduct(Info.USER_ID, dcrId, v.getVendorId(), 2).size());
        assertEquals("18.52", f(ds.getDCRLocation(Info.USER_ID, dcrId, 2).get(0), "outLatitude"));
    }

    @Test
    public void clientAndCustomerVisitsAtTheDayStationAddNoSecondStationRow() {
        workingDay();
        // A client visit and a customer visit of type index 2, each started from its dialog and
        // picked with first.
        new VisitDialog(home, Info.USER_ID).clientVisitDialog().show();
        first();
        assertEquals("D103", ds.getPendingDCRDoctor(Info.USER_ID, dcrId).getDoctorId());
        new VisitDialog(home, Info.USER_ID).customerVisitDialog().show();
        ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.type)).setSelection(2);
        idle();
        first();
        assertEquals("C102", ds.getPendingDCRCustomer(Info.USER_ID, dcrId).getCustomerId());
        // Both visits were at the day's station, so the count stays at 1.
        assertEquals(1, ds.getDCRStation(Info.USER_ID, dcrId).size());
    }

    @Test
    public void viewListsShowTheDayAndDeleteAnEntryOnLongPress() {
        workingDay();
        pick(menu(), "Party In");
        vendor("Shree Medical Agencies");
        click(R.id.out);
        pick(menu(), "Meeting");
        ListView members = (ListView) view(R.id.lvMain);
        members.getAdapter().getView(0, null, members).findViewById(R.id.cbBox).performClick();
        type(R.id.meetingSubject, "Sales review");
        type(R.id.meetingRemarks, "Targets set");
        click(R.id.save);
        // Inserted directly, so the doctor list has a row without a client visit being driven.
        HashMap<String, String> doctor = new HashMap<>(); // a client visit as the DCR download stores it
        doctor.put("dcr_id", dcrId);
        doctor.put("emp_id", Info.USER_ID);
        doctor.put("doctor_id", "D101");
        doctor.put("doctor_name", "Dr. Priya Sathe");
        doctor.put("out_time", "11:30");
        new DBInsertMethods(new DBController(home)).insertDCRDoctor(doctor);
        Info.DCR_VIEW_DATE = Info.CURRENT_DATE;
        // Each of the three view lists shows one entry, and deleting it on long press empties the
        // list.
        for (Fragment f : new Fragment[]{new DCRViewDoctorList(), new DCRViewVendorList(), new DCRViewMeetingList()}) {
            Sender.sendTo(f, home.getSupportFragmentManager().beginTransaction(), null, false);
            idle();
            ExpandableListView lv = (ExpandableListView) view(R.id.lvExp);
            assertEquals(1, lv.getExpandableListAdapter().getGroupCount());
            // Without a measure and layout the list has no child views, and getChildAt(0) would be
            // null.
            lv.measure(1000, 4000);
            lv.layout(0, 0, 1000, 4000);
            assertTrue(lv.getChildAt(0).performLongClick());
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Delete", menu.getListView().getItemAtPosition(0).toString());
            shadowOf(menu).clickOnItem(0);
            idle();
            assertEquals(0, lv.getExpandableListAdapter().getGroupCount());
        }
        // The deletes reached the database as well as the lists.
        assertEquals("0 0 0", ds.getDCRDoctor(Info.USER_ID, dcrId).size() + " " + ds.getDCRVendor(Info.USER_ID, dcrId).size()
                + " " + ds.getDCRMeeting(Info.USER_ID, dcrId).size());
    }

    @Test
    public void stationPickersOkWithNothingChosenStoreNoStation() {
        start();
        plan("3");
        click(R.id.dcrTypeWorking);
        click(R.id.dYes);
        click(R.id.save);
        // After item 0, both pickers are confirmed with nothing ticked.
        choose(0);
        confirm();
        confirm();
        assertEquals(0, ds.getDCRStation(Info.USER_ID, ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE)).size());
    }

    @Test
    public void backFromSubmitDCRGoesToDCRHomeOnly() {
        start();
        TourPlanTest.back(home);
        assertTrue(shown(home) instanceof DCRHomeFragment);
    }

    @Test
    public void managerOkWithNoTeamMemberChosenOpensNoVisit() {
        home = signedIn("ravi", "ravi@123");
        ds = new DBSelectMethods(new DBController(home));
        home.findViewById(R.id.f1).performClick();
        idle();
        click(R.id.submitDCR);
        plan("3");
        click(R.id.dcrTypeWorking);
        click(R.id.save);
        choose(0);
        choose(0);
        pick(menu(), "Party In");
        AlertDialog team = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm();
        // A manager's Party In first asks for a team member. Confirming with none chosen keeps
        // that same dialog as the latest one, so no visit screen opened.
        assertSame(team, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPhotoOrProductsOfAVisitLeftWithoutOutAreNotSavedWithTheNext() {
        workingDay();
        pick(menu(), "Retailer In");
        vendor("Apollo Medicals");
        // The photo belongs to a visit that is then deleted.
        Info.CAPTURED_IMAGE = "apollo.jpg";
        click(R.id.delete);
        confirm();
        pick(menu(), "Retailer In");
        vendor("Hadapsar Chemists");
        click(R.id.out);
        // f gives "null" for a null field, so the next visit was saved with no image.
        assertEquals("null", f(ds.getDCRVendor(Info.USER_ID, dcrId).get(0), "image"));

        pick(menu(), "Un-Listed Party/Retailer");
        Info.CAPTURED_IMAGE = "om.jpg";
        click(R.id.nProduct);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.il), "Amoxil 250 (15 Caps)", "2");
        ShadowDialog.getLatestDialog().findViewById(R.id.saveProduct).performClick();
        // The id of the unlisted visit about to be deleted, used to check that its products went
        // too.
        String left = ((UnlistedVendor) shown()).vendorId;
        click(R.id.delete);
        confirm();
        assertEquals(0, ds.getDCRProduct(Info.USER_ID, dcrId, left, 2).size());
        pick(menu(), "Un-Listed Party/Retailer");
        type(R.id.vName, "Sai Medicals");
        type(R.id.stationName, "Kharadi");
        click(R.id.out);
        // Here the image field is stored as an empty string rather than null.
        assertEquals("", f(ds.getDCRVendor(Info.USER_ID, dcrId).get(1), "image"));
    }

    @Test
    public void unlistedPartyListsItsProductsAndKeepsItsUpdatedLocationAsParty() {
        workingDay();
        pick(menu(), "Un-Listed Party/Retailer");
        type(R.id.vName, "Om Distributors");
        type(R.id.stationName, "Kharadi");
        ((Spinner) view(R.id.type)).setSelection(1);
        click(R.id.nProduct);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.il), "Amoxil 250 (15 Caps)", "2");
        ShadowDialog.getLatestDialog().findViewById(R.id.saveProduct).performClick();
        click(R.id.vProduct);
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        Info.UPDATED_LATITUDE = 18.61;
        Info.UPDATED_LONGITUDE = 73.91;
        click(R.id.out);
        // The updated location is filed with visit type 3, the party kind, even though the visit
        // was unlisted.
        assertEquals("3", f(ds.getUpdatedLocationList(dcrId).get(0), "visitedToType"));
    }

    @Test
    public void partyInAtAStationOfTheDayAddsNoSecondStationRow() {
        // Starts the day at station index 1 instead of 0.
        workingDay(1);
        int stations = ds.getDCRStation(Info.USER_ID, dcrId).size();
        Sender.sendTo(new StockistVisitIn(), home.getSupportFragmentManager().beginTransaction(), null, false);
        idle();
        vendor((ExpandableListView) view(R.id.lvExp), "Shree Medical Agencies");
        assertEquals("Shree Medical Agencies", ds.getPendingDCRVendor(Info.USER_ID, dcrId).getVendorName());
        // Party In at a station that is already in the day's list adds no row.
        assertEquals(stations, ds.getDCRStation(Info.USER_ID, dcrId).size());
    }

    @Test
    public void unlistedClientSeenWithTheManagerKeepsTheManagerPicked() {
        workingDay();
        Sender.sendTo(new UnlistedDoctor(), home.getSupportFragmentManager().beginTransaction(), null, false);
        idle();
        type(R.id.doctorName, "Dr. Shah");
        type(R.id.stationName, "Kharadi");
        ((UnlistedDoctor) shown()).wMGR.performClick();
        choose(0);
        click(R.id.out);
        assertEquals("E100", ds.getDCRDoctor(Info.USER_ID, dcrId).get(0).getVisitWith());
    }

    @Test
    public void customerOutRefusesAMalformedAmountAndKeepsTheVisitOpen() {
        workingDay();
        Dialog in = new VisitDialog(home, Info.USER_ID).customerVisitDialog();
        in.show();
        ((Spinner) in.findViewById(R.id.type)).setSelection(1);
        idle();
        vendor((ExpandableListView) in.findViewById(R.id.lvExp), "Sunrise Clinic Staff");
        pick(menu(), "Customer Out");
        // A lone "." is refused, and the customer visit stays pending.
        type(R.id.paidAmount, ".");
        click(R.id.save);
        assertEquals("Please Enter Valid Amount.", ShadowToast.getTextOfLatestToast());
        assertEquals("C101", ds.getPendingDCRCustomer(Info.USER_ID, dcrId).getCustomerId());
        type(R.id.paidAmount, "150");
        click(R.id.save);
        assertEquals(150.0, ds.getDCRCustomer(Info.USER_ID, dcrId).get(0).getPaidAmount(), 0);
    }

    /** Signed in as amit, on SubmitDCR opened from DCR home. */
    void start() {
        // Info's fields are static and persist across tests in the same run, so a photo left from
        // an earlier test is cleared here.
        Info.CAPTURED_IMAGE = null;
        home = signedIn("amit", "amit@123");
        ds = new DBSelectMethods(new DBController(home));
        home.findViewById(R.id.f1).performClick();
        idle();
        click(R.id.submitDCR);
    }

    /** This month's tour plan in that approval status (0 new, 1 approved, 3 sent), stored as the TP screens store it. */
    HashMap<String, String> plan(String status) {
        HashMap<String, String> tp = new HashMap<>();
        tp.put("emp_id", Info.USER_ID);
        tp.put("s_month", "" + Basic.cMonth);
        tp.put("s_year", "" + Basic.cYear);
        tp.put("level", Info.USER_LEVEL);
        tp.put("approval_status", status);
        tp.put("send_status", "1");
        tp.put("id", "" + new DBInsertMethods(new DBController(home)).insertTPMaster(tp));
        return tp;
    }

    /** Today's working DCR with the party Shree Medical Agencies, starting at the first station. */
    void workingDay() {
        workingDay(0);
    }

    /** The same, starting at the station of that index. */
    void workingDay(int startingStation) {
        start();
        plan("3");
        click(R.id.dcrTypeWorking);
        click(R.id.save);
        choose(0);
        // The first dialog takes item 0, and the second takes the starting station.
        choose(startingStation);
        dcrId = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);
    }

    /** A field of a bean the app's selects return (the beans carry only the getters the app calls). */
    static String f(Object bean, String name) {
        try {
            java.lang.reflect.Field fl = bean.getClass().getDeclaredField(name);
            fl.setAccessible(true);
            // "" + value turns null into "null". A missing field fails the test with an
            // AssertionError.
            return "" + fl.get(bean);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    Fragment shown() {
        // The fragment shown in the container; every view helper searches inside it.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    View view(int id) {
        return shown().getView().findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    void type(int id, String s) {
        ((EditText) view(id)).setText(s);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks an item of the latest list dialog and presses its positive button. */
    static void choose(int item) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, item, item);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types a value into the row of that name in a list of item_list_order rows. */
    View row(View list, String name, String value) {
        ViewGroup g = (ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) {
            View r = g.getChildAt(i);
            if (name.equals(((TextView) r.findViewById(R.id.itemName)).getText().toString())) {
                ((EditText) r.findViewById(R.id.qty)).setText(value);
                return r;
            }
        }
        throw new AssertionError(name);
    }

    View row(int listId, String name, String value) {
        return row(view(listId), name, value);
    }

    /** Taps DCR home's visit button; returns the list of the visit menu it shows. */
    ListView menu() {
        click(R.id.submitDCR);
        List<ListView> found = new ArrayList<>();
        find(home.getWindow().getDecorView(), found);
        if (found.isEmpty()) fail("no visit menu");
        return found.get(found.size() - 1);
    }

    static void find(View v, List<ListView> found) {
        if (v instanceof ListView) {
            ListAdapter a = ((ListView) v).getAdapter();
            // A ListView with headers or footers wraps its adapter, so the inner adapter is the
            // one checked.
            if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
            if (a instanceof VisitMenuAdapter) found.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            // Does not descend into a ListView, because the first branch catches it.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), found);
        }
    }

    static List<String> menuTitles(ListView lv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) titles.add(((VisitMenuBean) lv.getItemAtPosition(i)).getTitle());
        return titles;
    }

    static void pick(ListView lv, String title) {
        // indexOf gives -1 for an unknown title, and getView then fails. A fresh row is passed as
        // the clicked view.
        int i = menuTitles(lv).indexOf(title);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        idle();
    }

    /** Picks the first entry of the first station in the latest visit-in dialog. */
    static void first() {
        ExpandableListView lv = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvExp);
        lv.expandGroup(0);
        // After expanding, the packed position of child (0,0) becomes its flat position in the
        // list.
        lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        idle();
    }

    /** Picks a vendor in the latest visit-in dialog. */
    static void vendor(String name) {
        vendor((ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvExp), name);
    }

    /** Picks a party or customer, by name, in a visit-in list. */
    static void vendor(ExpandableListView lv, String name) {
        ExpandableListAdapter a = lv.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                Object child = a.getChild(g, c);
                // Any child that is not a VendorListBean is cast to CustomerListBean, so both
                // kinds of list work.
                if (name.equals(child instanceof VendorListBean ? ((VendorListBean) child).getVendorName() : ((CustomerListBean) child).getCustomerName())) {
                    lv.expandGroup(g);
                    lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    idle();
                    return;
                }
            }
        }
        // Fails with the name when no child matches.
        fail(name);
    }
}
