/*
 * Reads one notification from JSON; datetime comes from "createdAt", and any missing key gives "".
 */
package com.lanvivo.Model;

import org.json.JSONObject;

/**
 * One notification sent to the attendees.
 */
public class NotificationModel {
    public String title;
    public String desc;
    public String datetime;

    public NotificationModel(JSONObject jsonObject) {
        title = jsonObject.optString("title");
        desc = jsonObject.optString("description");
        datetime = jsonObject.optString("createdAt");
    }
}
