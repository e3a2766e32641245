/*
 * Receives Firebase instance-ID token refreshes and saves the new token in AppSettings. Nothing
 * here sends the token over the network; it is only stored on the device.
 */
package com.lanvivo.FCM;

import android.util.Log;

import com.lanvivo.Utils.AppSettings;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class PushInstance extends FirebaseInstanceIdService {

    private static final String TAG = "PushInstanceDService";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(final String refreshedToken) {
        // The token is compared with the stored one first, so an unchanged token is not written
        // again.
        if(!refreshedToken.equals(AppSettings.getDeviceToken(getApplicationContext()))){
            AppSettings.setDeviceToken(getApplicationContext(), refreshedToken);
        }
    }


}
