/*
 * Loads one attendee's details for the address passed in the "email" extra. It shows name,
 * designation with company, phone and email, plus an animated GIF whose URL is a fixed storage
 * prefix, the address and a trailing "4". The details reply is expected as an array whose first
 * element is an array whose first element is the user object. A button starts DownloadFileFromURL,
 * which saves that GIF to external storage as <email>.gif and toasts the outcome. emailid is set
 * once in onCreate and is read both by the reply listener and by the download task.
 */
package com.lanvivo.MainApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;
import com.lanvivo.Utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendeeSingleActivity extends Activity {
    private ProgressDialog progDailog;
    private Context mcontext;
    /**
     * Set only from the intent extra; the request URL, the GIF URL, the saved file name and the
     * success toast all derive from it.
     */
    private String emailid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_attend_single);
        mcontext = this;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.parensin);
        AppFunctions.overrideParentViewFontsTyprface(mcontext, linearLayout, AppConstant.Montserrat_Bold);

        ImageView imageView = (ImageView) findViewById(R.id.logo);
        Picasso.with(mcontext).load(R.drawable.logonew).transform(new CircleTransform()).into(imageView);

        Intent intent = getIntent();
        // Without an "email" extra no request is made, and the views keep their layout defaults.
        if (intent != null) {
            if (intent.hasExtra("email")) {
                emailid = intent.getStringExtra("email");
                makeuserdetails(emailid);
            }
        }
    }

    /**
     * The address is appended directly to the end of MAIN_API_USERDETAILS to form the GET URL.
     */
    public void makeuserdetails(String emiailid) {
        loadprogressbar("Please wait...");
        try {
            RequestQueue queue = AppFunctions.getRequestQueue(mcontext);
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, AppConstant.MAIN_API_USERDETAILS + emiailid,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            stoploadprogress();
                            // Only a null or empty outer array produces a toast. If the inner
                            // array or the user object is missing or empty, the screen simply
                            // stays unfilled.
                            if (response != null && response.length() > 0) {
                                JSONArray jsonArray = response.optJSONArray(0);
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    JSONObject useronject = jsonArray.optJSONObject(0);
                                    if (useronject != null && useronject.length() > 0) {

                                        final TextView name = (TextView) findViewById(R.id.nameattedee);
                                        final TextView desattedee = (TextView) findViewById(R.id.desattedee);
                                        Button nbtn_downloadgif = (Button) findViewById(R.id.nbtn_downloadgif);
                                        final TextView contactattedee = (TextView) findViewById(R.id.contactattedee);
                                        final TextView emailattedee = (TextView) findViewById(R.id.emailattedee);


                                        name.setText(useronject.optString("full_name"));
                                        // optString yields "" for absent keys, so a missing
                                        // designation shows as ", " followed by the company.
                                        desattedee.setText(useronject.optString("designation") + ", "
                                                + useronject.optString("opCo_name"));

                                        contactattedee.setText("Mobile: " + useronject.optString("contact_no"));
                                        emailattedee.setText("email: " + useronject.optString("email"));
                                        // Built from the emailid field, which holds the same value
                                        // as the parameter when called from onCreate.
                                        final String url = "https://storage.example/event-gifs/" + emailid + "4";

                                        // The listener is attached only after a valid user object
                                        // has arrived, so the download cannot start before the
                                        // details load.
                                        nbtn_downloadgif.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                new DownloadFileFromURL().execute(url);
                                            }
                                        });

                                        final ImageView imageView = (ImageView) findViewById(R.id.gifimage);
                                        // Glide fetches the GIF for display independently; the
                                        // button downloads the same URL again to save it.
                                        Glide.with(mcontext).load(url).asGif().into(imageView);
                                    }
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

            // One attempt with a 45000 ms timeout and no retries.
            request.setRetryPolicy(new DefaultRetryPolicy(45000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
            stoploadprogress();
            AppFunctions.showToast(mcontext, "Something went wrong. Try again later!");

        }
    }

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
     * Inner class, so it reads the activity's emailid and mcontext. The result is the saved path
     * on success or null on any failure, and it drives the toast in onPostExecute.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            File targetFile = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                File baseDir = Environment.getExternalStorageDirectory();
                targetFile = new File(baseDir, emailid + ".gif");
                // Both sides are compared as canonical paths, which resolves ".." and symlinks. An
                // address such as "../x" resolves outside the storage root, throws here, is
                // caught, and yields null.
                String basePath = baseDir.getCanonicalPath();
                // The trailing separator stops a sibling directory whose name merely begins with
                // the root's name from passing the prefix test.
                if (!basePath.endsWith(File.separator)) {
                    basePath = basePath + File.separator;
                }
                if (!targetFile.getCanonicalPath().startsWith(basePath)) {
                    throw new IOException("Invalid file name: " + emailid);
                }
                URL url = new URL(f_url[0]);
                // connect is used only to read the Content-Length header; the body is read through
                // the separate stream that url.openStream opens.
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(targetFile);
                // Reads in 1024-byte chunks through an 8192-byte buffered stream.
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 is computed in long. For example, 2048 bytes
                    // of 8192 gives 25.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                return targetFile.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed download closes its streams and leaves no partial file behind.
                try {
                    if (output != null) {
                        output.close();
                        // The file is deleted only once output is non-null, meaning
                        // FileOutputStream had created it. Failures before that point left no file
                        // behind.
                        targetFile.delete();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

            // Reached only through the catch block; null tells onPostExecute the download failed.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            // file_url is the saved file's path, or null when the download failed.
            if (file_url == null) {
                AppFunctions.showToast(mcontext, "Something went wrong. Try again later!");
                return;
            }
            // The shown path is rebuilt from the storage directory and emailid, which names the
            // same location as targetFile.
            AppFunctions.showToast(mcontext, "Saved successfully as "
                    + Environment.getExternalStorageDirectory().toString() + "/" + emailid + ".gif");
        }
    }

}
