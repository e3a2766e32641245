/*
 * Shows notifications in RecyclerView rows from rec_notification, each with a bold title, a
 * description and a time stamp. The stored time text is rewritten into a readable form by
 * dateconvet on every bind, and dateconvet builds its two formatters anew on each call. The
 * adapter keeps a reference to the caller's list.
 */
package com.lanvivo.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvivo.Model.NotificationModel;
import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder>
{
    private int listnumber=0;
    private final Context context;
    private ArrayList<NotificationModel> notificationModels;

    public NotificationAdapter(Context act, ArrayList<NotificationModel> notificationModels)
    {
        context = act;
        this.notificationModels = notificationModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rec_notification, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        viewHolder.title.setText(notificationModels.get(i).title);
        viewHolder.desc.setText(notificationModels.get(i).desc);
        viewHolder.datetime.setText(dateconvet(notificationModels.get(i).datetime));
        viewHolder.title.setTypeface(AppFunctions.singleFontTypeface(context, AppConstant.Montserrat_Bold));
        viewHolder.desc.setTypeface(AppFunctions.singleFontTypeface(context, AppConstant.Montserrat_Reg));
        viewHolder.datetime.setTypeface(AppFunctions.singleFontTypeface(context, AppConstant.Montserrat_Reg));

    }



    @Override
    public int getItemCount() {
        return notificationModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView title, desc;
        TextView datetime;

        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.titlenot);
            desc = (TextView) itemView.findViewById(R.id.descnot);
            datetime = (TextView) itemView.findViewById(R.id.datenot);



        }


    }
    /**
     * Parses text shaped like year-month-dayThour:minute:second.millisZ and reformats it as
     * "weekday, day month year hour:minute". The Z is matched as a literal letter, so the time is
     * read in the device's default time zone and not as UTC. Any failure, including null or
     * differently shaped input, is caught and gives "", which leaves the row's date line empty.
     */
    public String dateconvet(String date){
        String newdate = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // Weekday and month names come from the device's default locale.
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
            Date dates = simpleDateFormat.parse(date);
            newdate = simpleDateFormat2.format(dates);
        }catch (Exception e){
            e.printStackTrace();
        }
        return newdate;

    }



}
