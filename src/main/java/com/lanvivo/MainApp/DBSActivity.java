/*
 * Lets the user start a quiz only after the server allows it. A tap on the start button sends a
 * GET for a settings array. If the first object in that array has "enableQuiz" set to true,
 * makequestioncall POSTs the user id with empty "questions" and "answers" arrays. A non-empty
 * reply opens QuizActivity, which gets the reply as a string. Both requests try once, with a
 * 45-second timeout, and every failure ends in a toast. The progress helpers keep one dialog,
 * created on first use, which onDestroy dismisses.
 */
package com.lanvivo.MainApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;
import com.lanvivo.Utils.AppSettings;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBSActivity extends Activity {

    /**
     * Set to the activity in onCreate, so the anonymous listeners can pass it to toasts, intents
     * and the request queue.
     */
    private Context mcontext;
    /**
     * Stays null until loadprogressbar first runs; after that one dialog is reused.
     */
    private ProgressDialog progDailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dbshome);

        mcontext = this;


        Button button = (Button)findViewById(R.id.btn_startquiz);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every tap queues a new essentials request, and the quiz request only ever starts
                // from that request's response.
                makeessentialscall();


            }
        });

    }




    /**
     * Reached only from the essentials response, after the server has confirmed that the quiz is
     * enabled.
     */
    private void makequestioncall(){

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user",AppSettings.getUserId(mcontext));
            jsonObject.put("questions",new JSONArray());
            jsonObject.put("answers",new JSONArray());
            RequestQueue queue = AppFunctions.getRequestQueue(mcontext);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppConstant.MAIN_API_Questions, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                           // A null or empty object reply does nothing: no toast, and the user
                           // stays on this screen.
                           if(response!=null&&response.length()>0){

                               Intent intent = new Intent(mcontext,QuizActivity.class);
                               // The whole reply is sent as a string because an Intent extra
                               // cannot carry a JSONObject, so the receiver must parse it again.
                               intent.putExtra("qs",response.toString());
                               startActivity(intent);

                           }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    AppFunctions.showToast(mcontext,"Something went wrong. Try again later!");
                }
            });



            int socketTimeout = 45000; //45 seconds
            // Max retries is 0, so there is one attempt of up to 45,000 ms in place of Volley's
            // much shorter default timeout.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            queue.add(request);

        }catch (Exception e){
            e.printStackTrace();
            AppFunctions.showToast(mcontext,"Something went wrong. Try again later!");
        }


    }


    /**
     * First step of the quiz flow; it reads only whether the quiz is switched on.
     */
    public void makeessentialscall(){

        try {

            RequestQueue queue = AppFunctions.getRequestQueue(mcontext);
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, AppConstant.MAIN_API_DBSEssentials,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                           if(response!=null&&response.length()>0){

                               // Only element 0 is read, and any further elements are ignored.
                               JSONObject jsonObject = response.optJSONObject(0);

                               // optBoolean returns false when the key is missing, so a reply
                               // without the flag shows the wait message instead of starting the
                               // quiz.
                               if(jsonObject.optBoolean("enableQuiz")){

                                  makequestioncall();

                               }else{

                                   AppFunctions.showToast(mcontext,"Wait for announcement...");
                               }


                           }else{

                               // An empty array shows the same message as a network error, so the
                               // two cannot be told apart on screen.
                               AppFunctions.showToast(mcontext,"Try again later!");

                           }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    AppFunctions.showToast(mcontext,"Try again later!");
                }
            });



            int socketTimeout = 45000; //45 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            queue.add(request);

        }catch (Exception e){
            e.printStackTrace();
            AppFunctions.showToast(mcontext,"Try again later!");
        }


    }





    /**
     * While the dialog is showing, further calls change nothing; a second message is ignored until
     * the dialog is dismissed.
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
     * Must come after loadprogressbar, because the dialog is created there.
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
            // Dismissed before super.onDestroy so the dialog does not outlive the window it was
            // attached to.
            progDailog.dismiss();
        }
        super.onDestroy();
    }


}
