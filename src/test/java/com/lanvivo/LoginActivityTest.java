/*
 * Drives the login screen through a shared helper that types an email address and taps the login
 * button. The checks cover where login leads, which permissions are asked for, what user data ends
 * up in AppSettings, and which toast appears for an empty address, an unknown address or no
 * network.
 */
package com.lanvivo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.lanvivo.Activity.LoginActivity;
import com.lanvivo.Activity.ProfileActivity;
import com.lanvivo.Activity.ThankYouActivity;
import com.lanvivo.Utils.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    /**
     * Returns the activity so a test can inspect what it requested. The password field is left as
     * the layout sets it.
     */
    private static LoginActivity login(String email) {
        LoginActivity activity = open(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.emailided)).setText(email);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void submittedUserLogsInToThankYouWithDetailsStored() {
        // The address is typed in mixed case. Backend.user matches with equalsIgnoreCase, so this
        // still finds the same user, and the stored address below is all lowercase.
        LoginActivity activity = login("Asha.Menon@mail.example");
        // assertArrayEquals also checks order: write storage, then read storage, then camera, all
        // in one request.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(ThankYouActivity.class.getName(), waitForStart());
        assertEquals("asha.menon@mail.example", AppSettings.getEmailid(app()));
        assertEquals("u3", AppSettings.getUserId(app()));
        assertTrue(AppSettings.getUserDetails(app()).contains("Asha Menon"));
    }

    @Test
    public void unsubmittedUserLogsInToProfile() {
        login("ravi.kumar@mail.example");
        assertEquals(ProfileActivity.class.getName(), waitForStart());
        assertTrue(AppSettings.getUserDetails(app()).contains("Ravi Kumar"));
    }

    @Test
    public void emptyEmailUnknownEmailAndNoNetworkToast() {
        // A lone space must count as empty, so the address is checked after trimming.
        login(" ");
        assertEquals("email id / password cannot be empty", waitForToast());
        // Clears Robolectric's record of shown toasts before the second attempt.
        ShadowToast.reset();
        login("nobody@mail.example");
        assertEquals("Login failed. Try again later!", waitForToast());
        networkOff();
        login("asha.menon@mail.example");
        assertEquals("Check internet connection", waitForToast());
        // None of the three failed attempts may start another screen.
        assertEquals(null, nextStarted());
    }
}
