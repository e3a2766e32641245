/*
 * Home screen fragment with a hamburger button that toggles the main activity's drawer, plus six
 * image buttons. Five of the buttons open their activity straight away. The DBS button first sends
 * a Volley GET to MAIN_API_DBSEssentials and opens DBSActivity only when the first JSON object has
 * enableDBS true; otherwise it shows a full-screen image dialog. The context saved in onAttach
 * serves fonts, intents, the request queue and toasts, so onAttach has to run before any of these.
 * Empty replies, network errors and setup exceptions all end in the same "Try again later!" toast.
 */
package com.lanvivo.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lanvivo.MainApp.AgendaActivity;
import com.lanvivo.MainApp.AttendeesActivity;
import com.lanvivo.MainApp.ContactActivity;
import com.lanvivo.MainApp.DBSActivity;
import com.lanvivo.MainApp.InfoBoothActivity;
import com.lanvivo.MainApp.MainActivity;
import com.lanvivo.MainApp.QuestionForpanelActivity;
import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;

import org.json.JSONArray;

public class HomePageFragment extends Fragment {
    /**
     * Set in onAttach and never cleared in this class.
     */
    private Context mcontext;
    private View rootview;
    private ProgressDialog progDailog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.main_homescreen,container,false);
        return rootview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up through rootview, the layout returned from onCreateView, which is
        // the same object as the view parameter.
        TextView ham= (TextView) rootview.findViewById(R.id.hamburgerTV);
        // The hamburger text is drawn with the FontAwesome icon font.
        ham.setTypeface(AppFunctions.singleFontTypeface(mcontext, AppConstant.FontAwesome));
        ham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is a static field on MainActivity. While it is null, tapping the
                // button does nothing.
                if(MainActivity.drawer!=null) {
                    if (MainActivity.drawer.isDrawerOpen(Gravity.START))
                        MainActivity.drawer.closeDrawer(Gravity.START);
                    else
                        MainActivity.drawer.openDrawer(Gravity.START);
                }
            }
        });
        ImageView dbsbutton = (ImageView) rootview.findViewById(R.id.btn_dbs);
        dbsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not open DBSActivity directly; makeessentialscall decides from the server flag.
                makeessentialscall();
            }
        });
        ImageView attendees = (ImageView) rootview.findViewById(R.id.btn_atnd);
        attendees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mcontext, AttendeesActivity.class));
            }
        });
        ImageView questionpanel = (ImageView) rootview.findViewById(R.id.btn_qp);
        questionpanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mcontext, QuestionForpanelActivity.class));
            }
        });
        ImageView info = (ImageView) rootview.findViewById(R.id.btn_info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mcontext, InfoBoothActivity.class));
            }
        });
        ImageView contact = (ImageView) rootview.findViewById(R.id.btn_contact);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mcontext, ContactActivity.class));
            }
        });
        ImageView btn_agenda = (ImageView) rootview.findViewById(R.id.btn_agenda);
        btn_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mcontext, AgendaActivity.class));
            }
        });
    }
    /**
     * Each call queues a fresh request, and its reply, not this call, decides what the user sees.
     */
    public void makeessentialscall(){
        try {
            // Uses the request queue shared through AppFunctions instead of creating a new one.
            RequestQueue queue = AppFunctions.getRequestQueue(mcontext);


            final JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, AppConstant.MAIN_API_DBSEssentials, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // The user may have left the home screen while the answer was on its way.
                    if (!isAdded()) {
                        return;
                    }
                    if (response != null && response.length() > 0) {
                        // Only the first element is read. optBoolean gives false when the key is
                        // missing, so [{"enableDBS":true}] opens DBSActivity, while [{}] or
                        // [{"enableDBS":false}] shows the image dialog.
                        boolean enable = response.optJSONObject(0).optBoolean("enableDBS");
                        if(enable){
                            startActivity(new Intent(mcontext, DBSActivity.class));
                        }else{
                            // The dialog has no title and a transparent window, so only the image
                            // is visible, and tapping the image closes it.
                            final Dialog builder = new Dialog(mcontext);
                            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                }
                            });

                            ImageView imageView = new ImageView(mcontext);
                            imageView.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.cooker));
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    builder.dismiss();
                                }
                            });
                            // The image is sized to match the parent in both directions, so it
                            // fills the dialog window.
                            builder.addContentView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                            builder.show();
                        }

                    } else {
                        AppFunctions.showToast(mcontext, "Try again later!");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    AppFunctions.showToast(mcontext, "Try again later!");
                }
            });
            // The timeout is 45000 ms with 0 retries, so there is a single attempt that waits up
            // to 45 seconds before the error toast appears. With no retries, the backoff
            // multiplier has no effect.
            request.setRetryPolicy(new DefaultRetryPolicy(45000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        }catch (Exception e){
            e.printStackTrace();
            AppFunctions.showToast(mcontext,"Try again later!");
        }
    }
}
