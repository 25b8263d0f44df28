/*
 * Checks that signing up and PIN login for a seeded user leave the Info session globals set to
 * that employee as a level-1 non-manager, with Home showing an unsubmitted tour plan and a
 * non-empty local station table.
 */
package com.dratatec.fmcg;

import android.widget.TextView;

import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class SessionTest extends AppTestBase {

    @Test
    public void signUpThenPinLoginOpensHome() {
        Home home = signedIn("amit", "amit@123");
        assertEquals("E101", Info.USER_ID);
        assertEquals("1", Info.USER_LEVEL);
        assertTrue(!Info.ISMGR);
        assertEquals("TP Not Submitted", ((TextView) home.findViewById(R.id.tpStatus)).getText().toString());
        DBSelectMethods ds = new DBSelectMethods(new DBController(home));
        assertTrue(ds.getStationList().size() > 0);
    }
}
