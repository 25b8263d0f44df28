/*
 * Tests the tour-plan screens of Home end to end under Robolectric against FieldServer. They cover
 * saving and editing calendar days, sending the month's plan and the lock that follows, the own
 * and approved plan views, a manager approving a member's request and viewing the team plan, the
 * error toast when the server is down, and the broadcast messages stored by the daily task. The
 * static helpers reach screens by clicking tiles and return the view of the fragment Home shows
 * next. Calendar taps call MaterialCalendarView's private onDateClicked by reflection, and the
 * main looper is idled after taps and saves so posted UI work finishes before the assertions run.
 */
package com.dratatec.fmcg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatec.fmcg.bean.TPStationBean;
import com.dratatec.fmcg.bean.TeamMemberBean;
import com.dratatec.fmcg.config.Basic;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubs.FieldServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TourPlanTest extends AppTestBase {

    /**
     * Built in the same empId|month|year form FieldServer uses for plans and planStatus;
     * Basic.cMonth is 1-based, since tapDay subtracts one for CalendarDay.
     */
    static final String KEY = "E101|" + Basic.cMonth + "|" + Basic.cYear;
    /**
     * A day of this month that is not today, used as a day with nothing saved: the 1st gives 2,
     * and any other date gives 1.
     */
    static final int OTHER_DAY = Basic.cDate == 1 ? 2 : 1;

    @Test
    public void submitTPSavesAndUpdatesADayThenSendsThePlanAndLocksIt() {
        Home home = signedIn("amit", "amit@123");
        View stp = submitTP(home);
        tapDay(stp, Basic.cDate);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) d.findViewById(R.id.lvMain);
        String names = "";
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            names += ((TPStationBean) lv.getAdapter().getItem(i)).getStationName() + ";";
        }
        // The station dialog lists the user's stations followed by the fixed day types, in exactly
        // this order.
        assertEquals("Hadapsar;Pune East;Holiday;Leave;Meeting;Transit;Sale Closing;Head Office;Others;", names);
        d.findViewById(R.id.saveTP).performClick();
        // Saving with no station ticked is refused.
        assertEquals("Please Select Station to Save", ShadowToast.getTextOfLatestToast());
        saveDay(stp, "Doctor calls", "Pune East");
        assertEquals("Pune East", card(stp, R.id.area));
        // Leaving and reopening the screen shows that the saved day is read back from storage and
        // not only kept in the view.
        back(home);
        stp = submitTP(home);
        assertEquals("Pune East", card(stp, R.id.area));
        // The first click unticks the already saved Pune East and the second ticks Hadapsar, so
        // the same day is edited: there is still one card, with the new station and remarks.
        saveDay(stp, "Chemist calls", "Pune East", "Hadapsar");
        assertEquals(1, ((ViewGroup) stp.findViewById(R.id.cl)).getChildCount());
        assertEquals("Hadapsar", card(stp, R.id.area));
        assertEquals("Chemist calls", card(stp, R.id.remarks));

        // After sending, the server holds the plan as WAITING ("3"), with one station and today's
        // English weekday name, for example [Monday].
        View tpHome = send(home, stp);
        assertEquals("3", FieldServer.planStatus().get(KEY));
        assertEquals("[Hadapsar]", FieldServer.plans().get(KEY).stationName.toString());
        assertEquals("[" + new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()) + "]", FieldServer.plans().get(KEY).day.toString());
        assertEquals("TP Sent For Approval", text(tpHome, R.id.tpStatus));
        View homeFragment = back(home);
        // The home fragment now offers the DCR and repeats the sent status.
        assertEquals("[Submit DCR]", text(homeFragment, R.id.status));
        assertEquals("TP Sent For Approval", text(homeFragment, R.id.tpStatus));

        stp = submitTP(home);
        assertEquals("Hadapsar", card(stp, R.id.area));
        // Once the plan is sent, tapping a day is refused with the lock toast.
        tapDay(stp, Basic.cDate);
        assertEquals("You can not edit TP after approval or send for approval. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dayOfHolidaySavedAgainIsUpdatedNotAddedTwice() {
        Home home = signedIn("amit", "amit@123");
        View stp = submitTP(home);
        saveDay(stp, "Festival", "Holiday");
        // Unticking Holiday and ticking Leave on the same day replaces the card and does not add a
        // second one.
        saveDay(stp, "Unwell", "Holiday", "Leave");
        assertEquals(1, ((ViewGroup) stp.findViewById(R.id.cl)).getChildCount());
        assertEquals("Leave", card(stp, R.id.area));
    }

    @Test
    public void ownTPShowsTheSavedDayAndNoApprovedOne() {
        Home home = signedIn("amit", "amit@123");
        View stp = submitTP(home);
        saveDay(stp, "Doctor calls", "Pune East");
        // back returns the TP home fragment, whose otp tile opens the plan as saved by the user.
        View view = open(home, back(home).findViewById(R.id.otp));
        waitForCards(view);
        tapDay(view, Basic.cDate);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Pune East", text(d.getWindow().getDecorView(), R.id.area));
        assertEquals("Doctor calls", text(d.getWindow().getDecorView(), R.id.remarks));
        // A day with no entry gives the No Record Found toast.
        tapDay(view, OTHER_DAY);
        assertEquals("No Record Found.", ShadowToast.getTextOfLatestToast());

        // Nothing has been approved, so the approved-plan view shows the refusal toast and no
        // cards, and a tap on today finds nothing.
        view = open(home, back(home).findViewById(R.id.atp));
        waitForToast("TP not approved for selected month-year.");
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.cl)).getChildCount());
        tapDay(view, Basic.cDate);
        assertEquals("No Record Found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managerApprovesTheRequestSeesTheTeamPlanAndTheMemberSyncsIt() {
        Home home = signedIn("amit", "amit@123");
        View stp = submitTP(home);
        saveDay(stp, "Doctor calls", "Pune East");
        send(home, stp);
        new Logout(home).logout();

        // The manager's station dialog has 13 rows, and its first row carries the member's
        // employee name.
        home = signedIn("ravi", "ravi@123");
        stp = submitTP(home);
        tapDay(stp, Basic.cDate);
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvMain);
        assertEquals(13, lv.getAdapter().getCount());
        assertEquals("Amit Deshmukh", ((TPStationBean) lv.getAdapter().getItem(0)).getEmpName());
        ShadowDialog.getLatestDialog().dismiss();
        View tpHome = back(home);
        // The adapter is set only after the request list has loaded, so the test waits until it
        // exists.
        final ListView requests = (ListView) open(home, tpHome.findViewById(R.id.aetp)).findViewById(R.id.lvMain);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return requests.getAdapter() != null;
            }
        });
        assertEquals(1, requests.getAdapter().getCount());
        // Clicking the only request opens the approval view for that member's plan, which must
        // show the saved day and an enabled fab.
        requests.performItemClick(requests.getAdapter().getView(0, null, requests), 0, 0);
        View approve = shown(home).getView();
        waitForCards(approve);
        assertEquals("Pune East", card(approve, R.id.area));
        assertEquals(View.VISIBLE, approve.findViewById(R.id.fab).getVisibility());
        // The fab asks for confirmation; the positive button approves, and the server then marks
        // the key APPROVED ("1").
        approve.findViewById(R.id.fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("TP Approved");
        assertEquals("1", FieldServer.planStatus().get(KEY));

        ListView team = (ListView) open(home, shown(home).getView().findViewById(R.id.ttp)).findViewById(R.id.lvMain);
        // The member is found in the team list by emp id E101 and his plan is opened; the click
        // passes a null view.
        for (int i = 0; i < team.getAdapter().getCount(); i++) {
            if ("E101".equals(((TeamMemberBean) team.getAdapter().getItem(i)).getEmpId())) {
                team.performItemClick(null, i, i);
            }
        }
        View view = shown(home).getView();
        waitForCards(view);
        assertEquals("Pune East", card(view, R.id.area));

        // With the only request approved, the request list now answers that nothing is found.
        open(home, back(home).findViewById(R.id.aetp));
        waitForToast("No TP Approval Request Found.");
        new Logout(home).logout();

        home = signedIn("amit", "amit@123");
        // The member signs in again, and the test waits until the daily task has stored both
        // messages before going on.
        waitForDailyTask(home);
        stp = submitTP(home);
        // CalendarDay months are 0-based, so Basic.cMonth % 12 is next month; for example cMonth
        // 12 gives month 0, January, of cYear + 1.
        saveDay(stp, CalendarDay.from(Basic.cMonth == 12 ? Basic.cYear + 1 : Basic.cYear, Basic.cMonth % 12, 1), "Next month", "Pune East");
        open(home, back(home).findViewById(R.id.otp));
        // Opening the own-plan view shows a sync dialog, and the test waits until it closes.
        final Dialog sync = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !sync.isShowing();
            }
        });
        // A fresh Home reads its tiles from storage, and they now show the approved status and
        // today's station.
        home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals("TP Approved", text(home.getWindow().getDecorView(), R.id.tpStatus));
        assertEquals("Pune East", text(home.getWindow().getDecorView(), R.id.todayTP));
    }

    @Test
    public void requestsThatCannotBeFetchedAreToldAsAnError() {
        Home home = signedIn("ravi", "ravi@123");
        View tpHome = open(home, home.findViewById(R.id.f3));
        // The server is stopped only after TP home is open, so the failing call is the request
        // fetch, which yields the generic error toast.
        FieldServer.stop();
        open(home, tpHome.findViewById(R.id.aetp));
        waitForToast("Error Occurred, Please Try Again.");
    }

    @Test
    public void dailyTaskBringsTheMessagesThatTheBroadcastTileShows() {
        Home home = signedIn("amit", "amit@123");
        waitForDailyTask(home);
        home.findViewById(R.id.f2).performClick();
        ViewGroup cards = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.cl);
        // The seeded messages become two cards, the first being the sales review.
        assertEquals(2, cards.getChildCount());
        assertEquals("Sales Review", text(cards.getChildAt(0), R.id.subject));
        assertEquals("Monthly sales review on the first Monday of the month.", text(cards.getChildAt(0), R.id.msg));

        // Emptying message_master makes the same tile give No Record Found.
        new DBInsertMethods(new DBController(home)).deleteData("message_master");
        home.findViewById(R.id.f2).performClick();
        assertEquals("No Record Found.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens TP home (tile f3) and then the submit screen, and waits until the progress dialog
     * shown on opening closes. That dialog is taken to be the latest one right after the click.
     */
    static View submitTP(Home home) {
        View tpHome = open(home, home.findViewById(R.id.f3));
        View stp = open(home, tpHome.findViewById(R.id.stp));
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        return stp;
    }

    /** Taps today, toggles the named stations of the checklist, types the remarks and saves. */
    static void saveDay(View stp, String remarks, String... stations) {
        // CalendarDay.from takes a 0-based month here, hence cMonth - 1.
        saveDay(stp, CalendarDay.from(Basic.cYear, Basic.cMonth - 1, Basic.cDate), remarks, stations);
    }

    /**
     * Stations are matched by name, and each match has its checkbox clicked, which toggles it, so
     * naming a station that is already ticked unticks it. Rows are inflated with a null
     * convertView, so no list layout is needed.
     */
    static void saveDay(View stp, CalendarDay day, String remarks, String... stations) {
        tapDay(stp, day);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) d.findViewById(R.id.lvMain);
        for (String s : stations) {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                if (s.equals(((TPStationBean) lv.getAdapter().getItem(i)).getStationName())) {
                    lv.getAdapter().getView(i, null, lv).findViewById(R.id.cbBox).performClick();
                }
            }
        }
        ((EditText) d.findViewById(R.id.remarks)).setText(remarks);
        d.findViewById(R.id.saveTP).performClick();
        // Runs the work posted by the save, so the cards are rebuilt before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Send for approval; returns the TP home it goes back to. */
    static View send(Home home, View stp) {
        // The fab opens a confirm AlertDialog; its positive button sends, and the toast marks the
        // upload as finished.
        stp.findViewById(R.id.fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("TP sent for Approval");
        return shown(home).getView();
    }

    static void tapDay(View view, int day) {
        tapDay(view, CalendarDay.from(Basic.cYear, Basic.cMonth - 1, day));
    }

    /**
     * onDateClicked is private, so it is called by reflection with selected true, as a user tap
     * would be; the checked reflection exceptions are wrapped in AssertionError so the test fails
     * with their cause.
     */
    static void tapDay(View view, CalendarDay day) {
        try {
            Method m = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
            m.setAccessible(true);
            m.invoke(view.findViewById(R.id.calendarView), day, true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the view of the fragment that shown(home) reports right after the click.
     */
    static View open(Home home, View tile) {
        tile.performClick();
        return shown(home).getView();
    }

    /** Presses and releases Back on Home, with the app's queued work run in between as on a device. */
    static View back(Home home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return shown(home).getView();
    }

    /**
     * Waits until the card container cl has at least one child, that is, until the loaded plan has
     * drawn a card.
     */
    static void waitForCards(final View view) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) view.findViewById(R.id.cl)).getChildCount() > 0;
            }
        });
    }

    static void waitForDailyTask(Home home) {
        final DBSelectMethods ds = new DBSelectMethods(new DBController(home));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ds.getMessageList().size() > 1; // both messages of the stand-in, which the task stores one by one
            }
        });
    }

    /**
     * Reads the first card of cl; with no card, getChildAt gives null and the lookup throws a
     * NullPointerException.
     */
    static String card(View view, int id) {
        return text(((ViewGroup) view.findViewById(R.id.cl)).getChildAt(0), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
