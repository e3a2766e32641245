/*
 * Builds the info booth menu. onCreate applies the fonts and gives each row a click handler. Four
 * rows open WebViewActivity with a "title" and "url" pair. Two rows start AccodActivity or
 * NotificationActivity, and the venue row shows a full-screen image dialog. Two rows start hidden.
 * A single read of the device clock in onCreate reveals them, so their visibility does not change
 * while the screen stays open.
 */
package com.lanvivo.MainApp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;

import java.util.Calendar;

public class InfoBoothActivity extends Activity{

    /**
     * Set to the activity in onCreate, so the click listeners can build intents and views with it.
     */
    private Context mcontext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_infobooth);

        mcontext = this;


        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.infoparent);
        AppFunctions.overrideParentViewFontsTyprface(mcontext,linearLayout, AppConstant.Montserrat_Bold);

        RelativeLayout imgRel = (RelativeLayout)findViewById(R.id.imagegalleryRel);
        AppFunctions.overrideParentViewFontsTyprface(mcontext,imgRel,AppConstant.FontAwesome);
        imgRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mcontext,WebViewActivity.class);
                // Every web row below uses this same "title" and "url" pair of extras, each with
                // its own constant.
                intent.putExtra("title","IMAGE GALLERY");
                intent.putExtra("url",AppConstant.IMAGEGALLERYURL);
                startActivity(intent);
            }
        });

        RelativeLayout accod = (RelativeLayout)findViewById(R.id.rel_ac);
        accod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext,AccodActivity.class);
                startActivity(intent);
            }
        });

        RelativeLayout not = (RelativeLayout)findViewById(R.id.rel_not);
        not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent = new Intent(mcontext,NotificationActivity.class);
                startActivity(intent);
            }
        });


        RelativeLayout rel_city = (RelativeLayout)findViewById(R.id.rel_city);
        rel_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mcontext,WebViewActivity.class);
                intent.putExtra("title","CITY GUIDE");
                intent.putExtra("url",AppConstant.CITYGUIDELINK);
                startActivity(intent);
            }
        });


        RelativeLayout venue = (RelativeLayout)findViewById(R.id.rel_venue);
        venue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap and is not kept in a field, so each tap makes
                // a fresh image view.
                final Dialog builder = new Dialog(mcontext);
                // With no title bar and a transparent window background, only the venue image is
                // visible.
                builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });

                ImageView imageView = new ImageView(mcontext);
                imageView.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.venuelayout));
                // A tap on the image closes the dialog, and the back key closes it too, since a
                // Dialog can be cancelled by default.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                // match_parent parameters let the image fill the dialog window.
                builder.addContentView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                builder.show();

            }
        });

        RelativeLayout rel_chenkalie = (RelativeLayout)findViewById(R.id.rel_chenkalie);
        rel_chenkalie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mcontext,WebViewActivity.class);
                intent.putExtra("title","Chennai Kaleidoscope Intro ");
                intent.putExtra("url",AppConstant.CHENNAIKALE);
                startActivity(intent);
            }
        });



        RelativeLayout rel_exp = (RelativeLayout)findViewById(R.id.rel_exp);
        rel_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mcontext,WebViewActivity.class);
                intent.putExtra("title","INSTRUCTIONS");
                intent.putExtra("url",AppConstant.COOKING);
                startActivity(intent);
            }
        });


        // Both rows are hidden first, so they stay hidden when the clock check does not match or
        // throws.
        rel_chenkalie.setVisibility(View.GONE);
        rel_exp.setVisibility(View.GONE);

        try {
            Calendar  c= Calendar.getInstance();
            // HOUR_OF_DAY runs from 0 to 23 in the device's time zone, so "hours > 11" means 12:00
            // or later.
            int hours=c.get(Calendar.HOUR_OF_DAY);
            int year=c.get(Calendar.YEAR);
            // MONTH is zero-based, which is why it is compared with a Calendar constant and not
            // with a plain number.
            int month=c.get(Calendar.MONTH);
            // Every branch needs the year and month to match exactly, so in any other month both
            // rows stay hidden.
            int day=c.get(Calendar.DATE);

            // On or after 8 March 2017
            if((year == 2017) && (month == Calendar.MARCH) && (day >= 8) ) {

                // Trace for the start day: at 11:59 hours is 11, so neither branch matches and
                // both rows stay hidden; at 12:00 hours is 12, so only the intro row appears. The
                // instructions row can never appear on that day.
                if ( (hours > 11) && (day == 8) ) {         // from 12:00 on the 8th
                    rel_chenkalie.setVisibility(View.VISIBLE);

                } else if (day > 8){                              // from the 9th onwards
                    // On any later day of the month the intro row shows at every hour.
                    rel_chenkalie.setVisibility(View.VISIBLE);

                    // Trace for the day after the start: at 16:59 hours is 16, so only the intro
                    // row shows; at 17:00 both show. From two days after the start, both rows show
                    // at any hour through the else-if.
                    if (hours > 16){                         // from 17:00
                        rel_exp.setVisibility(View.VISIBLE);

                    } else if(day > 9){                        // from the 10th onwards
                        rel_exp.setVisibility(View.VISIBLE);
                    }
                }

            }

        } catch (Exception e) {
            // If the check throws, the rows keep the hidden state set above.
            e.printStackTrace();
        }


    }
}
