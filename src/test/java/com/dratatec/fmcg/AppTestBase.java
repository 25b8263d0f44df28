package com.dratatec.fmcg;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dratatec.fmcg.config.Info;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.FieldServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the stand-in server, a fresh app state, sign-up and PIN login. */
public abstract class AppTestBase {

    @Before
    public void freshApp() {
        FieldServer.start();
        FieldServer.reset();
        RuntimeEnvironment.getApplication().deleteDatabase(Info.DATABASE_NAME);
        Info.USER_ID = null;
        Info.USER_LEVEL = null;
        Info.ISMGR = false;
        Info.SYNC_M_DATA = false;
        Info.CURRENT_DATE = null;
        setLocation(18.52, 73.85);
    }

    /** The device's GPS fix, as the location providers would give it. */
    public static void setLocation(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lon);
            l.setTime(System.currentTimeMillis());
            shadowOf(lm).setLastKnownLocation(provider, l);
        }
    }

    /** Runs the main looper until the condition holds, while the app's background work goes on. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Signs up through Start's dialog with a user of the stand-in's data. */
    public static Start signUp(String user, String password, String pin) {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.findViewById(R.id.imageView4).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.userID)).setText(user);
        ((EditText) d.findViewById(R.id.userPass)).setText(password);
        ((EditText) d.findViewById(R.id.userPin)).setText(pin);
        d.findViewById(R.id.bt1).performClick();
        return start;
    }

    /** Types the PIN into the login dialog that Start shows; returns the Home it opens, if any. */
    public static Home logIn(Start start, String pin) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.pin)).setText(pin);
        d.findViewById(R.id.login1).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        if (next == null) return null;
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Home.class, next).setup().get();
    }

    /** Taps the drawer entry of that name, as it reads on the screen. */
    public static void drawer(Home home, String name) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.material_drawer_recycler_view);
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.material_drawer_name);
            if (text != null && name.contentEquals(text.getText())) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no drawer entry " + name);
    }

    /** The screen that Home shows in its container. */
    public static Fragment shown(Home home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A user of the stand-in signed up and logged in: Home as the app shows it. */
    public static Home signedIn(String user, String password) {
        Start start = signUp(user, password, "1234");
        waitForToast("Yor Application PIN Created.");
        Home home = logIn(start, "1234");
        waitForToast("Data synchronization done.");
        return home;
    }
}
