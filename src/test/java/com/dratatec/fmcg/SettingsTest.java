/*
 * Drives the settings tiles of Home under Robolectric: the PIN change and the login that follows
 * it, the notification list, the GPS and internet status icons, the feedback form and what reaches
 * FieldServer, the Back key, and the About text. Each test signs in, opens the settings page from
 * the drawer, clicks a tile and then works on the dialog that click left as the latest one. Icons
 * loaded by Picasso only appear after the main looper's clock is advanced, which loaded does in
 * steps.
 */
package com.dratatec.fmcg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import stubs.FieldServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SettingsTest extends AppTestBase {

    /**
     * Returns the latest dialog Robolectric has recorded, so a tile that opens no dialog would
     * hand back whichever dialog was shown before it.
     */
    static Dialog tile(Home home, int id) {
        drawer(home, "Setting");
        home.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** What Picasso put into the view (its dispatcher batches on the clock, so the clock runs). */
    static BitmapDrawable loaded(final ImageView v) {
        waitFor(() -> {
            // Advances the paused main looper by 250 ms on each poll, so work Picasso posts with a
            // delay gets to run; idle() alone runs only work that is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return v.getDrawable() != null;
        });
        return (BitmapDrawable) v.getDrawable();
    }

    /** The drawable resource shown in the view. */
    static int drawableOf(ImageView v) {
        // The bitmap shadow records the resource the bitmap was decoded from, so the tests compare
        // drawable ids instead of pixels.
        return shadowOf(loaded(v).getBitmap()).getCreatedFromResId();
    }

    /**
     * The same dialog object is reused across calls, so each call overwrites all three fields left
     * over from the previous case.
     */
    static void pins(Dialog d, String old, String pin, String re) {
        ((EditText) d.findViewById(R.id.oldPin)).setText(old);
        ((EditText) d.findViewById(R.id.newPin)).setText(pin);
        ((EditText) d.findViewById(R.id.rePin)).setText(re);
        d.findViewById(R.id.save).performClick();
    }

    @Test
    public void changePinRefusesThenLoginTakesTheNewPin() {
        Home home = signedIn("amit", "amit@123");
        Dialog d = tile(home, R.id.r1c2);
        // Each case trips one check, in this order: empty old PIN, empty new PIN, empty re-entry,
        // mismatch, wrong old PIN (1111 against the current 1234), three digits, then a valid
        // change. The login below relies on the last case succeeding.
        String[][] cases = {{"", "4321", "4321", "Please Enter Old PIN."}, {"1234", "", "4321", "Please Enter New PIN."},
                {"1234", "4321", "", "Please Enter Re-PIN."}, {"1234", "4321", "4322", "New and Re-PIN Not Matched."},
                {"1111", "4321", "4321", "Old PIN Not Matched."}, {"1234", "432", "432", "PIN Must Be Four Digit."},
                {"1234", "4321", "4321", "PIN Changed Successfully."}};
        for (String[] c : cases) {
            pins(d, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // A successful change closes the dialog.
        assertTrue(!d.isShowing());

        // A fresh Start activity proves that the stored PIN changed: the old PIN is refused and
        // the new one is accepted.
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.findViewById(R.id.imageView4).performClick();
        // logIn gives null when the login fails, and the Invalid Login toast confirms the reason.
        assertNull(logIn(start, "1234"));
        assertEquals("Invalid Login", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn(start, "4321") != null);
    }

    @Test
    public void notificationsListedOrEmptyText() {
        Home home = signedIn("amit", "amit@123");
        Dialog d = tile(home, R.id.r2c1);
        // 0 is View.VISIBLE: with no notification stored, the empty-text view is shown.
        assertEquals(0, ((TextView) d.findViewById(R.id.nd)).getVisibility());
        d.dismiss();

        HashMap<String, String> n = new HashMap<>();
        n.put("heading", "Welcome");
        n.put("msg", "Your field account is ready.");
        n.put("status", "1");
        // The row is written straight to the local database, and the tile is opened again so the
        // dialog builds its list after the insert.
        new DBInsertMethods(new DBController(home)).insertNotification(n);
        d = tile(home, R.id.r2c1);
        ListView list = (ListView) d.findViewById(R.id.lvMain);
        // 8 is View.GONE: once one row exists, the empty text is hidden and the adapter holds
        // exactly that row.
        assertEquals(8, d.findViewById(R.id.nd).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so its text can be read
        // without laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Welcome", ((TextView) row.findViewById(R.id.heading)).getText().toString());
        assertEquals("Your field account is ready.", ((TextView) row.findViewById(R.id.msg)).getText().toString());
    }

    @Test
    public void statusShowsGpsAndInternetAndGpsOffOpensLocationSettings() {
        Home home = signedIn("amit", "amit@123");
        Dialog d = tile(home, R.id.r2c2);
        ImageView gps = (ImageView) d.findViewById(R.id.gps);
        // The test expects GPS enabled and a network active before any shadow changes, so both
        // icons start as R.drawable.on.
        assertEquals(R.drawable.on, drawableOf(gps));
        assertEquals(R.drawable.on, drawableOf((ImageView) d.findViewById(R.id.internet)));
        // Clicking GPS while it is on leaves the dialog open.
        gps.performClick();
        assertTrue(d.isShowing());
        d.dismiss();

        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off and the active network removed through the shadows, and the tile is
        // then reopened so the new dialog reads the changed state.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        d = tile(home, R.id.r2c2);
        gps = (ImageView) d.findViewById(R.id.gps);
        assertEquals(R.drawable.off, drawableOf(gps));
        assertEquals(R.drawable.off, drawableOf((ImageView) d.findViewById(R.id.internet)));
        gps.performClick();
        // Other activities may already have been started during the session, so the started-intent
        // queue is drained until the location-settings intent appears; null means it never did.
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(next.getAction())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertTrue(next != null);
        assertTrue(!d.isShowing());
    }

    @Test
    public void feedbackNeedsItsFieldsAndReachesTheServer() {
        Home home = signedIn("amit", "amit@123");
        Dialog d = tile(home, R.id.r3c1);
        EditText subject = (EditText) d.findViewById(R.id.subject);
        EditText msg = (EditText) d.findViewById(R.id.msg);
        EditText email = (EditText) d.findViewById(R.id.emailId);
        // Fields are checked in the order subject, message, email, and each send with one field
        // still empty sets an error on that field only.
        d.findViewById(R.id.send).performClick();
        assertEquals("Please enter subject.", subject.getError().toString());
        subject.setText("Slow sync");
        d.findViewById(R.id.send).performClick();
        assertEquals("Please enter message.", msg.getError().toString());
        msg.setText("Master data takes long.");
        d.findViewById(R.id.send).performClick();
        assertEquals("Please enter Email ID.", email.getError().toString());
        email.setText("amit.deshmukh@mail.example");
        d.findViewById(R.id.send).performClick();
        // Sending finishes asynchronously, so the test waits for the success toast before it reads
        // what FieldServer received.
        waitForToast("Feedback Sent.");
        assertEquals(1, FieldServer.feedback().size());
        Object bean = FieldServer.feedback().get(0);
        // value reads the posted bean's fields by reflection; E101 is the id of the signed-in
        // employee.
        assertEquals("E101", FieldServer.value(bean, "empId"));
        assertEquals("Slow sync", FieldServer.value(bean, "subject"));
        assertEquals("Master data takes long.", FieldServer.value(bean, "msg"));
        assertEquals("amit.deshmukh@mail.example", FieldServer.value(bean, "email"));
    }

    @Test
    public void backFromSettingsGoesHome() {
        Home home = signedIn("amit", "amit@123");
        drawer(home, "Setting");
        // Back from the settings page returns to HomeFragment and does not arm the
        // press-again-to-exit toast.
        TourPlanTest.back(home);
        assertTrue(shown(home) instanceof HomeFragment);
        assertTrue(!"Please click BACK again to exit".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutShowsVersionNameAndCode() {
        Home home = signedIn("amit", "amit@123");
        Dialog d = tile(home, R.id.r3c2);
        // Expects the build's version name and version code joined as "Version name - code".
        assertEquals("Version 1.0 - 1", ((TextView) d.findViewById(R.id.version)).getText().toString());
    }
}
