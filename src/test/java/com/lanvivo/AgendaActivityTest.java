/*
 * Checks the agenda screen against the test backend's data. It confirms the first day's rows, the
 * rows after switching to the second day, the colours that mark sub-sessions and the selected tab,
 * and that a day without sessions hides the list. Each row is its non-empty texts joined by " | ",
 * in the order title, venue and time.
 */
package com.lanvivo;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvivo.MainApp.AgendaActivity;

import org.json.JSONArray;
import org.junit.Test;

import java.util.Arrays;

public class AgendaActivityTest extends AppTestBase {

    @Test
    public void dayTabsListTheirSessions() {
        AgendaActivity activity = open(AgendaActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyvlerview_agenda);
        assertEquals(Arrays.asList("Registration | Hotel lobby | 09:00 - 10:00", "Opening keynote | Grand Hall | 10:00 - 11:30"), rows(list));
        activity.findViewById(R.id.rel_day2).performClick();
        // A session with sub-sessions shows them in the venue field, each one as a blank line
        // followed by its name and room.
        assertEquals(Arrays.asList("Breakout sessions | \n\nSelling in the region, Room 1\n\nData for everyone, Room 2 | 10:00 - 13:00",
                "Cooking challenge | Garden | 17:00 - 19:00"), rows(list));
        TextView subsessions = (TextView) list.getChildAt(0).findViewById(R.id.age_venue);
        // A venue holding sub-sessions is light grey, while a plain venue stays black; the
        // selected day's tab text turns white.
        assertEquals(activity.getResources().getColor(R.color.lightgrey), subsessions.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) list.getChildAt(1).findViewById(R.id.age_venue)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.day2)).getCurrentTextColor());
    }

    @Test
    public void dayWithoutSessionsHidesList() throws Exception {
        // Empties the third day's sessions in the backend data before the screen opens and loads
        // it.
        backend.data.getJSONArray("agenda").getJSONObject(2).put("sessions", new JSONArray());
        AgendaActivity activity = open(AgendaActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyvlerview_agenda);
        // Waits for the adapter, so the agenda has loaded before the tabs are tapped.
        rows(list);
        activity.findViewById(R.id.rel_day3).performClick();
        assertEquals(View.GONE, list.getVisibility());
        // Going back to a day with sessions shows the list again, so hiding applies to one day
        // only.
        activity.findViewById(R.id.rel_day1).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
