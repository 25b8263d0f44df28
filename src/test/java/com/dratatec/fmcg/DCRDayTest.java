/*
 * Tests today's daily report once it is open. workingDay posts a plan over HTTP so that sign-in
 * syncs it, then opens SubmitDCR and stores a working day. The tests go on through the dashboard's
 * visit menu, its dialogs and fragments, and assert on what DBSelectMethods reads back and what
 * FieldServer received. Every click runs the main looper through idle, so fragment transactions
 * and dialogs have settled before the next lookup. Camera flows build CameraAction from the intent
 * the screen started, back the media store with Media, and write a small PNG to the cache file
 * that picture returns. The home and ds fields come from workingDay and must be set before view,
 * text, type or partyIn are used.
 */
package com.dratatec.fmcg;

import ajs.server.bean.DCRSubmitServerBean;
import ajs.server.bean.DCRTravelBean;
import ajs.server.bean.TPSubmitServerBean;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratatec.fmcg.bean.VisitMenuBean;
import com.dratatec.fmcg.config.Basic;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.datalist.MainMenu;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.FieldServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's DCR once submitted: travel, final submit and views; e-detailing, photo, signature and location in a visit. */
@RunWith(AppTestRunner.class)
public class DCRDayTest extends AppTestBase {

    /**
     * The signed-in Home. The second test replaces it after signing in again, and every view
     * lookup goes through the fragment it shows.
     */
    private Home home;
    /**
     * Reads the app's database through home's DBController, so it is rebuilt whenever home
     * changes.
     */
    private DBSelectMethods ds;

