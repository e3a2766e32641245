package com.lanvivo.MainApp;

import com.lanvivo.R;

/**
 * Shows the event's accommodation details, on the same plain screen as the contact details.
 */
public class AccodActivity extends ContactActivity {

    public AccodActivity() {
        titleRes = R.string.accod_title;
        textRes = R.string.accod_text;
    }
}
