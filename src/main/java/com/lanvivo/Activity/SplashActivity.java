/*
 * Shows the splash layout for three seconds and then decides where the user goes. With a stored
 * email it fetches that user's details again, then opens the main screen if they are marked
 * submitted or the login screen if not. With no stored email it opens login directly. Connectivity
 * is checked once when the delay ends; when offline the screen stays with a toast. The progress
 * dialog is shown before the request and hidden at the start of both callbacks and in the catch.
 */
package com.lanvivo.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lanvivo.MainApp.MainActivity;
import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;
import com.lanvivo.Utils.AppSettings;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    private Context mcontext;
    /**
     * Delay in milliseconds before the connectivity check and routing run.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private ProgressDialog progDailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        mcontext = this;
        // The Handler is created on the main thread, so the runnable and checkfordata run on the
        // UI thread once the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppFunctions.isNetworkConnected(mcontext)) {
                    checkfordata();
                } else {
                    AppFunctions.showToast(mcontext, "Check internet connection.");
                }
            }
        }, SPLASH_TIME_OUT);
    }

    public void checkfordata() {
        // A stored email from an earlier login marks a returning user; an empty or missing one
        // goes to login, and this screen is closed.
        if (!TextUtils.isEmpty(AppSettings.getEmailid(mcontext))) {
            makeuserdetails(AppSettings.getEmailid(mcontext));
        } else {
            startActivity(new Intent(mcontext, LoginActivity.class));
            finish();
        }
    }

    /**
     * Posts to the user-details endpoint with the email appended directly to the path and no body,
     * and expects an array whose first element is an array holding the user object.
     */
    public void makeuserdetails(final String email) {
        loadprogressbar("Please wait...");
        try {
            RequestQueue queue = AppFunctions.getRequestQueue(mcontext);
            JsonArrayRequest request = new JsonArrayRequest(
                    Request.Method.POST, AppConstant.MAIN_API_USERDETAILS + email,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            stoploadprogress();
                            if (response != null && response.length() > 0) {
                                // For example [[{"id":"7","submitted":true}]] yields that inner
                                // object; an empty inner array leaves the empty object made just
                                // below, which fails the length check and shows the toast.
                                JSONArray userdetailsj = response.optJSONArray(0);
                                JSONObject userdetails = new JSONObject();
                                if (userdetailsj != null && userdetailsj.length() > 0) {
                                    userdetails = userdetailsj.optJSONObject(0);
                                }
                                if (userdetails != null && userdetails.length() > 0) {

                                    boolean status = userdetails.optBoolean("submitted");

                                    // Only a submitted user has their details saved again and goes
                                    // to the main screen; otherwise login opens, and in both cases
                                    // this screen finishes so back does not return to it.
                                    if (status) {
                                        String uid = userdetails.optString("id");
                                        AppSettings.setEmailid(mcontext, email);
                                        AppSettings.setisLogin(mcontext, true);
                                        AppSettings.setUserId(mcontext, uid);
                                        AppSettings.setUserDetails(mcontext, userdetails.toString());
                                        startActivity(new Intent(mcontext, MainActivity.class));
                                    } else {
                                        startActivity(new Intent(mcontext, LoginActivity.class));
                                    }
                                    overridePendingTransition(R.anim.slidein, R.anim.slideout);
                                    finish();

                                } else {
                                    AppFunctions.showToast(mcontext, "Try again later!");
                                }
                            } else {
                                AppFunctions.showToast(mcontext, "Try again later!");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            stoploadprogress();
                            AppFunctions.showToast(mcontext, "Something went wrong. Try again later!");
                        }
                    }
            );
            // 45000 ms timeout with no retries, so a slow reply ends in one error callback and the
            // request is not sent a second time.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    45000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
            stoploadprogress();
            AppFunctions.showToast(mcontext, "Something went wrong. Try again later!");
        }
    }

    /**
     * The same lazily created, non-cancelable spinner as on the login screen; a call while it
     * shows leaves the message unchanged.
     */
    public void loadprogressbar(String text) {
        if (progDailog == null) {
            progDailog = new ProgressDialog(mcontext);
        }
        if (!progDailog.isShowing()) {
            progDailog.setMessage(text);
            progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDailog.setCancelable(false);
            progDailog.show();
        }
    }

    /**
     * Expects loadprogressbar to have run first in the same flow.
     */
    public void stoploadprogress() {
        if (progDailog.isShowing()) {
            progDailog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A request may still be open: its dialog goes with the screen.
        if (progDailog != null) {
            progDailog.dismiss();
        }
        super.onDestroy();
    }

}
