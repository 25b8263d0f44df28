/*
 * Robolectric tests for the screens that Home's navigation drawer opens: the E-Visuals list with
 * download, preview and delete, a download made to fail by stopping FieldServer, the Online
 * Reports web page, and the profile image. Each test signs in with signedIn, opens a drawer item
 * by its label with drawer, and waits on background work with waitFor. Only then does it check
 * views, the local database, files or toasts. started is the shared step that turns an intent Home
 * fired into a running activity.
 */
package com.dratatec.fmcg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.Scanner;

import stubs.FieldServer;

import static com.dratatec.fmcg.SettingsTest.loaded;
import static com.dratatec.fmcg.SettingsTest.drawableOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DrawerTest extends AppTestBase {

    /**
     * Pulls Home's started-activity intents one by one, skipping any for other classes, then
     * builds and sets up the first match from its own intent. If the queue runs out first, next is
     * null and the loop ends in a NullPointerException.
     */
    static <T extends android.app.Activity> T started(Home home, Class<T> type) {
        Intent next;
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (!type.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void visualsListDownloadPreviewAndDelete() {
        Home home = signedIn("amit", "amit@123");
        drawer(home, "E-Visuals");
        final ViewGroup cards = (ViewGroup) home.findViewById(R.id.cl);
        // The cards fill in asynchronously. Two cards are expected, matching the two visuals the
        // database is checked to hold next.
        waitFor(() -> cards.getChildCount() == 2);
        assertEquals(2, new DBSelectMethods(new DBController(home)).getVisualList().size());
        View card = cards.getChildAt(0);
        assertEquals("Calcimax D3", ((TextView) card.findViewById(R.id.productName)).getText().toString());
        assertEquals("Calcimax D3 Launch", ((TextView) card.findViewById(R.id.title)).getText().toString());
        ImageView action = (ImageView) card.findViewById(R.id.action);
        // The first card's files are expected in this directory: three after download, and the
        // directory gone after delete.
        File dir = new File(Info.E_VISUAL_FILES + "VIS1");
        // The download icon marks a visual that is not yet on disk.
        assertEquals(R.drawable.download_60_wb, drawableOf(action));

        // Before download, clicking the card shows a toast instead of opening the preview.
        card.performClick();
        assertEquals("This visual not downloaded.\nClick on download icon to download.", ShadowToast.getTextOfLatestToast());

        // The icon is cleared first, so the next assertion shows the click set the delete icon
        // itself.
        action.setImageDrawable(null);
        action.performClick();
        assertEquals(R.drawable.delete, drawableOf(action));
        assertEquals(3, dir.list().length);

        card.performClick();
        VisualPreview preview = started(home, VisualPreview.class);
        assertEquals("Calcimax D3 Launch", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        ViewPager pager = (ViewPager) preview.findViewById(R.id.myviewpager);
        // One page for each of the three downloaded files.
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(1, ((ViewGroup) pager.getAdapter().instantiateItem(pager, i)).getChildCount());
        }

        // With the delete icon showing, a click removes the directory and puts the download icon
        // back.
        action.setImageDrawable(null);
        action.performClick();
        assertEquals(R.drawable.download_60_wb, drawableOf(action));
        assertTrue(!dir.exists());
    }

    @Test
    public void visualDownloadThatFailsIsToldAndKeepsTheDownloadIcon() {
        Home home = signedIn("amit", "amit@123");
        drawer(home, "E-Visuals");
        final ViewGroup cards = (ViewGroup) home.findViewById(R.id.cl);
        waitFor(() -> cards.getChildCount() == 2);
        ImageView action = (ImageView) cards.getChildAt(0).findViewById(R.id.action);
        // Stopping the server before the click makes the download fail.
        FieldServer.stop();
        action.performClick();
        waitForToast("Error Occurred, Please Try Again.");
        assertEquals(R.drawable.download_60_wb, drawableOf(action));
    }

    @Test
    public void onlineReportsShowTheServersReportsPage() throws Exception {
        Home home = signedIn("amit", "amit@123");
        drawer(home, "Online Reports");
        OnlineReports reports = started(home, OnlineReports.class);
        // The shadow WebView does not render, so the test reads the URL it was asked to load.
        String url = shadowOf((WebView) reports.findViewById(R.id.webView2)).getLastLoadedUrl();
        assertEquals(Info.ONLINE_REPORTS_URL + "?empId=E101", url);
        // The "\A" delimiter makes next() return the whole response body. The page is fetched
        // straight from the server to check that it is the signed-in user's report.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("Reports of Amit Deshmukh"));
    }

    @Test
    public void profileImageDownloadedThenShownInDrawerAndProfile() throws Exception {
        signedIn("amit", "amit@123");
        final File image = new File(Info.DATA_FILE_PATH + "userImage.jpg");
        // Deleting the cached image makes the next Home download it again.
        image.delete();
        Robolectric.buildActivity(Home.class).setup();
        waitFor(() -> image.length() > 0);

        // A second Home, built once the file exists, loads the drawer header from it.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ImageView header = (ImageView) home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_current);
        Bitmap icon = ((BitmapDrawable) header.getDrawable()).getBitmap();
        // getCreatedFromPath shows that the header bitmap was decoded from that exact file.
        assertEquals(image.getAbsolutePath(), shadowOf(icon).getCreatedFromPath());

        home.findViewById(R.id.f4).performClick();
        waitFor(() -> true);
        // After the f4 click opens the profile, its image view is expected to hold a bitmap 240
        // pixels wide.
        assertEquals(240, loaded((ImageView) home.findViewById(R.id.userImage)).getBitmap().getWidth());
    }
}
