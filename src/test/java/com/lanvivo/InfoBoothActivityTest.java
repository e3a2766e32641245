/*
 * Checks the info booth rows. Gallery and city guide open WebViewActivity with a title and url
 * extra, accommodation and notifications open their own screens, and the venue row shows a dialog.
 * A second test expects two other rows to be hidden as soon as the screen opens.
 */
package com.lanvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lanvivo.MainApp.AccodActivity;
import com.lanvivo.MainApp.InfoBoothActivity;
import com.lanvivo.MainApp.NotificationActivity;
import com.lanvivo.MainApp.WebViewActivity;
import com.lanvivo.Utils.AppConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InfoBoothActivityTest extends AppTestBase {

    @Test
    public void rowsOpenPagesAndScreens() {
        InfoBoothActivity activity = open(InfoBoothActivity.class);
        activity.findViewById(R.id.imagegalleryRel).performClick();
        Intent gallery = nextStarted();
        assertEquals(WebViewActivity.class.getName(), gallery.getComponent().getClassName());
        // The title extra is passed in upper case, as the web view shows it.
        assertEquals("IMAGE GALLERY", gallery.getStringExtra("title"));
        assertEquals(AppConstant.IMAGEGALLERYURL, gallery.getStringExtra("url"));
        activity.findViewById(R.id.rel_city).performClick();
        // The city guide reuses WebViewActivity, so only its url is checked.
        assertEquals(AppConstant.CITYGUIDELINK, nextStarted().getStringExtra("url"));
        activity.findViewById(R.id.rel_ac).performClick();
        assertEquals(AccodActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.rel_not).performClick();
        assertEquals(NotificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.rel_venue).performClick();
        // The venue row opens a dialog instead of a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void datedRowsAreHiddenToday() {
        InfoBoothActivity activity = open(InfoBoothActivity.class);
        // Both rows are expected to be GONE right after opening, without any tap.
        assertEquals(View.GONE, activity.findViewById(R.id.rel_chenkalie).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_exp).getVisibility());
    }
}
