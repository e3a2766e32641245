/*
 * Fetches the attendee list once, when the screen opens and AppFunctions reports a connection, and
 * shows it in a RecyclerView sorted by name. The reply is expected as an array whose first element
 * is the array of attendee objects. Each non-empty object becomes an Attendeemodel, and two fixed
 * accounts are dropped. A blocking spinner covers the request and is dismissed in either callback,
 * in the catch block, or in onDestroy.
 */
package com.lanvivo.MainApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lanvivo.Adapter.AttendeeAdapter;
import com.lanvivo.Model.Attendeemodel;
import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendeesActivity extends Activity {
    private ProgressDialog progDailog;
    private Context mcontext;
    /**
     * Filled and sorted inside the reply listener; a new list is built for each reply.
     */
    private ArrayList<Attendeemodel> attendeeModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_atte);
        mcontext = this;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.arrparent);
        AppFunctions.overrideParentViewFontsTyprface(mcontext, linearLayout, AppConstant.Montserrat_Bold);

        // Without a connection only a toast is shown: no request is made, no spinner appears, and
        // the list stays empty.
        if (AppFunctions.isNetworkConnected(mcontext)) {
            makeattendeescall();
        } else {
            AppFunctions.showToast(mcontext, "Check network connection");
        }
    }

    public void makeattendeescall() {
        loadprogressbar("Please wait...");
        try {
            RequestQueue queue = AppFunctions.getRequestQueue(mcontext);
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, AppConstant.MAIN_API_ATETNDEES,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            stoploadprogress();
                            // A null or empty outer array, or a missing or empty first element,
                            // each end in the same failure toast.
                            if (response != null && response.length() > 0) {
                                JSONArray jsonElementsarray = response.optJSONArray(0);
                                if (jsonElementsarray != null && jsonElementsarray.length() > 0) {
                                    attendeeModels = new ArrayList<Attendeemodel>();
                                    for (int i = 0; i < jsonElementsarray.length(); i++) {
                                        JSONObject jsonObject = jsonElementsarray.optJSONObject(i);
                                        // Entries that are not objects, or are empty, are skipped
                                        // before the model is built.
                                        if (jsonObject != null && jsonObject.length() > 0) {
                                            Attendeemodel attendeeModel = new Attendeemodel(jsonObject);
                                            // These two accounts are left out of the attendee list
                                            if (!(attendeeModel.email.equals("first.user@mail.example") || attendeeModel.email.equals("second.user@mail.example"))) {
                                                attendeeModels.add(attendeeModel);
                                            }
                                        }
                                    }

                                    // If every entry was skipped or filtered out, no adapter is
                                    // set and no toast is shown, so the screen stays blank.
                                    if (attendeeModels != null && attendeeModels.size() > 0) {
                                        // String.compareTo is case-sensitive and orders by
                                        // character code, so "Zoe" comes before "adam".
                                        // Collections.sort is stable, so equal names keep their
                                        // reply order.
                                        Collections.sort(attendeeModels, new Comparator<Attendeemodel>() {
                                            @Override
                                            public int compare(final Attendeemodel object1, final Attendeemodel object2) {
                                                return object1.name.compareTo(object2.name);
                                            }
                                        });

                                        // The RecyclerView is looked up only once data has
                                        // arrived, and it gets a new layout manager and adapter
                                        // each time.
                                        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyvlerviewar);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
                                        AttendeeAdapter attendeeAdapter = new AttendeeAdapter(mcontext, attendeeModels);
                                        recyclerView.setLayoutManager(linearLayoutManager);
                                        recyclerView.setAdapter(attendeeAdapter);
                                    }
                                } else {
                                    AppFunctions.showToast(mcontext, "failed. Try again later!");
                                }
                            } else {
                                AppFunctions.showToast(mcontext, "failed. Try again later!");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    stoploadprogress();
                    AppFunctions.showToast(mcontext, "Something went wrong. Try again later!");
                }
            });

            // One attempt with a 45000 ms timeout and no retries; a timeout reaches the error
            // listener.
            request.setRetryPolicy(new DefaultRetryPolicy(45000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
            stoploadprogress();
            AppFunctions.showToast(mcontext, "Something went wrong. Try again later!");

        }
    }

    /**
     * Creates the dialog once and reuses it. While it is showing, a new message is ignored, and it
     * cannot be cancelled by the user.
     */
    public void loadprogressbar(String detailss) {
        if (progDailog == null)
            progDailog = new ProgressDialog(mcontext);
        if (!progDailog.isShowing()) {
            progDailog.setMessage(detailss);
            progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDailog.setCancelable(false);
            progDailog.show();
        }
    }

    /**
     * Dismisses only while the dialog is showing, so repeated calls do nothing.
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
