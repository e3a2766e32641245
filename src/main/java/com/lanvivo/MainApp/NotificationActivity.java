/*
 * Loads the notification list once, when the screen opens, if the device is online. A spinner
 * dialog covers the request. Each non-empty object in the JSON array becomes a NotificationModel,
 * and the list is reversed and shown in a RecyclerView through NotificationAdapter. An empty
 * reply, a network error and a thrown exception each dismiss the spinner and show a toast.
 * onDestroy dismisses the dialog if the screen closes while it is still up.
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lanvivo.Adapter.NotificationAdapter;
import com.lanvivo.Model.NotificationModel;
import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends Activity {

    private Context mcontext;
    private ProgressDialog progDailog;
    /**
     * Stays null until the first non-empty response, and each response builds a new list.
     */
    private ArrayList<NotificationModel> notificationModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_noti);

        mcontext = this;

        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.cnotparent);
        AppFunctions.overrideParentViewFontsTyprface(mcontext,linearLayout, AppConstant.Montserrat_Bold);


        // Connectivity is checked only here. When offline there is just a toast and no later
        // retry.
        if (AppFunctions.isNetworkConnected(mcontext)) {

            makenotificationcall();

        } else {
            AppFunctions.showToast(mcontext, "Check network connection");
        }


    }


    public void makenotificationcall(){

        // The spinner is shown before the try block, and every outcome below (response, error
        // listener, catch) dismisses it.
        loadprogressbar("Please wait...");
        try {

            RequestQueue queue = AppFunctions.getRequestQueue(mcontext);
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, AppConstant.MAIN_API_NOTIFICATIONCALL,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            // Dismissed before any parsing, so the spinner goes away even when the
                            // array is empty.
                            stoploadprogress();

                           if(response!=null&&response.length()>0){

                                notificationModels = new ArrayList<>();

                              for (int i = 0 ;i<response.length();i++){

                                  JSONObject jsonObject= response.optJSONObject(i);
                                  // Null and empty elements are skipped. For example, [{},
                                  // {"a":1}] produces one model.
                                  if (jsonObject!=null&&jsonObject.length()>0){

                                      NotificationModel notificationModel = new NotificationModel(jsonObject);
                                      notificationModels.add(notificationModel);

                                  }

                              }

                               // If every element was skipped the list is empty: no adapter is
                               // set, no toast appears, and the list view stays as it was.
                               if(notificationModels!=null&&notificationModels.size()>0){

                                 // newest notifications first
                                 Collections.reverse(notificationModels);
                                 RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyvlerview);
                                 LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
                                 // A new adapter is built on each load from the reversed list.
                                 NotificationAdapter notificationAdapter = new NotificationAdapter(mcontext,notificationModels);
                                  recyclerView.setLayoutManager(linearLayoutManager);
                                  recyclerView.setAdapter(notificationAdapter);
                               }


                           }else{

                               // An empty array is shown to the user as a failure, with a
                               // different message from a network error.
                               AppFunctions.showToast(mcontext,"failed. Try again later!");

                           }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    stoploadprogress();
                    AppFunctions.showToast(mcontext,"Something went wrong. Try again later!");
                }
            });



            int socketTimeout = 45000; //45 seconds
            // Max retries is 0, so the request makes one attempt of up to 45,000 ms.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            queue.add(request);

        }catch (Exception e){
            e.printStackTrace();
            stoploadprogress();
            AppFunctions.showToast(mcontext,"Something went wrong. Try again later!");
        }


    }





    /**
     * Creates the dialog on first use. While it is showing, further calls change nothing,
     * including its message.
     */
    public void loadprogressbar(String messg){
        if (progDailog==null){
            progDailog = new ProgressDialog(mcontext);
        }
        if(!progDailog.isShowing()){
            progDailog.setMessage(messg);
            progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDailog.setCancelable(false);
            progDailog.show();
        }
    }


    /**
     * Relies on makenotificationcall having called loadprogressbar first, because the dialog is
     * created there.
     */
    public void stoploadprogress(){
        if(progDailog.isShowing()){
            progDailog.dismiss();
        }
    }

    @Override
    protected void onDestroy(){
        // A request may still be open: its dialog goes with the screen.
        if (progDailog != null){
            // Dismissed before super.onDestroy, because the request can still be running when the
            // screen closes.
            progDailog.dismiss();
        }
        super.onDestroy();
    }

}
