/*
 * Runs a multiple-choice quiz, one question at a time, from a JSON string passed in the "qs"
 * intent extra. onCreate parses it into mainObject, keeps the "questions" array only when dbsID is
 * non-empty, and renders the question at questionNumber as radio buttons; shownextQuestion repeats
 * that rendering for later indices. Tapping an option calls sendanswer, which PUTs the answer to
 * the answer endpoint with dbsID appended. On a true "status" the callback advances
 * questionNumber, or finishes on the last question; any other reply closes the screen. The skip
 * link advances the same counter without sending, and loadprogressbar, stoploadprogress and
 * onDestroy share one progress dialog.
 */
package com.lanvivo.MainApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizActivity extends Activity {

    private Context mcontext;
    private ProgressDialog progDailog;

    private TextView questionTv;
    private RadioGroup radioGroup;
    /**
     * Zero-based index into questionArray of the question on screen. Only the skip handler and a
     * successful answer callback increment it, and each first compares it with length() - 1, so it
     * stays inside the array.
     */
    private int questionNumber = 0;

    /**
     * Stays null when the extra is missing, fails to parse, has no "questions" array or has no
     * dbsID; then no options are drawn and skipping just finishes.
     */
    private JSONArray questionArray;
    private JSONObject mainObject;
    /**
     * Appended directly to the answer endpoint URL, so every answer in this quiz goes to the same
     * resource.
     */
    private String dbsID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_quiz);
        mcontext = this;

        radioGroup = (RadioGroup)findViewById(R.id.radiogroup);
        questionTv = (TextView)findViewById(R.id.questionTV);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mainqparent);
        AppFunctions.overrideParentViewFontsTyprface(mcontext, linearLayout, AppConstant.Montserrat_Bold);

        Intent intent = getIntent();
        if ((intent != null)&&(intent.hasExtra("qs"))){
            String qus = intent.getStringExtra("qs");
            try {
                mainObject = new JSONObject(qus);
                dbsID = mainObject.optString("dbsID");
                // dbsID is read before this check, and optString returns an empty string rather
                // than null for a missing key, so a quiz without an id never loads its questions.
                if ((mainObject != null) && (mainObject.length() > 0) && !TextUtils.isEmpty(dbsID)){
                    questionArray = mainObject.optJSONArray("questions");
                }
            } catch (JSONException e){
                e.printStackTrace();
            }
        }

        // Renders question 0 here, using the same steps that shownextQuestion uses for every later
        // question.
        if (questionArray != null && questionArray.length() > 0){
            // Clears any children the layout put in the group before the generated buttons are
            // added.
            radioGroup.removeAllViews();
            radioGroup.setOrientation(RadioGroup.VERTICAL);
            final JSONObject singlequestion = questionArray.optJSONObject(questionNumber);
            questionTv.setText(singlequestion.optString("question"));

            if (singlequestion != null && singlequestion.length() > 0){
                if ((singlequestion.optJSONArray("options") != null) && (singlequestion.optJSONArray("options").length() > 0)){
                    JSONArray options = singlequestion.optJSONArray("options");
                    if (options != null && options.length() > 0){
                        for (int k = 0; k < options.length(); k++){
                            String opttext = options.optString(k);
                            // The buttons get no id here; RadioGroup assigns generated ids to
                            // children added without one, which is what lets
                            // getCheckedRadioButtonId and findViewById find the checked button in
                            // the click handler.
                            RadioButton rdbtn = new RadioButton(mcontext);
                            rdbtn.setText(opttext);
                            rdbtn.setChecked(false);
                            radioGroup.addView(rdbtn);
                            // A click submits at once, with no separate confirm step.
                            // singlequestion is captured as final, so the handler reads the id of
                            // the question these buttons were built for.
                            rdbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int selectedId = radioGroup.getCheckedRadioButtonId();
                                    RadioButton radioButton = (RadioButton) findViewById(selectedId);
                                    String qid = singlequestion.optString("id");
                                    String answer = radioButton.getText().toString().trim();

                                    // Both the question id and the trimmed option text must be
                                    // non-empty; otherwise the tap is ignored and the quiz stays
                                    // on this question.
                                    if (!TextUtils.isEmpty(qid) && !TextUtils.isEmpty(answer)){
                                        sendanswer(qid, answer);
                                    }

                                }
                            });
                        }
                    }
                }
            }
        }

        TextView skipquestion = (TextView) findViewById(R.id.skipquestion);
        skipquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no questions, or on the last question, skipping closes the screen. Otherwise
                // it moves to the next question without sending an answer.
                if (questionArray == null){
                    finish();
                } else if (questionNumber == questionArray.length() - 1){
                    Toast.makeText(mcontext, "Great job! wait for results...", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    questionNumber = questionNumber + 1;
                    shownextQuestion();
                }

            }
        });
    }


    /**
     * Clears the previous options first, even when questionArray is missing or empty, then draws
     * the question at the current questionNumber; callers must set the index before calling.
     * Example: with three questions and questionNumber at 0, a successful answer sets it to 1, and
     * this method renders the second entry with its own options.
     */
    public void shownextQuestion(){

        radioGroup.removeAllViews();

        if (questionArray != null && questionArray.length() > 0){
            radioGroup.setOrientation(RadioGroup.VERTICAL);
            final JSONObject singlequestion = questionArray.optJSONObject(questionNumber);
            questionTv.setText(singlequestion.optString("question"));

            if (singlequestion != null && singlequestion.length() > 0){
                if ((singlequestion.optJSONArray("options") != null) && (singlequestion.optJSONArray("options").length() > 0)){
                    JSONArray options = singlequestion.optJSONArray("options");
                    if (options != null && options.length() > 0){
                        for (int k = 0; k < options.length(); k++){
                            String opttext = options.optString(k);
                            RadioButton rdbtn = new RadioButton(mcontext);
                            rdbtn.setText(opttext);
                            rdbtn.setChecked(false);
                            radioGroup.addView(rdbtn);
                            rdbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int selectedId = radioGroup.getCheckedRadioButtonId();
                                    RadioButton radioButton = (RadioButton) findViewById(selectedId);
                                    String qid = singlequestion.optString("id");
                                    String answer = radioButton.getText().toString().trim();

                                    if (!TextUtils.isEmpty(qid) && !TextUtils.isEmpty(answer)){
                                        sendanswer(qid, answer);
                                    }

                                }
                            });
                        }
                    }
                }
            }
        }

    }

    /**
     * Sends the question id twice: at the top level, and inside the nested "answer" object
     * together with the chosen text, e.g.
     * {"question":"q1","answer":{"question":"q1","answer":"B"}}.
     */
    public void sendanswer(String qid, String answer){

        try {
            loadprogressbar("Please wait...");
            JSONObject jsonObject = new JSONObject();
            JSONObject answerObject = new JSONObject();


            jsonObject.put("question", qid);
            answerObject.put("question", qid);
            answerObject.put("answer", answer);
            jsonObject.put("answer", answerObject);

            RequestQueue queue = AppFunctions.getRequestQueue(mcontext);
            // PUT to the answer endpoint with dbsID appended as the last path segment, so the
            // server can tell which quiz the answer belongs to.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, AppConstant.MAIN_API_ANSWERCALL + dbsID, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    stoploadprogress();
                    if (response != null && response.length() > 0) {

                        // Only a true status counts as accepted. optBoolean gives false for a
                        // missing key, so an empty body, a false status or a missing status all
                        // close the quiz with the time-over message.
                        if (response.optBoolean("status")){

                            // Uses the same end test as skip. Example: with 3 questions, answering
                            // index 2 finishes the screen, while answering index 0 or 1 moves on
                            // to the next question.
                            if (questionNumber == questionArray.length() - 1){
                                Toast.makeText(mcontext, "Great job! wait for results...", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                questionNumber = questionNumber + 1;
                                shownextQuestion();
                            }

                        } else {
                            finish();
                            AppFunctions.showToast(mcontext, "Time over!");
                        }

                    }  else {
                        finish();
                        AppFunctions.showToast(mcontext, "Time over!");
                    }
                }

            }, new Response.ErrorListener() {
                // On a network or server error the dialog closes but questionNumber and the
                // options stay, so the user can tap an option again to resend.
                @Override
                public void onErrorResponse(VolleyError error) {
                    stoploadprogress();
                    AppFunctions.showToast(mcontext, "Try again later!");
                }
            });
            // Uses a 45-second timeout and zero retries, so each tap sends at most one PUT through
            // Volley.
            request.setRetryPolicy(new DefaultRetryPolicy(45000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates one dialog lazily and reuses it. It leaves an already-showing dialog untouched and
     * is non-cancelable, so the back key cannot hide it while an answer is pending.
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
     * Relies on loadprogressbar having created progDailog, because the field is read here without
     * a null check.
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

}
