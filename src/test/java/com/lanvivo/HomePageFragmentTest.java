/*
 * Checks the home screen's buttons. home() stores a user, opens MainActivity and drops any
 * activity start made while opening, so each later check sees only the start caused by its own
 * tap. The tests confirm that the six buttons open their screens, that a disabled DBS shows an
 * image dialog which closes on tap without starting anything, and that a DBS reply arriving after
 * the screen is destroyed starts nothing.
 */
package com.lanvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvivo.MainApp.AgendaActivity;
import com.lanvivo.MainApp.AttendeesActivity;
import com.lanvivo.MainApp.ContactActivity;
import com.lanvivo.MainApp.DBSActivity;
import com.lanvivo.MainApp.InfoBoothActivity;
import com.lanvivo.MainApp.MainActivity;
import com.lanvivo.MainApp.QuestionForpanelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomePageFragmentTest extends AppTestBase {

    private MainActivity home() {
        storeUser("asha.menon@mail.example");
        MainActivity activity = open(MainActivity.class);
        // Drops the start made while opening, so it is not mistaken for a button's target.
        nextStarted();
        return activity;
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity activity = home();
        // Buttons and screens are paired by index, so both arrays must stay in the same order.
        int[] buttons = {R.id.btn_agenda, R.id.btn_atnd, R.id.btn_qp, R.id.btn_info, R.id.btn_contact, R.id.btn_dbs};
        Class<?>[] screens = {AgendaActivity.class, AttendeesActivity.class, QuestionForpanelActivity.class,
                InfoBoothActivity.class, ContactActivity.class, DBSActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // waitForStart lets the looper run, so a button that first waits for a backend reply
            // still has its start seen.
            assertEquals(screens[i].getName(), waitForStart());
        }
    }

    @Test
    public void disabledDbsShowsImageThatClosesOnTap() throws Exception {
        // Set before home() opens the screen, so the DBS tap sees the feature turned off.
        backend.data.put("enableDBS", false);
        MainActivity activity = home();
        activity.findViewById(R.id.btn_dbs).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's only content is expected to be an ImageView, which closes the dialog when
        // tapped.
        View image = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(image instanceof ImageView);
        image.performClick();
        assertFalse(dialog.isShowing());
        // Closing the image must not lead to any screen.
        assertEquals(null, nextStarted());
    }

    @Test
    public void dbsAnswerAfterLeavingOpensNothing() {
        storeUser("asha.menon@mail.example");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        nextStarted();
        // Holding the backend's lock keeps its answer back until the screen is gone.
        synchronized (backend) {
            // The DBS request is sent, then the screen is destroyed before the held reply can
            // arrive.
            screen.get().findViewById(R.id.btn_dbs).performClick();
            screen.destroy();
        }
        // True means the reply was delivered after the lock was released; the null that follows
        // shows the late reply started nothing.
        assertTrue(waitForRequests());
        assertNull(nextStarted());
    }
}
