/*
 * Checks the simple content screens. The web screen must show the title from its intent, load the
 * given URL and keep followed links in its own WebView. The contact and accommodation screens must
 * each fill the same title and body views with their own text.
 */
package com.lanvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanvivo.MainApp.AccodActivity;
import com.lanvivo.MainApp.ContactActivity;
import com.lanvivo.MainApp.WebViewActivity;
import com.lanvivo.Utils.AppConstant;

import org.junit.Test;

public class ScreensTest extends AppTestBase {

    @Test
    public void webViewShowsTitleAndKeepsLinksInside() {
        Intent intent = new Intent(app(), WebViewActivity.class)
                .putExtra("title", "CITY GUIDE").putExtra("url", AppConstant.CITYGUIDELINK);
        WebViewActivity activity = open(WebViewActivity.class, intent);
        WebView web = (WebView) activity.findViewById(R.id.webviewcity);
        assertEquals("CITY GUIDE", text(activity, R.id.webviewtitle));
        assertEquals(AppConstant.CITYGUIDELINK, shadowOf(web).getLastLoadedUrl());
        // A true return means the client handled the link itself rather than passing it to another
        // app.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppConstant.COOKING));
        // The link is loaded in the same WebView, so it becomes its last loaded URL.
        assertEquals(AppConstant.COOKING, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void contactAndAccommodationShowTheirDetails() {
        ContactActivity contact = open(ContactActivity.class);
        // Both screens use the same texttitle and textbody ids, so one check pattern fits both.
        assertEquals("CONTACT", text(contact, R.id.texttitle));
        assertTrue(text(contact, R.id.textbody).startsWith("Event help desk"));
        AccodActivity accod = open(AccodActivity.class);
        assertEquals("ACCOMMODATION", text(accod, R.id.texttitle));
        assertTrue(text(accod, R.id.textbody).startsWith("Every attendee stays at the event hotel."));
    }
}
