/*
 * Shows a title and a body text from two string resources on the shared main_text layout. The
 * whole layout gets the bold font first, then the body alone is switched to regular. titleRes and
 * textRes are protected defaults, so a subclass can set its own in its constructor before onCreate
 * reads them.
 */
package com.lanvivo.MainApp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;

/**
 * Shows the event's contact details.
 */
public class ContactActivity extends Activity {

    protected int titleRes = R.string.contact_title;
    protected int textRes = R.string.contact_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_text);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.textparent);
        AppFunctions.overrideParentViewFontsTyprface(this, linearLayout, AppConstant.Montserrat_Bold);

        ((TextView) findViewById(R.id.texttitle)).setText(titleRes);
        TextView textbody = (TextView) findViewById(R.id.textbody);
        textbody.setText(textRes);
        // Must come after the layout-wide bold pass, or that pass would leave the body bold.
        textbody.setTypeface(AppFunctions.singleFontTypeface(this, AppConstant.Montserrat_Reg));
    }
}
