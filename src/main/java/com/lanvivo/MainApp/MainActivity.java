/*
 * Hosts the navigation drawer and the fragment container. onCreate sets up the drawer toggle and
 * fills the drawer header from the user-details JSON string held by AppSettings. It then sends the
 * device's Firebase token to the server and shows HomePageFragment. The drawer is kept in a public
 * static field, and the back key closes an open drawer before it leaves the activity.
 */
package com.lanvivo.MainApp;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvivo.Fragments.HomePageFragment;
import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;
import com.lanvivo.Utils.AppSettings;
import com.lanvivo.Utils.CircleTransform;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {


    /**
     * Static, and assigned again in onCreate and onBackPressed, so it holds the drawer of the most
     * recent assignment.
     */
    public static DrawerLayout drawer;
    /**
     * Holds the last fragment given to openfragment.
     */
    private Fragment objFragment;
    private Context mcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        mcontext=this;

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle listens to drawer events, and syncState sets its indicator to match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view_mainact);


        // The header views are looked up through navigationView, because they live inside the
        // navigation view's layout.
        LinearLayout linearLayout = (LinearLayout)navigationView.findViewById(R.id.parentviewlin);
        TextView fullname = (TextView)navigationView.findViewById(R.id.fullnameTV);
        TextView design = (TextView)navigationView.findViewById(R.id.designOpcoTV);
        TextView hotelre = (TextView)navigationView.findViewById(R.id.hotelRegTV);

        TextView ckTV = (TextView)navigationView.findViewById(R.id.ckTV);
        TextView cookTV = (TextView)navigationView.findViewById(R.id.cookTV);

        ImageView imgv = (ImageView)navigationView.findViewById(R.id.profileimage);



        AppFunctions.overrideParentViewFontsTyprface(mcontext,linearLayout, AppConstant.Montserrat_Bold);

        // The two team rows start hidden, and only a non-empty value below makes one visible.
        ckTV.setVisibility(View.GONE);
        cookTV.setVisibility(View.GONE);

        try {
            // If the stored string is null or not valid JSON the constructor throws, the catch
            // skips all header filling, and the views keep their layout defaults.
            JSONObject jsonObject = new JSONObject(AppSettings.getUserDetails(getApplicationContext()));
            // optString returns "" for a missing key. For example, a missing designation with
            // opCo_name "X" shows ", X" on the design line.
            String name = jsonObject.optString("full_name");
            String opco = jsonObject.optString("opCo_name");
            String designa = jsonObject.optString("designation");
            String regNumber = jsonObject.optString("regNumber");

            String url = "";
            JSONObject detailsobect = jsonObject.optJSONObject("details");
            // The picture URL is read only from a non-empty nested "details" object. Otherwise url
            // stays "" and no image is loaded.
            if (detailsobect!=null&&detailsobect.length()>0){
                url = detailsobect.optString("profilepic");
            }

            String ckteam = jsonObject.optString("ck");
            String cookteam = jsonObject.optString("co");


            if(!TextUtils.isEmpty(ckteam)){
                ckTV.setVisibility(View.VISIBLE);
                ckTV.setText("Chennai Kaleidoscope: "+ckteam);
            }

            if(!TextUtils.isEmpty(cookteam)){

                cookTV.setVisibility(View.VISIBLE);
                cookTV.setText("Best team Wins: "+cookteam);

            }



            fullname.setText(name);
            design.setText(designa+", "+opco);
            hotelre.setText(regNumber);

            if(!TextUtils.isEmpty(url)){
                // NO_CACHE skips Picasso's memory cache, so a new picture at the same URL is
                // fetched again. The result goes through CircleTransform before it reaches the
                // view.
                Picasso.with(mcontext).load(url).memoryPolicy(MemoryPolicy.NO_CACHE).transform(new CircleTransform()).into(imgv);
            }



        }catch (Exception e){

            e.printStackTrace();
        }

          // The token upload is queued before the home fragment opens, but it finishes on its own;
          // nothing here waits for it.
          loaddevicetoken();

        openfragment(new HomePageFragment());

    }



    @Override
    public void onBackPressed() {
        // The field is looked up again from this activity's layout before its open state is
        // checked.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    public void loaddevicetoken(){

        // getToken can return null while no token exists yet. That null is stored and then read
        // back below, and put drops a key whose value is null.
        String devicetoken = FirebaseInstanceId.getInstance().getToken();
        AppSettings.setDeviceToken(mcontext,devicetoken);


        JSONObject jsonObject = new JSONObject();
        try {
            // The value is read back from AppSettings, so the body carries whatever was just
            // stored.
            jsonObject.put("deviceID",AppSettings.getDeviceToken(mcontext));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestQueue queue = AppFunctions.getRequestQueue(mcontext);
        // PUT to the token endpoint with the user id added to the end of the URL. A successful
        // reply is ignored.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, AppConstant.MAIN_API_DEVICETOKEN+ AppSettings.getUserId(mcontext), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {



                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The token was stored before the request was sent, so on failure the stored value
                // is cleared again.
                AppSettings.setDeviceToken(mcontext,"");
            }
        });



        // One attempt of up to 90,000 ms with no retries, twice the timeout the other screens use.
        int socketTimeout = 90000; //90 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        queue.add(request);

    }




    /**
     * replace removes whatever fragment is in the container. The transaction is not added to the
     * back stack, so the back key leaves the activity and does not go to the previous fragment.
     * commit runs the transaction asynchronously.
     */
    public void openfragment(Fragment frgmnt){

        FragmentManager fm = getSupportFragmentManager();
        objFragment = frgmnt;
        fm.beginTransaction().replace(R.id.container,objFragment).commit();


    }
}
