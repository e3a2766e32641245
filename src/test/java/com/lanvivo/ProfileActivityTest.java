/*
 * Opens the profile form for a stored user who has not yet submitted, edits a field and submits.
 * The edit must reach both the backend record and AppSettings before the thank-you screen starts,
 * and a blank name must stop the submission.
 */
package com.lanvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanvivo.Activity.ProfileActivity;
import com.lanvivo.Activity.ThankYouActivity;
import com.lanvivo.Utils.AppSettings;

import org.junit.Test;

public class ProfileActivityTest extends AppTestBase {

    @Test
    public void storedDetailsAreEditedAndSubmitted() throws Exception {
        // This user has not submitted yet, so a true "submitted" value afterwards can only come
        // from this submission.
        storeUser("ravi.kumar@mail.example");
        ProfileActivity activity = open(ProfileActivity.class);
        assertEquals("Ravi Kumar", text(activity, R.id.fullnameed));
        assertEquals("9000000004", text(activity, R.id.mobileed));
        ((EditText) activity.findViewById(R.id.designationed)).setText("Lead Engineer");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(ThankYouActivity.class.getName(), waitForStart());
        // The backend's PUT api/profile copies every sent key into the user record and sets
        // submitted to true.
        assertTrue(backend.user("id", "u4").getBoolean("submitted"));
        assertEquals("Lead Engineer", backend.user("id", "u4").getString("designation"));
        assertTrue(AppSettings.getUserDetails(app()).contains("Lead Engineer"));
    }

    @Test
    public void emptyNameToastsAndSendsNothing() throws Exception {
        storeUser("ravi.kumar@mail.example");
        ProfileActivity activity = open(ProfileActivity.class);
        ((EditText) activity.findViewById(R.id.fullnameed)).setText("  ");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("full name cannot be empty", waitForToast());
        // Any PUT api/profile would have set submitted to true, so false here shows no request was
        // sent.
        assertFalse(backend.user("id", "u4").getBoolean("submitted"));
    }
}
