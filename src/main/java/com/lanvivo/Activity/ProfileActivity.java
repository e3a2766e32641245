/*
 * Shows the signed-in user's stored details in four editable fields and submits them back to the
 * backend. The stored details are JSON written by AppSettings.setUserDetails and read once in
 * onCreate. Submitting needs a non-blank full name, then makeprofilecall shows the progress dialog
 * and sends one PUT with the trimmed values. A reply whose "data" object is non-empty replaces the
 * stored details and moves on to ThankYouActivity; any other outcome leaves the user here with a
 * toast. The dialog lives in the shared progDailog field, so loadprogressbar must run before
 * stoploadprogress, and onDestroy dismisses it if the screen closes first.
 */
package com.lanvivo.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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

/**
 * Lets a user who has not submitted a profile yet check the stored details and submit them.
 */
public class ProfileActivity extends Activity {

    /**
     * The activity itself, kept so the anonymous listeners can show toasts, read settings and
     * build intents.
     */
    private Context mcontext;
    private EditText fullnameed, designationed, opcoed, mobileed;
    /**
     * Created lazily by loadprogressbar on the first submit and reused for later ones; null until
     * then.
     */
    private ProgressDialog progDailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        mcontext = this;

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.profileparent);
        AppFunctions.overrideParentViewFontsTyprface(mcontext, linearLayout, AppConstant.Montserrat_Reg);

        fullnameed = (EditText) findViewById(R.id.fullnameed);
        designationed = (EditText) findViewById(R.id.designationed);
        opcoed = (EditText) findViewById(R.id.opcoed);
        mobileed = (EditText) findViewById(R.id.mobileed);

        // optString gives "" for a missing key, so absent fields show blank; if the stored text
        // does not parse, the catch leaves all four fields blank.
        try {
            JSONObject jsonObject = new JSONObject(AppSettings.getUserDetails(mcontext));
            fullnameed.setText(jsonObject.optString("full_name"));
            designationed.setText(jsonObject.optString("designation"));
            opcoed.setText(jsonObject.optString("opCo_name"));
            mobileed.setText(jsonObject.optString("contact_no"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a name made only of spaces counts as empty; the other three
                // fields may be blank.
                if (TextUtils.isEmpty(fullnameed.getText().toString().trim())) {
                    AppFunctions.showToast(mcontext, "full name cannot be empty");
                } else {
                    makeprofilecall();
                }
            }
        });
    }

    public void makeprofilecall() {
        // Shown before the request is built so that the catch and both listeners have a dialog to
        // dismiss.
        loadprogressbar("Submitting, please wait...");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("full_name", fullnameed.getText().toString().trim());
            jsonObject.put("designation", designationed.getText().toString().trim());
            jsonObject.put("opCo_name", opcoed.getText().toString().trim());
            jsonObject.put("contact_no", mobileed.getText().toString().trim());

            RequestQueue queue = AppFunctions.getRequestQueue(mcontext);
            // The user id is appended to the profile path, which ends in a slash; a stored id of
            // 42 gives a request to api/profile/42.
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.PUT, AppConstant.MAIN_API_PROFILE + AppSettings.getUserId(mcontext), jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            stoploadprogress();
                            // Success needs a non-null reply with a non-empty "data" object; a
                            // missing or empty one falls to the toast and the user stays on this
                            // screen.
                            JSONObject userdetails = response != null ? response.optJSONObject("data") : null;
                            if (userdetails != null && userdetails.length() > 0) {
                                // The server's copy replaces the stored details, so later screens
                                // read what was saved rather than what was typed.
                                AppSettings.setUserDetails(mcontext, userdetails.toString());
                                startActivity(new Intent(mcontext, ThankYouActivity.class));
                                overridePendingTransition(R.anim.slidein, R.anim.slideout);
                                finish();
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
            // 45-second timeout with zero retries, so the PUT is sent once; with no retries the
            // backoff multiplier has no effect.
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
     * Only shows the dialog when it is not already up, so a second call keeps the first message
     * and does not stack dialogs.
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
     * Reads progDailog without a null check, so it relies on loadprogressbar having created the
     * dialog first.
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
