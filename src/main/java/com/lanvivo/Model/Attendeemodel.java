/*
 * Reads one attendee from JSON; missing strings become "", and the picture URL comes from the
 * nested "details" object's "profilepic".
 */
package com.lanvivo.Model;

import org.json.JSONObject;

/**
 * One attendee of the event.
 */
public class Attendeemodel {
    public String name;
    public String design;
    public String opco;
    public String email;
    public String imgurl;

    public Attendeemodel(JSONObject jsonObject) {
        name = jsonObject.optString("full_name");
        design = jsonObject.optString("designation");
        opco = jsonObject.optString("opCo_name");
        email = jsonObject.optString("email");
        JSONObject details = jsonObject.optJSONObject("details");
        // Without a "details" object the picture URL is "" rather than null.
        imgurl = details != null ? details.optString("profilepic") : "";
    }
}
