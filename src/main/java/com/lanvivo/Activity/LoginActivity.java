/*
 * Shows the sign-in screen, asks for storage and camera permissions when any is missing, and sends
 * the email and password to the login endpoint. A tap on the button checks connectivity and empty
 * fields before makelogincall runs. That call shows the shared progress dialog, posts a JSON body
 * through the app's request queue, and hides the dialog again in the success callback, the error
 * callback and the catch. On a usable reply the email, id and details are stored in AppSettings,
 * and the submitted flag picks the next screen. Permission results come back through
 * onRequestPermissionsResult, which restarts this screen on a grant or shows a toast on a refusal
 * for the codes it handles.
 */
package com.lanvivo.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;
import com.lanvivo.Utils.AppSettings;

import org.json.JSONObject;

public class LoginActivity extends Activity {

    /**
     * Set to this activity in onCreate and used for toasts, dialogs, settings and requests,
     * including from the anonymous callbacks.
     */
    private Context mcontext;
    private Button btn_login;
    private EditText emailided, passworded;
    /**
     * Stays null until loadprogressbar first runs, then one instance is reused.
     */
    private ProgressDialog progDailog;
    /**
     * Request codes that onRequestPermissionsResult switches on.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;
    private static final int REQUEST_READ_CAMERA = 113;
    private static final int REQUEST_READ_STORAGE = 114;
    private static String TAG = "Permission";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        mcontext = this;

        // Code handed back with the result of this request and routed by the switch in
        // onRequestPermissionsResult.
        int PERMISSION_ALL = 1;
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        // A request is made only when at least one of the three is not granted yet; before
        // Marshmallow hasPermissions reports all as granted, so no request is made.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        emailided = (EditText) findViewById(R.id.emailided);
        passworded = (EditText) findViewById(R.id.passworded);
        // The password field is filled here and hidden, so the user enters only the email, and
        // this fixed text is what makelogincall sends as the password.
        passworded.setText("PASSWORD_PLACEHOLDER");
        passworded.setVisibility(View.INVISIBLE);

        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so an offline tap only shows a toast and never
                // reaches the field checks.
                if (AppFunctions.isNetworkConnected(mcontext)) {
                    if (TextUtils.isEmpty(passworded.getText().toString().trim()) ||
                            TextUtils.isEmpty(emailided.getText().toString().trim())) {
                        Toast.makeText(mcontext, "email id / password cannot be empty", Toast.LENGTH_SHORT).show();
                    } else {
                        makelogincall(emailided.getText().toString().trim().toLowerCase(),
                                passworded.getText().toString().trim().toLowerCase());
                    }
                } else {
                    AppFunctions.showToast(mcontext, "Check internet connection");
                }
            }
        });

        LinearLayout home_parent = (LinearLayout) findViewById(R.id.home_parent);
        // Regular font for the views under the root layout, then the bold font for the title.
        AppFunctions.overrideParentViewFontsTyprface(mcontext, home_parent, AppConstant.Montserrat_Reg);

        TextView webmaptitle = (TextView) findViewById(R.id.webmaptitle);
        webmaptitle.setTypeface(AppFunctions.singleFontTypeface(mcontext, AppConstant.Montserrat_Bold));

    }

    /**
     * Builds a JSON body of email and password and posts it to the login endpoint; the dialog is
     * shown first, and the success path, the error path and an exception while building all call
     * stoploadprogress.
     */
    public void makelogincall(final String email, final String password) {
        loadprogressbar("Signing In, please wait...");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            jsonObject.put("password", password);

            RequestQueue queue = AppFunctions.getRequestQueue(mcontext);
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST, AppConstant.API_Login, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            stoploadprogress();
                            // A null or empty reply and a reply without a non-empty data object
                            // both end in the same failure toast.
                            if (response != null && response.length() > 0) {
                                JSONObject userdetails = response.optJSONObject("data");
                                if (userdetails != null && userdetails.length() > 0) {

                                    // optString and optBoolean give an empty string and false when
                                    // a key is missing, so a reply without submitted sends the
                                    // user to the profile screen.
                                    String uid = userdetails.optString("id");
                                    boolean status = userdetails.optBoolean("submitted");

                                    // The stored email is the lowercased one that was sent;
                                    // SplashActivity reads it later to decide whether to skip this
                                    // screen.
                                    AppSettings.setEmailid(mcontext, email);
                                    AppSettings.setisLogin(mcontext, true);
                                    AppSettings.setUserId(mcontext, uid);
                                    AppSettings.setUserDetails(mcontext, userdetails.toString());

                                    // For example data {"id":"7","submitted":true} opens the
                                    // thank-you screen and closes this one, while submitted false
                                    // opens the profile screen and leaves this one in the back
                                    // stack.
                                    if (status) {
                                        startActivity(new Intent(mcontext, ThankYouActivity.class));
                                        finish();
                                    } else {
                                        startActivity(new Intent(mcontext, ProfileActivity.class));
                                    }
                                    overridePendingTransition(R.anim.slidein, R.anim.slideout);

                                } else {
                                    AppFunctions.showToast(mcontext, "Login failed. Try again later!");
                                }
                            } else {
                                AppFunctions.showToast(mcontext, "Login failed. Try again later!");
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
            // Waits up to 45000 ms with no retries, so a slow server leads to one error callback
            // after 45 seconds and this request is not sent a second time; the backoff factor has
            // no effect with zero retries.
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
     * Shows one non-cancelable spinner, creating it on the first call; if it is already showing,
     * the call neither restarts it nor changes its message.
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
     * Expects loadprogressbar to have created the dialog earlier in the same flow.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 112 and 113 fall through into the cases below them, so 112 runs three
        // grant-or-toast checks in turn, 113 runs two and 114 runs only the one after the switch;
        // any other code returns with no action.
        switch (requestCode) {

            case REQUEST_WRITE_STORAGE:
                // Only the first result is read; a grant finishes this activity and starts it
                // again with the same intent.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    finish();
                    startActivity(getIntent());
                } else {
                    Toast.makeText(mcontext,
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                // falls through
            case REQUEST_READ_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    finish();
                    startActivity(getIntent());
                } else {
                    Toast.makeText(mcontext,
                            "The app was not allowed permission. Hence, it cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }
                // falls through
            case REQUEST_READ_STORAGE:
                break;
            default:
                return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            finish();
            startActivity(getIntent());
        } else {
            Toast.makeText(mcontext,
                    "The app was not allowed permission. Hence, it cannot function properly. Please consider granting it this permission",
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns false as soon as one listed permission is not granted; below Marshmallow, or when
     * the context or the list is null, it returns true without checking, and an empty list also
     * gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
