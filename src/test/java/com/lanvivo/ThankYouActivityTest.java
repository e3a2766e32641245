/*
 * Starts the thank-you screen, which asks the backend whether the app version is current. If it is
 * current, the screen opens the main screen and finishes. If it is outdated, an upgrade dialog
 * appears whose button opens the app's store page. With no network, the main screen opens without
 * the check.
 */
package com.lanvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lanvivo.Activity.ThankYouActivity;
import com.lanvivo.MainApp.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ThankYouActivityTest extends AppTestBase {

    @Test
    public void currentVersionOpensMain() {
        ThankYouActivity activity = open(ThankYouActivity.class);
        assertEquals(MainActivity.class.getName(), waitForStart());
        // The thank-you screen finishes itself so it is not left behind the main screen.
        assertTrue(activity.isFinishing());
        // Exactly one screen is started.
        assertEquals(null, nextStarted());
    }

    @Test
    public void outdatedVersionShowsUpgradeDialog() throws Exception {
        // GET api/version answers status false when the sent version compares lower than this one.
        // For example, 1.0 against 1.1 differs at the second part, 0 against 1.
        backend.data.put("latestVersion", "1.1");
        ThankYouActivity activity = open(ThankYouActivity.class);
        // The result of the wait is not checked here, so assertNotNull below reports a missing
        // dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("New Version available!", shadowOf(dialog).getTitle().toString());
        assertEquals("GO TO PLAYSTORE", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The dialog must not open anything until its button is tapped.
        assertEquals(null, nextStarted());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so the started intent exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.lanvivo",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noNetworkOpensMainDirectly() {
        networkOff();
        open(ThankYouActivity.class);
        // nextStarted is read without waiting, so with no network the main screen must already
        // have been started during open.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
