/*
 * Fills RecyclerView rows from rec_attend with each attendee's name, a "designation,opco" line and
 * a circular photo that Picasso loads. Tapping a row opens AttendeeSingleActivity and passes only
 * the attendee's email, in the "email" extra, so that screen has to identify the attendee from the
 * email alone. The adapter keeps a reference to the caller's list rather than its own copy.
 */
package com.lanvivo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvivo.MainApp.AttendeeSingleActivity;
import com.lanvivo.Model.Attendeemodel;
import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;
import com.lanvivo.Utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AttendeeAdapter extends RecyclerView.Adapter<AttendeeAdapter.ViewHolder>
{
    private int listnumber=0;
    private final Context context;
    private ArrayList<Attendeemodel> attendeeModels;

    public AttendeeAdapter(Context act, ArrayList<Attendeemodel> attendeeModels)
    {
        context = act;
        this.attendeeModels = attendeeModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rec_attend, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        viewHolder.name.setText(attendeeModels.get(i).name);
        // Joined with a comma and no space. String concatenation turns a null field into the text
        // "null", so design "Manager" with a null opco shows "Manager,null".
        viewHolder.design.setText(attendeeModels.get(i).design+","+attendeeModels.get(i).opco);

        // TextUtils.isEmpty is true for both null and "", so either one takes the logo branch.
        // While a real photo downloads, the logo is shown as a placeholder.
        if(!TextUtils.isEmpty(attendeeModels.get(i).imgurl)){
            Picasso
                    .with(context)
                    .load(attendeeModels.get(i).imgurl)
                    .placeholder(context.getResources().getDrawable(R.drawable.logonew))
                    .transform(new CircleTransform())
                    .into(viewHolder.imgV);
        }else{
            // The logo is loaded through Picasso here as well, so a recycled row gets this
            // attendee's image instead of keeping the photo from its previous binding, and it gets
            // the same circle crop.
            Picasso
                    .with(context)
                    .load(R.drawable.logonew)
                    .transform(new CircleTransform())
                    .into(viewHolder.imgV);
        }

        viewHolder.name.setTypeface(AppFunctions.singleFontTypeface(context, AppConstant.Montserrat_Reg));
        viewHolder.design.setTypeface(AppFunctions.singleFontTypeface(context, AppConstant.Montserrat_Reg));
        // A new listener is set on every bind, so each recycled row captures the position i it was
        // last bound to.
        viewHolder.rel_layout_attendee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the context given to the constructor with no new-task flag, so that
                // context needs to be an Activity for the launch to work.
                Intent intent = new Intent(context, AttendeeSingleActivity.class);
                intent.putExtra("email",attendeeModels.get(i).email );
                context.startActivity(intent);
            }
        });

    }



    @Override
    public int getItemCount() {
        return attendeeModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView name, design;
        ImageView imgV;
        RelativeLayout rel_layout_attendee;

        public ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.nameatte);
            design = (TextView) itemView.findViewById(R.id.desgeatte);
            imgV = (ImageView) itemView.findViewById(R.id.imgvatte);
            rel_layout_attendee = (RelativeLayout) itemView.findViewById(R.id.rel_layout_attendee);


        }


    }



}
