/*
 * Shows a three-day event agenda from one GET request. onCreate wires three day tabs and starts
 * the request. A non-empty JSON array reply is kept in agendaArray, one object per day by
 * position. Each tab click recolours the tabs and calls showDataforday with 0, 1 or 2, which
 * builds AgendaModel items from that day's "sessions" and sets a fresh adapter on the
 * RecyclerView. A blocking spinner covers the request and is dismissed in either callback or in
 * onDestroy. The reply arrives asynchronously, so a tab clicked before it comes finds agendaArray
 * null and hides the list.
 */
package com.lanvivo.MainApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lanvivo.Adapter.AgendaAdapter;
import com.lanvivo.Model.AgendaModel;
import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgendaActivity extends Activity {
    private ProgressDialog progDailog;
    private Context mcontext;
    private RecyclerView recyclerView;

    /**
     * Rebuilt from scratch on every showDataforday call that finds sessions, so it only ever holds
     * the currently shown day.
     */
    private ArrayList<AgendaModel> agendaModels;
    /**
     * Whole agenda reply, indexed by day position; null until the first non-empty reply arrives,
     * and never cleared after that.
     */
    private JSONArray agendaArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_agenda);
        mcontext = this;
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.aprenageda);
        AppFunctions.overrideParentViewFontsTyprface(mcontext, linearLayout, AppConstant.Montserrat_Bold);
        recyclerView = (RecyclerView) findViewById(R.id.recyvlerview_agenda);

        final RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.rel_day1);
        final RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.rel_day2);
        final RelativeLayout relativeLayout3 = (RelativeLayout) findViewById(R.id.rel_day3);

        final TextView textView1 = (TextView) findViewById(R.id.day1);
        final TextView textView2 = (TextView) findViewById(R.id.day2);
        final TextView textView3 = (TextView) findViewById(R.id.day3);


        // Starting colours mark the first tab as selected, which matches the showDataforday(0)
        // call made when the reply arrives.
        relativeLayout1.setBackgroundColor(mcontext.getResources().getColor(R.color.colorPrimary));
        relativeLayout2.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
        relativeLayout3.setBackgroundColor(mcontext.getResources().getColor(R.color.white));

        textView1.setTextColor(mcontext.getResources().getColor(R.color.white));
        textView2.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
        textView3.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));

        // Each listener sets the colours of all three tabs, not only its own, so the result does
        // not depend on which tab was selected before; adding a tab means updating every listener.
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout1.setBackgroundColor(mcontext.getResources().getColor(R.color.colorPrimary));
                relativeLayout2.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
                relativeLayout3.setBackgroundColor(mcontext.getResources().getColor(R.color.white));

                textView1.setTextColor(mcontext.getResources().getColor(R.color.white));
                textView2.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
                textView3.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
                showDataforday(0);
            }
        });

        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout2.setBackgroundColor(mcontext.getResources().getColor(R.color.colorPrimary));
                relativeLayout1.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
                relativeLayout3.setBackgroundColor(mcontext.getResources().getColor(R.color.white));

                textView2.setTextColor(mcontext.getResources().getColor(R.color.white));
                textView1.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
                textView3.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
                showDataforday(1);
            }
        });

        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout3.setBackgroundColor(mcontext.getResources().getColor(R.color.colorPrimary));
                relativeLayout2.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
                relativeLayout1.setBackgroundColor(mcontext.getResources().getColor(R.color.white));

                textView3.setTextColor(mcontext.getResources().getColor(R.color.white));
                textView2.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
                textView1.setTextColor(mcontext.getResources().getColor(R.color.colorPrimary));
                showDataforday(2);
            }
        });

        // Started after the listeners are attached; the spinner is not cancelable, so the tabs
        // cannot be tapped until the request ends.
        makeagendacall();
    }

    /**
     * Shows the spinner, then queues a single GET; exactly one of the two listeners, or the catch
     * block, later dismisses the spinner and either shows day 0 or a toast.
     */
    public void makeagendacall() {
        try {
            loadprogressbar("Loading, Please wait...");
            RequestQueue queue = AppFunctions.getRequestQueue(mcontext);
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, AppConstant.MAIN_API_AGENDA,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            stoploadprogress();
                            // A null or empty reply counts as a failure and leaves agendaArray as
                            // it was, which is null on the first load.
                            if (response != null && response.length() > 0) {
                                agendaArray = response;
                                showDataforday(0);
                            } else {
                                AppFunctions.showToast(mcontext, "Try again later!");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    stoploadprogress();
                    AppFunctions.showToast(mcontext, "Try again later!");
                }
            });

            // A 45000 ms timeout with 0 retries gives one attempt; if no answer comes within 45 s,
            // the error listener runs.
            request.setRetryPolicy(new DefaultRetryPolicy(45000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
            stoploadprogress();
            AppFunctions.showToast(mcontext, "Try again later!");

        }
    }

    /**
     * Lazily creates a single dialog and reuses it. If it is already showing, the new message is
     * ignored. It cannot be cancelled, so only stoploadprogress or onDestroy removes it.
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
     * Checks isShowing so that a second call after the dialog is gone does nothing.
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

    /**
     * day is a 0-based position in agendaArray. Every branch that finds no data hides the list.
     * For example, day 2 against a two-element array gives null from optJSONObject, and the list
     * goes GONE.
     */
    public void showDataforday(int day) {
        // A previous call may have hidden the list, so it is made visible first and hidden again
        // only if this day has nothing to show.
        recyclerView.setVisibility(View.VISIBLE);
        if (agendaArray != null && agendaArray.length() > 0) {
            JSONObject singledayObect = agendaArray.optJSONObject(day);
            if (singledayObect != null && singledayObect.length() > 0) {
                JSONArray sessionarray = singledayObect.optJSONArray("sessions");
                if (sessionarray != null && sessionarray.length() > 0) {
                    agendaModels = new ArrayList<AgendaModel>();
                    for (int i = 0; i < sessionarray.length(); i++) {
                        JSONObject jsonObject = sessionarray.optJSONObject(i);
                        // Entries that are not objects, or are empty objects, are skipped. For
                        // example, sessions [{}, {"a":1}] yield one model.
                        if (jsonObject != null && jsonObject.length() > 0) {
                            AgendaModel agendaModel = new AgendaModel(jsonObject);
                            agendaModels.add(agendaModel);
                        }
                    }
                    // If every entry was skipped, the list is hidden. Otherwise a new layout
                    // manager and adapter replace the previous day's.
                    if (agendaModels != null && agendaModels.size() > 0) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
                        AgendaAdapter agendaAdapter = new AgendaAdapter(mcontext, agendaModels);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(agendaAdapter);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

}