    @Test
    public void travelExpenseAndVisitGoWithTheFinalSubmitWhichTheOnlineViewShows() throws Exception {
        String dcrId = workingDay();
        // Opens the Traveling Expense dialog.
        visitMenu("Traveling Expense");
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The start reading is the 1200 typed in workingDay.
        assertEquals("1200 KM", ((TextView) d.findViewById(R.id.startKM)).getText().toString());
        type(d, R.id.mReading, "1260");
        // The total is 1260 minus the 1200 start, which gives 60.
        type(d, R.id.totalKM, "60");
        type(d, R.id.amount, "450");
        type(d, R.id.remarks, "Pune to Hadapsar");
        click(d.findViewById(R.id.camera));
        String photo = takePhoto();
        click(d.findViewById(R.id.save));
        // The amount prints as 450.0 because it is stored as a number, not as the typed text.
        DCRTravelBean t = ds.getDCRTravelExpense("E101", dcrId).get(0);
        assertEquals("1260 60 450.0 Pune to Hadapsar", t.getEndKM() + " " + t.getTotalKM() + " " + t.getAmount() + " " + t.getRemarks());
        assertEquals(photo, t.getEndImage());
        partyVisit();
        click(view(R.id.finalSubmit));
        confirm("DCR Submitted");
        // Send status 0 after the final submit.
        assertEquals(0, ds.getDCRSendStatus("E101", dcrId));
        DCRSubmitServerBean dcr = sent();
        // These values come from what FieldServer holds for today: the day type, the two stations
        // picked in workingDay, the POB of 2500 and the quantity of 4 from partyVisit.
        assertEquals("Working 2 2500.0 4", dcr.dayType + " " + dcr.stationList.size() + " " + FieldServer.value(dcr.vendorList.get(0), "pob")
                + " " + FieldServer.value(dcr.productList.get(0), "qty"));
        pickDate(R.id.dcrOnline, 0);
        WebView web = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webView2);
        // The online view loads the DCR page for E101 with today's date as yyyy-MM-dd, and file
        // access stays off.
        assertEquals("https://crm.example:8094/AWS_FMCG_N/DCRView.jsp?empId=E101&dcrDate=" + date(0, "yyyy-MM-dd"), shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getSettings().getAllowFileAccess());
    }

    @Test
    public void viewShowsTheLocalDCROrDownloadsTheOneSentAtLogoutWhereAVisitIsEditedOrDeleted() throws Exception {
        workingDay();
        partyVisit();
        pickDate(R.id.viewDCR, 0);
        assertEquals("2 1 180 0 0", text(R.id.c1) + " " + text(R.id.c3) + " " + text(R.id.c5) + " " + text(R.id.c6) + " " + text(R.id.c7));
        click(view(R.id.fr3c1));
        assertEquals(date(0, "dd-MM-yyyy") + " Total POB : 180",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.totalPOB)).getText().toString());
        // Edit on the visit: its product list shows the one product, and Out with a remark lands
        // back on DCRDownload.
        partyOption(0);
        click(view(R.id.vProduct));
        assertEquals("Amoxil 250", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getItemAtPosition(0));
        type(R.id.vendorRemarks, "Stock checked");
        click(view(R.id.out));
        assertTrue(shown(home) instanceof DCRDownload);
        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.material_drawer_recycler_view);
        drawer.scrollToPosition(drawer.getAdapter().getItemCount() - 1);
        // Gives the recycler time to lay out after the scroll, so the last rows have view holders
        // to click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The +1 is there because the drawer adapter's first position comes before MENU_LIST's
        // entries, so Logout sits one position further down.
        click(drawer.findViewHolderForAdapterPosition(MainMenu.MENU_LIST.indexOf("Logout") + 1).itemView);
        // Confirming logout sends the day's report; sign-in then starts over with a fresh database
        // reader.
        confirm("DCR Submitted");
        home = signedIn("amit", "amit@123");
        ds = new DBSelectMethods(new DBController(home));
        click(home.findViewById(R.id.f1));
        pickDate(R.id.viewDCR, -1);
        // Yesterday has nothing, either locally or online.
        confirm("No DCR Found For " + date(-1, "dd-MM-yyyy"));
        pickDate(R.id.viewDCR, 0);
        // For today the dialog offers the download, and its positive button fetches the report
        // that logout sent.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> shown(home) instanceof DCRDownload);
        assertEquals("2 1 180", text(R.id.c1) + " " + text(R.id.c3) + " " + text(R.id.c5));
        String dcrId = ds.getDCRId("E101", Info.CURRENT_DATE);
        // The remark added while editing came back with the download.
        assertEquals("Stock checked", ds.getDCRVendor("E101", dcrId).get(0).getRemarks());
        partyOption(1);
        // Delete removes the visit's row.
        assertEquals(0, ds.getDCRVendor("E101", dcrId).size());
    }

    @Test
    public void eDetailingPhotoSignatureAndLocationGoToThePartyVisitAndAreSentWithTheDCR() throws Exception {
        String dcrId = workingDay();
        // Opens the visuals list directly in the container, without going through a menu.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, new layout.VisualList()).commit();
        idle();
        waitFor(() -> ((ViewGroup) view(R.id.cl)).getChildCount() == 2);
        // Downloads the first visual only if its file is missing, then waits for the progress
        // dialog to close.
        if (!new File(Info.E_VISUAL_FILES, "VIS1").exists()) {
            click(((ViewGroup) view(R.id.cl)).getChildAt(0).findViewById(R.id.action));
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        click(home.findViewById(R.id.f1));
        partyIn();
        // The first viewing is rated 4 and saved with remarks; the second is discarded with a
        // reason.
        VisualPreview p = visual();
        ((RatingBar) p.findViewById(R.id.ratingBar)).setRating(4);
        type(p.getWindow().getDecorView(), R.id.remarks, "Asked for samples");
        click(p.findViewById(R.id.save));
        click(visual().findViewById(R.id.discard));
        View reason = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(reason, R.id.cancelRemarks, "Doctor busy");
        click(reason.findViewById(R.id.save));
        click(view(R.id.camera));
        String photo = takePhoto();
        click(view(R.id.sign));
        Dialog d = ShadowDialog.getLatestDialog();
        View pad = ((ViewGroup) d.findViewById(R.id.pad)).getChildAt(0);
        // Gives the pad a size so it can take touches.
        pad.layout(0, 0, 300, 200);
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN, UP and MOVE are 0, 1 and 2, so the stroke touches (20,30), then
            // (120,110), then lifts at (70,70).
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 20 + 50 * a, 30 + 40 * a, 0));
        }
        click(d.findViewById(R.id.save));
        // The saved signature, later compared with the visit's stored one.
        String sign = Info.SIGNATURE_VISITED;
        click(view(R.id.rcpa));
        setLocation(19.07, 72.87);
        // The location screen is built from the activity the visit started, and it saves the
        // location set just before.
        click(Robolectric.buildActivity(MapLocationPudate.class, shadowOf(home).getNextStartedActivity()).setup().get().findViewById(R.id.save));
        click(view(R.id.out));
        Object visit = ds.getDCRVendor("E101", dcrId).get(0);
        assertEquals(photo + " " + sign, FieldServer.value(visit, "image") + " " + FieldServer.value(visit, "signature"));
        // A freshly built Home's imageView2 sends the day's report, which the toast confirms.
        click(Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.imageView2));
        waitForToast("DCR Submitted");
        List<String> got = new ArrayList<>();
        DCRSubmitServerBean dcr = sent();
        for (Object v : dcr.visualList) {
            for (String f : new String[]{"visualId", "viewerType", "rating", "remarks", "status"}) got.add(FieldServer.value(v, f));
        }
        // One record per viewing, in order: the saved one rated 4.0 with status 0, then the
        // discarded one rated 0 with its reason and status 1.
        assertEquals("[VIS1, PARTY, 4.0, Asked for samples, 0, VIS1, PARTY, 0, Doctor busy, 1]", got.toString());
        assertEquals("19.07 72.87", FieldServer.value(dcr.updatedLocation.get(0), "latitude") + " " + FieldServer.value(dcr.updatedLocation.get(0), "longitude"));
    }

    @Test
    public void aPictureThatCannotBeReadClosesItsProgressAndACancelledOneKeepsTheSavedPicture() throws Exception {
        workingDay();
        partyIn();
        click(view(R.id.camera));
        // The camera answers OK, but no picture file or stream is set up to read.
        ActivityController<CameraAction> c = camera(Activity.RESULT_OK);
        // Even with no picture the progress dialog closes, and nothing is captured.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(Info.CAPTURED_IMAGE);
        click(c.get().findViewById(R.id.discard));
        click(view(R.id.camera));
        takePhoto();
        click(view(R.id.camera));
        click(camera(Activity.RESULT_CANCELED).get().findViewById(R.id.discard));
        // Cancelling and discarding leaves the earlier saved picture file in place.
        assertTrue(picture(home).exists());
    }

    /** amit signed in after his plan for this month went to the stand-in (TPSync stores it), then today's DCR
     *  through DCR home and SubmitDCR: a working day at 1200 km with the first party and station. */
    private String workingDay() throws Exception {
        TPSubmitServerBean plan = new TPSubmitServerBean();
        plan.empId = "E101";
        plan.month = "" + Basic.cMonth;
        plan.year = "" + Basic.cYear;
        // The plan covers this month and year and holds today's day of the month.
        plan.date.add(date(0, "dd"));
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example:8094/AWS_FMCG/TPSubmitUpload").openConnection();
        c.setDoOutput(true);
        // The plan goes up as a serialized object in the request body, and the request must return
        // 200.
        try (ObjectOutputStream out = new ObjectOutputStream(c.getOutputStream())) {
            out.writeObject(plan);
        }
        assertEquals(200, c.getResponseCode());
        home = signedIn("amit", "amit@123");
        ds = new DBSelectMethods(new DBController(home));
        // Waits until the plan has been synced into the local database, because SubmitDCR needs
        // it.
        waitFor(() -> ds.getTPId("E101", Basic.cMonth, Basic.cYear) != null);
        click(home.findViewById(R.id.f1));
        click(view(R.id.submitDCR));
        ((RadioGroup) view(R.id.dcrType)).check(R.id.dcrTypeWorking);
        type(R.id.mReading, "1200");
        click(view(R.id.save));
        // Saving opens two list dialogs in turn; each time the first item is ticked and confirmed.
        for (int i = 0; i < 2; i++) {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            shadowOf(d).clickOnItem(0);
            click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        // Today's report id, which the tests pass to the database reads.
        return ds.getDCRId("E101", Info.CURRENT_DATE);
    }

    /** An entry of the visit menu that DCR home's "[Add Visits]" opens. */
    private void visitMenu(String title) {
        click(view(R.id.submitDCR));
        // Searches every view in the window for a ListView holding the titled entry. If the title
        // is missing, nothing is clicked and the helper returns quietly.
        for (View v : views(home.getWindow().getDecorView())) {
            for (int i = 0; v instanceof ListView && i < ((ListView) v).getCount(); i++) {
                Object item = ((ListView) v).getItemAtPosition(i);
                if (item instanceof VisitMenuBean && title.equals(((VisitMenuBean) item).getTitle())) {
                    ((ListView) v).performItemClick(null, i, i);
                    idle();
                    return;
                }
            }
        }
    }

    /** Party In on the first party listed: StockistVisitOut opens. */
    private void partyIn() {
        visitMenu("Party In");
        ExpandableListView list = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvExp);
        list.expandGroup(0);
        // With group 0 expanded, flat position 1 is its first child, because position 0 is the
        // group row itself.
        list.performItemClick(null, 1, 1);
        idle();
        assertTrue(shown(home) instanceof StockistVisitOut);
    }

    /** A party visit with 4 of the first product (Amoxil 250 at 45.00) and a POB of 2500, closed with Out. */
    private void partyVisit() {
        partyIn();
        click(view(R.id.nProduct));
        Dialog d = ShadowDialog.getLatestDialog();
        // Sets the quantity on the first product row of the dialog's list.
        type(((ViewGroup) d.findViewById(R.id.il)).getChildAt(0), R.id.qty, "4");
        click(d.findViewById(R.id.saveProduct));
        type(R.id.vendorPOB, "2500");
        click(view(R.id.out));
    }

    /** The Edit (0) or Delete (1) option of the first visit in the dashboard's party list. */
    private void partyOption(int option) {
        click(view(R.id.fr2c1));
        ExpandableListView list = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvExp);
        // Builds group 0's row from the adapter and clicks its menu button, so the list does not
        // need to be laid out.
        click(list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.menu));
        // Item 0 is Edit and item 1 is Delete.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(option);
        idle();
    }

    /** A date, days from today, set in the picker that a DCR home tile opens. */
    private void pickDate(int tile, int days) {
        click(view(tile));
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Adds days to today, so -1 gives yesterday and Calendar rolls the month or year over when
        // needed.
        c.add(Calendar.DATE, days);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The first visual opened from the visit and closed: after the rotation it asks for, the feedback form. */
    private VisualPreview visual() {
        click(view(R.id.visual));
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.cl)).getChildAt(0));
        ActivityController<VisualPreview> c = Robolectric.buildActivity(VisualPreview.class, shadowOf(home).getNextStartedActivity()).setup();
        click(c.get().findViewById(R.id.close));
        // Closing asks for portrait; recreate applies that change and returns the new instance.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, c.get().getRequestedOrientation());
        return c.recreate().get();
    }

    /** CameraAction as a screen started it, given a picture by the camera app, then saved; returns the image kept. */
    private String takePhoto() throws Exception {
        // Serves the MediaStore authority from Media, so the screen's insert and query reach item
        // 7.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ActivityController<CameraAction> c = Robolectric.buildActivity(CameraAction.class, shadowOf(home).getNextStartedActivity()).setup();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Writes an 8×8 PNG to the file that Media's query points to, and also registers it as the
        // stream for item 7's uri.
        Files.write(picture(home).toPath(), png.toByteArray());
        shadowOf(c.get().getContentResolver()).registerInputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"),
                new ByteArrayInputStream(png.toByteArray()));
        // Answers the camera request with OK, as the camera app would.
        shadowOf(c.get()).receiveResult(shadowOf(c.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Waits until the picture has been read and stored in CAPTURED_IMAGE.
        waitFor(() -> Info.CAPTURED_IMAGE != null);
        click(c.get().findViewById(R.id.save));
        return Info.CAPTURED_IMAGE;
    }

    /** CameraAction as a screen started it, given the camera app's answer and no picture to read. */
    private ActivityController<CameraAction> camera(int result) {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ActivityController<CameraAction> c = Robolectric.buildActivity(CameraAction.class, shadowOf(home).getNextStartedActivity()).setup();
        // Passes on only the result code: no file or stream is set up here.
        shadowOf(c.get()).receiveResult(shadowOf(c.get()).getNextStartedActivityForResult().intent, result, null);
        return c;
    }

    /** The file of the picture taken, where the camera app writes it. */
    static File picture(android.content.Context context) {
        // The fixed name 7.jpg matches the item id 7 that Media hands out.
        return new File(context.getCacheDir(), "7.jpg");
    }

    /** The media store as the camera app leaves it: the picture taken is item 7. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every insert returns item 7 under the given uri.
         */
        public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "7"); }
        public String getType(Uri uri) { return "image/jpeg"; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            // Ignores its arguments and always returns one row with picture's path and id 7.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            c.addRow(new Object[]{picture(getContext()).getPath(), 7});
            return c;
        }
    }

    /** Confirms the latest dialog and waits for the toast that follows. */
    private static void confirm(String toast) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast(toast);
    }

    /** Today's DCR as the stand-in holds it. */
    private static DCRSubmitServerBean sent() {
        // FieldServer keys each report as employee id, a bar, and the date as yyyy-MM-dd.
        return FieldServer.dcrs().get("E101|" + date(0, "yyyy-MM-dd"));
    }

    private View view(int id) {
        return shown(home).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(int id, String text) {
        type(shown(home).getView(), id, text);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void click(View v) {
        // Runs the main looper after each click, so the dialogs and fragments it opens can be
        // found next.
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String date(int days, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // Formats with the default locale, and uses the same offset rule as pickDate.
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static List<View> views(View v) {
        // Depth-first, with each view listed before its children, including the root itself.
        List<View> out = new ArrayList<>();
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
