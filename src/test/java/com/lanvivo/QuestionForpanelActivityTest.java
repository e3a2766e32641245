/*
 * Sends a question to a panel member chosen in the spinner and checks what the backend received:
 * the member, the trimmed question and the asker's address. It also checks that an empty question
 * is refused with a toast, and that tapping a member's label opens that member's detail screen.
 */
package com.lanvivo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanvivo.MainApp.AttendeeSingleActivity;
import com.lanvivo.MainApp.QuestionForpanelActivity;

import org.json.JSONObject;
import org.junit.Test;

public class QuestionForpanelActivityTest extends AppTestBase {

    @Test
    public void questionIsSentToChosenPanelMember() throws Exception {
        storeUser("asha.menon@mail.example");
        QuestionForpanelActivity activity = open(QuestionForpanelActivity.class);
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);
        ((EditText) activity.findViewById(R.id.ed_ques)).setText(" What comes next? ");
        activity.findViewById(R.id.btn_submit_qestion).performClick();
        assertEquals("Query sent!", waitForToast());
        // The field is emptied once the query is sent.
        assertEquals("", text(activity, R.id.ed_ques));
        // Index 0 assumes this is the only question the backend has received, because POST
        // api/panel appends every question to this array.
        JSONObject question = backend.panelQuestions.getJSONObject(0);
        assertEquals("Chris Holt", question.getString("panelName"));
        // The spaces typed around the question are trimmed before sending.
        assertEquals("What comes next?", question.getString("question"));
        assertEquals("asha.menon@mail.example", question.getString("email"));
    }

    @Test
    public void emptyQuestionToastsAndSendsNothing() {
        // No stored user is needed, because the empty check fails before anything is sent.
        QuestionForpanelActivity activity = open(QuestionForpanelActivity.class);
        activity.findViewById(R.id.btn_submit_qestion).performClick();
        assertEquals("enter question", waitForToast());
        assertEquals(0, backend.panelQuestions.length());
    }

    @Test
    public void memberLabelOpensDetails() {
        QuestionForpanelActivity activity = open(QuestionForpanelActivity.class);
        assertEquals("Kai Lorne", text(activity, R.id.plachuk));
        activity.findViewById(R.id.plachuk).performClick();
        Intent intent = nextStarted();
        assertEquals(AttendeeSingleActivity.class.getName(), intent.getComponent().getClassName());
        // This is the same extra that AttendeeSingleActivity is opened with in its own test.
        assertEquals("kai.lorne@panel.example", intent.getStringExtra("email"));
    }
}
