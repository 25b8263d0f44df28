package com.dratatec.fmcg;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The app's start under Robolectric, its host: the stand-in server runs (started here unless it runs
 * already), Start signs up a user of its data with a PIN, logs in with that PIN, and what Home shows
 * is printed. Run it with the README's start command; -Duser= and -Dpassword= pick another user.
 */
@RunWith(AppTestRunner.class)
public class LaunchExample extends AppTestBase {

    @Test
    public void launch() {
        Home home = signedIn(System.getProperty("user", "amit"), System.getProperty("password", "amit@123"));
        System.out.println("Date: " + text(home, R.id.dt) + " (" + text(home, R.id.day) + ")");
        System.out.println("TP: " + text(home, R.id.tpStatus) + ", today's station: " + text(home, R.id.todayTP));
        System.out.println("DCR: " + text(home, R.id.status));
    }

    private static String text(Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
