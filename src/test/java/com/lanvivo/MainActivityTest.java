/*
 * Opens the main screen for a stored user and checks the drawer's profile texts, that team lines
 * are hidden when the user has none, and that the device token is registered with the backend and
 * cleared again if registration fails. It also drives the drawer open and closed, stepping its
 * animation by hand because Robolectric does not run it.
 */
package com.lanvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvivo.MainApp.MainActivity;
import com.lanvivo.Utils.AppSettings;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void drawerShowsStoredUserAndTokenIsRegistered() throws Exception {
        // storeUser runs before open so the screen can read the user when it is created.
        storeUser("asha.menon@mail.example");
        MainActivity activity = open(MainActivity.class);
        assertEquals("Asha Menon", text(activity, R.id.fullnameTV));
        assertEquals("Sales Lead, North Region", text(activity, R.id.designOpcoTV));
        assertEquals("REG-103", text(activity, R.id.hotelRegTV));
        assertEquals("Chennai Kaleidoscope: Team Saffron", text(activity, R.id.ckTV));
        assertEquals("Best team Wins: Team Pepper", text(activity, R.id.cookTV));
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token reaches the user's deviceID field only after a network round trip, so the
        // check polls instead of asserting once.
        assertTrue(waitFor(() -> token.equals(backend.user("id", "u3").optString("deviceID"))));
        assertNotNull(activity.findViewById(R.id.btn_agenda));
        ImageView picture = (ImageView) activity.findViewById(R.id.profileimage);
        assertTrue(waitFor(() -> picture.getDrawable() != null));
    }

    @Test
    public void teamLinesHideWhenAbsent() {
        // This user's record is expected to have neither team line, so both views must be GONE
        // rather than blank.
        storeUser("maya.iyer@mail.example");
        MainActivity activity = open(MainActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.ckTV).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cookTV).getVisibility());
    }

    @Test
    public void failedTokenRegistrationClearsStoredToken() {
        storeUser("asha.menon@mail.example");
        // No user has id "gone", so PUT api/devicetoken gets a 404 from the backend, and the app
        // must then empty the stored token.
        AppSettings.setUserId(app(), "gone");
        open(MainActivity.class);
        assertTrue(waitFor(() -> AppSettings.getDeviceToken(app()).isEmpty()));
    }

    /** Runs the drawer's animation frames, which Robolectric does not draw, until it is open or closed. */
    private static boolean settles(DrawerLayout drawer, boolean open) {
        return waitFor(() -> {
            // Each poll advances the drawer's settle animation one step before its state is read.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    @Test
    public void hamburgerOpensAndBackClosesDrawer() {
        storeUser("asha.menon@mail.example");
        MainActivity activity = open(MainActivity.class);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.hamburgerTV).performClick();
        assertTrue(settles(drawer, true));
        // The first back press only closes the open drawer and must not finish the activity. The
        // second one finishes it.
        activity.onBackPressed();
        assertTrue(settles(drawer, false));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
