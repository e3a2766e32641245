/*
 * Starts the splash screen with and without a stored email and checks where it leads. A known user
 * who has submitted goes to the main screen with their id and details stored. No stored email, or
 * a user who has not submitted, goes to login. An unknown user, a stopped backend and no network
 * each give their own toast.
 */
package com.lanvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvivo.Activity.LoginActivity;
import com.lanvivo.Activity.SplashActivity;
import com.lanvivo.MainApp.MainActivity;
import com.lanvivo.Utils.AppSettings;

import org.junit.Test;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void storedSubmittedUserOpensMainAndIsStored() {
        // This user has submitted, so the splash screen goes straight to the main screen.
        AppSettings.setEmailid(app(), "asha.menon@mail.example");
        open(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), waitForStart());
        // The user id comes back from the backend lookup and is stored during the splash.
        assertEquals("u3", AppSettings.getUserId(app()));
        assertTrue(AppSettings.getUserDetails(app()).contains("Asha Menon"));
    }

    @Test
    public void noStoredEmailOrUnsubmittedUserOpensLogin() {
        open(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), waitForStart());
        // A stored address alone is not enough: this user has not submitted, so login opens again.
        AppSettings.setEmailid(app(), "ravi.kumar@mail.example");
        open(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), waitForStart());
    }

    @Test
    public void unknownStoredEmailToastsTryAgain() {
        AppSettings.setEmailid(app(), "nobody@mail.example");
        open(SplashActivity.class);
        // An unknown user gets a different message from the one for a backend that is down.
        assertEquals("Try again later!", waitForToast());
    }

    @Test
    public void backendDownToastsSomethingWentWrong() {
        // With the server stopped, requests cannot connect, which must give the generic error
        // toast.
        backend.stop();
        AppSettings.setEmailid(app(), "asha.menon@mail.example");
        open(SplashActivity.class);
        assertEquals("Something went wrong. Try again later!", waitForToast());
    }

    @Test
    public void noNetworkToasts() {
        networkOff();
        open(SplashActivity.class);
        assertEquals("Check internet connection.", waitForToast());
        // No screen may start when there is no network.
        assertEquals(null, nextStarted());
    }
}
