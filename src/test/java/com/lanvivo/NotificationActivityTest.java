/*
 * Checks the notification list's order and date format, the toast when there is no network, and
 * that the loading dialog is dismissed when the screen is destroyed before the backend answers.
 */
package com.lanvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.lanvivo.MainApp.NotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class NotificationActivityTest extends AppTestBase {

    @Test
    @Config(qualifiers = "en-rUS")
    public void newestFirstWithFormattedDates() {
        NotificationActivity activity = open(NotificationActivity.class);
        // Newest first: 10 Mar, then 9 Mar, then 8 Mar. Each entry holds a row's title, body and
        // formatted time in that order.
        assertEquals(Arrays.asList("Quiz | The DBS quiz starts after the keynote. | Tue, 10 Mar 2026 11:45",
                "Buses | Buses to the venue leave at 9:15. | Mon, 9 Mar 2026 08:00",
                "Welcome | Registration opens at 9:00 in the hotel lobby. | Sun, 8 Mar 2026 09:30"),
                rows((RecyclerView) activity.findViewById(R.id.recyvlerview)));
    }

    @Test
    public void noNetworkToasts() {
        networkOff();
        open(NotificationActivity.class);
        assertEquals("Check network connection", waitForToast());
    }

    @Test
    public void leavingWhileLoadingClosesTheDialog() {
        // Holding the backend's lock keeps its answer back until the screen is gone.
        synchronized (backend) {
            // Backend.handle is a synchronized method on this same object, so the request waits on
            // this lock while the activity is set up and destroyed.
            Robolectric.buildActivity(NotificationActivity.class).setup().destroy();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
