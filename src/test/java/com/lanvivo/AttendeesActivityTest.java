/*
 * Checks the attendees screen. It confirms the rows and their order as loaded from the test
 * backend, and that tapping a row starts AttendeeSingleActivity with that attendee's email. It
 * also checks that no network gives a toast and no adapter, and that leaving while loading closes
 * the progress dialog.
 */
package com.lanvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanvivo.MainApp.AttendeeSingleActivity;
import com.lanvivo.MainApp.AttendeesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class AttendeesActivityTest extends AppTestBase {

    @Test
    public void listsAttendeesSortedWithoutExcludedAccounts() {
        AttendeesActivity activity = open(AttendeesActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyvlerviewar);
        // Each row is the name, then the designation and group joined by a comma.
        assertEquals(Arrays.asList("Asha Menon | Sales Lead,North Region", "Chris Holt | Finance Director,Group",
                "Dana Brooks | Marketing Director,Group", "Kai Lorne | Chief Operating Officer,Group",
                "Lee Harper | People Director,Group", "Maya Iyer | Analyst,West Region", "Ravi Kumar | Engineer,South Region",
                "Robin Vale | Technology Director,Group", "Sam Rivera | Chief Executive,Group"), rows(list));
        // The sixth row; its email must come through as the "email" extra.
        list.getChildAt(5).performClick();
        Intent intent = nextStarted();
        assertEquals(AttendeeSingleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("maya.iyer@mail.example", intent.getStringExtra("email"));
    }

    @Test
    public void noNetworkToastsAndLoadsNothing() {
        networkOff();
        AttendeesActivity activity = open(AttendeesActivity.class);
        assertEquals("Check network connection", waitForToast());
        // A null adapter shows the list was never filled when the network is off.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyvlerviewar)).getAdapter());
    }

    @Test
    public void leavingWhileLoadingClosesTheDialog() {
        // Holding the backend's lock keeps its answer back until the screen is gone.
        synchronized (backend) {
            // setup shows the dialog and sends the request, and destroy runs while the answer is
            // still held back.
            Robolectric.buildActivity(AttendeesActivity.class).setup().destroy();
        }
        // The dialog is closed by destroying the screen, since no reply has arrived yet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
