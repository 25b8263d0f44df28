/*
 * Checks that, with nothing signed in, tapping the start image opens the sign-up dialog and that
 * its validation keeps that dialog open: first an empty user id is flagged, then a three-digit
 * PIN.
 */
package com.dratatec.fmcg;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Does not extend AppTestBase, so no sign-in runs before the test.
 */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void tapOnEmptyDatabaseOpensSignUpAndChecksItsFields() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.findViewById(R.id.imageView4).performClick();
        Dialog signUp = ShadowDialog.getLatestDialog();
        assertNotNull(signUp.findViewById(R.id.userPin));

        EditText user = (EditText) signUp.findViewById(R.id.userID);
        EditText pin = (EditText) signUp.findViewById(R.id.userPin);
        Button send = (Button) signUp.findViewById(R.id.bt1);
        send.performClick();
        assertEquals("Enter Valid User ID.", user.getError().toString());

        user.setText("user");
        ((EditText) signUp.findViewById(R.id.userPass)).setText("pass");
        pin.setText("123");
        send.performClick();
        assertEquals("Enter 4 Digit PIN.", pin.getError().toString());
        // The latest dialog is still the sign-up dialog, so the invalid PIN opened nothing
        // further.
        assertEquals(signUp, ShadowDialog.getLatestDialog());
    }
}
