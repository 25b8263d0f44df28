/*
 * Drives the app's background work from outside. It plays the push service by broadcasting
 * REGISTRATION and RECEIVE intents, and it fires the scheduled alarm through Robolectric's shadow
 * alarm manager. Each test signs in or signs up first, then uses waitFor until the asynchronous
 * work has reached FieldServer, the notification manager, the local database or the app's
 * broadcasts, and only then asserts. Info's static counters are set directly, so a chosen number
 * of ticks reaches a location upload or a status check.
 */
package com.dratatec.fmcg;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dratatec.fmcg.config.BootBroadcast;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import ajs.gcm.CommonUtilities;
import stubs.FieldServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class BackgroundTest extends AppTestBase {

    /**
     * The application Robolectric builds for this test. JUnit makes a new instance per test
     * method, so each test reads its own.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Plays the push service: a REGISTRATION or RECEIVE intent to the app's push receiver. */
    private void push(String action, String... extras) {
        // The action is the shared push prefix plus the given name, so push("RECEIVE", ...) sends
        // the ...intent.RECEIVE action, addressed to this app by its package-name category.
        Intent i = new Intent("com.google.android.c2dm.intent." + action).addCategory(app.getPackageName());
        // Extras come as name, value pairs. For example, push("RECEIVE", EXTRA_MESSAGE,
        // "location", "msgId", "77") adds two extras, and an odd count throws on the last name.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        // Only receivers that hold the package's C2D_MESSAGE permission get the broadcast.
        app.sendBroadcast(i, app.getPackageName() + ".permission.C2D_MESSAGE");
    }

    /**
     * Looked up again on each call, so it shows the schedule as it stands at that moment.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private void tick(int times) {
        // Each step fires whichever alarm is next, so an alarm must be scheduled before every
        // step.
        for (int k = 0; k < times; k++) alarms().fireAlarm(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void alarmTracksLocationAndLogsOutAnInactiveEmployee() {
        // The employee starts Active, so only the later switch to Inactive is meant to end the
        // session.
        FieldServer.setStatus("E103", "Active");
        Home home = signedIn("sunil", "sunil@123");
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarms().peekNextScheduledAlarm().operation);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootBroadcast.class));
        // Runs the receiver work queued on the main looper before the alarms are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms().getScheduledAlarms().size());

        // These counters are static and carry over from earlier work, so both are zeroed before
        // the ticks are counted.
        Info.LOCATION_COUNT = 0;
        Info.STATUS_CHECK_COUNT = 0;
        // Firing LOCATION_TIME_INTERVAL times brings the location count up to the interval, which
        // produces the upload awaited next.
        tick(Info.LOCATION_TIME_INTERVAL);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !FieldServer.tracks().isEmpty();
            }
        });
        List<?> track = FieldServer.tracks().get(0).getLocationList();
        assertEquals(1, track.size());
        assertEquals("18.52", FieldServer.value(track.get(0), "lat"));
        assertEquals("E103", FieldServer.value(track.get(0), "empId"));

        FieldServer.setStatus("E103", "Inactive");
        // One below the interval, so the single tick that follows reaches it and runs the status
        // check, which now answers Inactive.
        Info.STATUS_CHECK_COUNT = Info.STATUS_CHECK_TIME_INTERVAL - 1;
        tick(1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Info.USER_ID == null;
            }
        });
        // Logout clears the stored user row too, not only the static USER_ID.
        assertNull(new DBSelectMethods(new DBController(home)).getUserDetails().get("emp_id"));
    }

    @Test
    public void deviceRegisteredAfterSignUpAndUnregisteredOnLogout() {
        Home home = signedIn("amit", "amit@123");
        // Sign-in has already started the push REGISTER service with the app's sender id.
        Intent register = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals(CommonUtilities.SENDER_ID, register.getStringExtra("sender"));

        // The registration id handed back by the push service must reach FieldServer under this
        // employee.
        push("REGISTRATION", "registration_id", "reg-42");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "reg-42".equals(FieldServer.devices().get("E101"));
            }
        });

        drawer(home, "Logout");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming logout removes the registration again.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return FieldServer.devices().isEmpty();
            }
        });
    }

    @Test
    public void notificationPushIsStoredShownAndBroadcast() {
        Home home = signedIn("amit", "amit@123");
        push("RECEIVE", CommonUtilities.EXTRA_MESSAGE, "New notification");
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Exactly two notifications are awaited; the one at index 0 is the Welcome one,
                // which must open Start.
                return shadowOf(nm).getAllNotifications().size() == 2;
            }
        });
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Welcome", shadowOf(n).getContentTitle().toString());
        assertEquals(Start.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The last broadcast is the in-app message. Its action is prefixed with the package name,
        // and its text is the app's own rather than the pushed "New notification".
        Intent message = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(CommonUtilities.DISPLAY_MESSAGE_ACTION, message.getAction());
        assertTrue(message.getAction().startsWith(app.getPackageName() + "."));
        assertEquals("Calcimax D3 is now in the product list.", message.getStringExtra(CommonUtilities.EXTRA_MESSAGE));

        drawer(home, "Setting");
        shadowOf(Looper.getMainLooper()).idle();
        // The settings tile r2c1 opens a list dialog, and its two rows match the two
        // notifications.
        home.findViewById(R.id.r2c1).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvMain);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void locationPushIsAnsweredWithTheCurrentLocation() {
        signUp("neha", "neha@123", "1234");
        waitForToast("Yor Application PIN Created.");
        setLocation(19.99, 73.78);
        // A "location" message with msgId 77 asks the app to reply with where it is now; the reply
        // is filed under E102, the user just signed up.
        push("RECEIVE", CommonUtilities.EXTRA_MESSAGE, "location", "msgId", "77");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return FieldServer.currentLocations().containsKey("E102");
            }
        });
        Map<String, String> f = FieldServer.currentLocations().get("E102");
        // The reply echoes the msgId together with the coordinates set above.
        assertEquals("77", f.get("msgId"));
        assertEquals("19.99", f.get("Latitude"));
        assertEquals("73.78", f.get("Longitude"));
    }
}
