/*
 * Collects a typed question and posts it, together with the panel member chosen in a spinner, as
 * JSON to the panel endpoint through Volley, showing a modal progress dialog until a reply or
 * error arrives. onCreate fills the spinner, and the spinner's listener stores each chosen label
 * in panelname, which makepanelcall reads at send time. The submit button calls makepanelcall only
 * when the trimmed text is non-empty. Six text views each open AttendeeSingleActivity with a fixed
 * address passed as an extra. loadprogressbar and stoploadprogress share the single progDailog
 * field, which onDestroy also dismisses.
 */
package com.lanvivo.MainApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QuestionForpanelActivity extends Activity {

    private Spinner spinner;
    private EditText ed_ques;
    private ProgressDialog progDailog;

    /**
     * Defaults to the spinner's first label, so a question sent before any selection event still
     * names a target; the listener overwrites it with the chosen label text, which is exactly what
     * goes into the request body.
     */
    private String panelname = "All Panel Member";

    /**
     * Holds the activity itself so the anonymous listeners and Volley callbacks can build toasts,
     * dialogs and the request queue from it.
     */
    private Context mcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_questionforpanel);
        mcontext = this;

        spinner = (Spinner) findViewById(R.id.spinner);
        ed_ques = (EditText) findViewById(R.id.ed_ques);

        Button btn_submit_qestion = (Button) findViewById(R.id.btn_submit_qestion);

        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        // Kept identical to the panelname default, because position 0 is the initial selection
        // below.
        categories.add("All Panel Member");
        categories.add("Sam Rivera");
        categories.add("Chris Holt");
        categories.add("Dana Brooks");
        categories.add("Lee Harper");
        categories.add("Robin Vale");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        // Position 0 matches the panelname default, so the stored field and the shown label agree
        // before the user picks anything.
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                // Stores the label string rather than the index, so the server receives the text
                // shown in the list.
                panelname = parent.getItemAtPosition(position).toString();
            }
            public void onNothingSelected(AdapterView<?> arg0) { }
        });

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.questionparent);
        AppFunctions.overrideParentViewFontsTyprface(mcontext, linearLayout, AppConstant.Montserrat_Bold);

        btn_submit_qestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and only shows the prompt toast; the same
                // trimmed text is what makepanelcall later sends.
                if (!TextUtils.isEmpty(ed_ques.getText().toString().trim())){
                    // The keyboard is hidden only when a view holds focus, because getCurrentFocus
                    // can return null and the window token comes from that view.
                    View views = getCurrentFocus();
                    if (views != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(views.getWindowToken(), 0);
                    }


                    makepanelcall();

                } else {
                    AppFunctions.showToast(mcontext, "enter question");
                }
            }
        });

        // Each of these text views opens the attendee detail screen for one fixed panel address;
        // they do not read or change the spinner choice.
        TextView amimr = (TextView)findViewById(R.id.plamir);
        amimr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendtoDetails("sam.rivera@panel.example");
            }
        });

        TextView plachuk = (TextView)findViewById(R.id.plachuk);
        plachuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendtoDetails("kai.lorne@panel.example");
            }
        });

        TextView plcurt = (TextView)findViewById(R.id.plcurt);
        plcurt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendtoDetails("chris.holt@panel.example");
            }
        });

        TextView pljona = (TextView)findViewById(R.id.pljona);
        pljona.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendtoDetails("dana.brooks@panel.example");
            }
        });

        TextView pljao = (TextView)findViewById(R.id.pljao);
        pljao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendtoDetails("lee.harper@panel.example");
            }
        });

        TextView pljon = (TextView)findViewById(R.id.pljon);
        pljon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendtoDetails("robin.vale@panel.example");
            }
        });
    }

    /**
     * Builds the body from the stored login email, the current panelname and the trimmed question,
     * then queues a POST. The dialog is shown first, and the success, error and exception paths
     * each end with stoploadprogress. A non-empty response object counts as success and clears the
     * input; a null or empty one only shows a failure toast, leaving the text in place for another
     * try.
     */
    public void makepanelcall(){


        loadprogressbar("Sending, Please wait...");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", AppSettings.getEmailid(mcontext));
            jsonObject.put("panelName", panelname);
            jsonObject.put("question", ed_ques.getText().toString().trim());


            RequestQueue queue = AppFunctions.getRequestQueue(mcontext);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppConstant.MAIN_API_PANEL, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    stoploadprogress();
                    if (response != null && response.length() > 0) {

                        ed_ques.setText("");
                        AppFunctions.showToast(mcontext, "Query sent!");
                    }  else {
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
            // Uses a 45-second timeout and zero retries, so Volley does not resend a timed-out
            // POST and one tap sends the question at most once.
            request.setRetryPolicy(new DefaultRetryPolicy(45000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } catch (Exception e){
            e.printStackTrace();
            stoploadprogress();
            AppFunctions.showToast(mcontext, "Something went wrong. Try again later!");
        }
    }

    /**
     * Creates the dialog lazily and reuses it. If it is already showing, the call changes nothing,
     * so a second call during a pending request neither stacks dialogs nor replaces the message.
     * It is non-cancelable so the back key cannot hide it while the request runs.
     */
    public void loadprogressbar(String message){
        if(progDailog == null){
            progDailog = new ProgressDialog(mcontext);
        }
        if (!progDailog.isShowing()){
            progDailog.setMessage(message);
            progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDailog.setCancelable(false);
            progDailog.show();
        }

    }

    /**
     * Relies on loadprogressbar having run first, because progDailog is read here without a null
     * check.
     */
    public void stoploadprogress(){
        if (progDailog.isShowing()){
            progDailog.dismiss();
        }
    }

    @Override
    protected void onDestroy(){
        // A request may still be open: its dialog goes with the screen.
        if (progDailog != null){
            progDailog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Trims the address and passes it under the "email" extra key to the detail screen.
     */
    public void sendtoDetails(String email){
        Intent intent = new Intent(mcontext, AttendeeSingleActivity.class);
        intent.putExtra("email", email.trim());
        startActivity(intent);
    }
}
