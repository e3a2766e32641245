/*
 * Binds a list of agenda entries into RecyclerView rows inflated from rec_agenda, showing each
 * entry's title, venue and date-time text in fixed Montserrat fonts. When an entry has a non-empty
 * subsessions JSON array, the venue line is replaced by a grey list of each sub-session's title
 * and venue. The adapter keeps a reference to the caller's list, so later edits to that list show
 * up only after the adapter is notified of them.
 */
package com.lanvivo.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvivo.Model.AgendaModel;
import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;

import java.util.ArrayList;

import org.json.JSONObject;

public class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.ViewHolder>
{
    private int listnumber=0;
    private final Context context;
    private ArrayList<AgendaModel> agendaModels;

    public AgendaAdapter(Context act, ArrayList<AgendaModel> agendaModels)
    {
        context = act;
        this.agendaModels = agendaModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rec_agenda, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        viewHolder.title.setText(agendaModels.get(i).title);
        viewHolder.desc.setText(agendaModels.get(i).venue);
        viewHolder.datetime.setText(agendaModels.get(i).datetime);
        viewHolder.title.setTypeface(AppFunctions.singleFontTypeface(context, AppConstant.Montserrat_Bold));
        viewHolder.desc.setTypeface(AppFunctions.singleFontTypeface(context, AppConstant.Montserrat_Reg));
        viewHolder.datetime.setTypeface(AppFunctions.singleFontTypeface(context, AppConstant.Montserrat_Reg));
        // Rows are recycled, so the colour is set back to black on every bind; otherwise a row
        // that once showed grey sub-sessions would keep the grey for a plain entry.
        viewHolder.desc.setTextColor(context.getResources().getColor(R.color.black));
        if(agendaModels.get(i).subsessions!=null && agendaModels.get(i).subsessions.length()>0){
            String data = "";
            for (int j=0;j<agendaModels.get(i).subsessions.length();j++){
                JSONObject jsonObject = agendaModels.get(i).subsessions.optJSONObject(j);
                // Null or empty array items are skipped, so they add no blank lines.
                if(jsonObject!=null && jsonObject.length()>0){
                    // Every item is prefixed with two newlines, so two sub-sessions {A, Hall1} and
                    // {B, Hall2} give "\n\nA, Hall1\n\nB, Hall2". optString gives "" for a missing
                    // key, which leaves a bare ", ".
                    data +=  "\n\n"+ jsonObject.optString("title")+", "+jsonObject.optString("venue");
                }
            }
            // If every array item was skipped, data is still "" and the venue line ends up empty,
            // though still grey.
            viewHolder.desc.setText(data);
            viewHolder.desc.setTextColor(context.getResources().getColor(R.color.lightgrey));
        }

    }



    @Override
    public int getItemCount() {
        return agendaModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView title, desc;
        TextView datetime;

        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.age_title);
            desc = (TextView) itemView.findViewById(R.id.age_venue);
            datetime = (TextView) itemView.findViewById(R.id.age_time);



        }


    }



}
