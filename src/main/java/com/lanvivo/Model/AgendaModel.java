/*
 * Reads one agenda session from JSON; missing strings become "", datetime comes from the "time"
 * key, and subsessions is null when absent.
 */
package com.lanvivo.Model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One agenda session.
 */
public class AgendaModel {
    public String title;
    public String venue;
    public String datetime;
    public JSONArray subsessions;

    public AgendaModel(JSONObject jsonObject) {
        title = jsonObject.optString("title");
        venue = jsonObject.optString("venue");
        datetime = jsonObject.optString("time");
        subsessions = jsonObject.optJSONArray("subsessions");
    }
}
