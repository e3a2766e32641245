/*
 * Marks the flow as completed in AppSettings, styles the thank-you screen and then checks whether
 * the installed app version is current. When online it reads the version name and asks the version
 * endpoint. A reply with status false shows a blocking upgrade dialog, while status true or an
 * empty reply moves on to the main screen and closes this one. When offline it goes to the main
 * screen at once without a check. A failed request leaves the user on this screen, since the error
 * callback does nothing.
 */
package com.lanvivo.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvivo.MainApp.MainActivity;
import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;
import com.lanvivo.Utils.AppSettings;

import org.json.JSONObject;

public class ThankYouActivity extends Activity {

    private Context mcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thankyou);
        mcontext = this;

        // Set on every arrival here, before any network work, so it is recorded even if the
        // version check never returns.
        AppSettings.setCompleted(mcontext, true);

        LinearLayout home_parent = (LinearLayout) findViewById(R.id.home_parent);
        AppFunctions.overrideParentViewFontsTyprface(mcontext, home_parent, AppConstant.Montserrat_Reg);

        TextView webmaptitle2 = (TextView) findViewById(R.id.thanftitle);
        webmaptitle2.setTypeface(AppFunctions.singleFontTypeface(mcontext, AppConstant.Montserrat_Bold));

        TextView webmaptitle = (TextView) findViewById(R.id.thankyou);
        webmaptitle.setTypeface(AppFunctions.singleFontTypeface(mcontext, AppConstant.Montserrat_Bold));

        if (AppFunctions.isNetworkConnected(mcontext)) {
            // Stays empty if the package lookup fails, and the empty value is still sent.
            String verion = "";
            try {
                verion = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            makeversioncall(verion);
        } else {
            startActivity(new Intent(mcontext, MainActivity.class));
            overridePendingTransition(R.anim.slidein, R.anim.slideout);
            finish();
        }
    }

    /**
     * finishAffinity closes this activity together with the activities below it in the task that
     * share its affinity, so back leaves the app instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
    }


    /**
     * Sends a GET with the version appended to the endpoint path and also passes a JSON body
     * holding the same version; no progress dialog is shown.
     */
    public void makeversioncall(String versionName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("version", versionName);

            RequestQueue queue = AppFunctions.getRequestQueue(mcontext);
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.GET, AppConstant.API_VERSION + versionName, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response != null && response.length() > 0) {
                                // A missing status key reads as false, so a reply without it also
                                // shows the upgrade dialog.
                                boolean status = response.optBoolean("status");
                                if (!status) {
                                    // Back and outside taps cannot cancel this dialog, and its
                                    // only button opens the store page for this app's package
                                    // name.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mcontext, R.style.AlertDialogCustom);
                                    builder.setTitle("New Version available!");
                                    builder.setMessage("Continue to upgrade your app experience...")
                                            .setCancelable(false)
                                            .setPositiveButton("GO TO PLAYSTORE", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                                    try {
                                                        // If no activity can handle the store link, the
                                                        // exception is caught and nothing visible happens.
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                    } catch (ActivityNotFoundException anfe) {
                                                    }
                                                }
                                            });

                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    // An AlertDialog's buttons exist only once it has been shown,
                                    // so the color is set after show.
                                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                    nbutton.setTextColor(getResources().getColor(R.color.colorPrimary));

                                } else {
                                    startActivity(new Intent(mcontext, MainActivity.class));
                                    finish();
                                }
                            } else {
                                startActivity(new Intent(mcontext, MainActivity.class));
                                finish();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );
            // 45000 ms timeout with no retries; a timeout reaches the empty error callback.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    45000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
