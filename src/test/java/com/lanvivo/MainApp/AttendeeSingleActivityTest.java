/*
 * Opens one attendee's detail screen with an email extra and checks the loaded texts. It then runs
 * the screen's download task directly, once against a page file that exists, where the saved copy
 * must match it byte for byte, and once against a missing file, which must give the error toast.
 */
package com.lanvivo.MainApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.lanvivo.AppTestBase;
import com.lanvivo.R;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AttendeeSingleActivityTest extends AppTestBase {

    @Test
    public void showsDetailsAndSavesGif() throws Exception {
        Intent intent = new Intent(app(), AttendeeSingleActivity.class).putExtra("email", "chris.holt@panel.example");
        AttendeeSingleActivity activity = open(AttendeeSingleActivity.class, intent);
        // The details arrive asynchronously, so the test waits for the name. The other fields are
        // read without waiting, so they must be filled in the same step.
        assertTrue(waitFor(() -> text(activity, R.id.nameattedee).equals("Chris Holt")));
        assertEquals("Finance Director, Group", text(activity, R.id.desattedee));
        assertEquals("Mobile: 9000000013", text(activity, R.id.contactattedee));
        assertEquals("email: chris.holt@panel.example", text(activity, R.id.emailattedee));

        // The saving, run on a file that the backend stand-in serves.
        activity.new DownloadFileFromURL().execute("http://127.0.0.1:8080/pages/asha.png");
        // The file is named after the attendee's email with a .gif suffix, even though the source
        // is a PNG. The byte comparison below shows it is stored unchanged.
        File saved = new File(Environment.getExternalStorageDirectory(), "chris.holt@panel.example.gif");
        assertEquals("Saved successfully as " + saved.getPath(), waitForToast());
        // The relative path only resolves when the tests run from the project root.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/pages/asha.png")), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void failedDownloadSaysSo() {
        Intent intent = new Intent(app(), AttendeeSingleActivity.class).putExtra("email", "chris.holt@panel.example");
        // No such file exists under pages, so the backend answers 404 and the task must report
        // failure.
        open(AttendeeSingleActivity.class, intent).new DownloadFileFromURL().execute("http://127.0.0.1:8080/pages/missing.gif");
        assertEquals("Something went wrong. Try again later!", waitForToast());
    }
}
