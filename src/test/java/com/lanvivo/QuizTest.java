/*
 * Starts the quiz from the DBS screen. The start request creates an attempt in the backend and
 * returns the questions. The test then opens the quiz screen with the intent that was asked for
 * and answers or skips questions. Each answer goes to the backend by attempt id, and the test
 * checks the recorded answers, the end toasts and that the screen finishes. Switching enableQuiz
 * off after the start, or before it, shows the refused and the waiting paths.
 */
package com.lanvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import com.lanvivo.MainApp.DBSActivity;
import com.lanvivo.MainApp.QuizActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class QuizTest extends AppTestBase {

    /** Starts the quiz from the DBS screen and opens the quiz screen that it asks for. */
    private QuizActivity startQuiz() {
        storeUser("asha.menon@mail.example");
        open(DBSActivity.class).findViewById(R.id.btn_startquiz).performClick();
        Intent quiz = waitForIntent();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        return open(QuizActivity.class, quiz);
    }

    private static void answer(QuizActivity activity, int option) {
        ((RadioGroup) activity.findViewById(R.id.radiogroup)).getChildAt(option).performClick();
    }

    @Test
    public void answersAreRecordedUntilTheLastQuestion() throws Exception {
        QuizActivity activity = startQuiz();
        assertEquals("Which city hosts the event?", text(activity, R.id.questionTV));
        assertEquals(3, ((RadioGroup) activity.findViewById(R.id.radiogroup)).getChildCount());
        answer(activity, 0);
        // The next question appears only after the backend answers, so the test waits for it.
        assertTrue(waitFor(() -> text(activity, R.id.questionTV).equals("How many days does the event last?")));
        // A skip sends nothing, so answers below holds only q1 and q3.
        activity.findViewById(R.id.skipquestion).performClick();
        assertEquals("Where is the closing held?", text(activity, R.id.questionTV));
        // Answering the last question ends the quiz with a toast and finishes the screen.
        answer(activity, 1);
        assertEquals("Great job! wait for results...", waitForToast());
        assertTrue(activity.isFinishing());
        // The attempts object holds only the key created by this quiz start.
        JSONObject attempt = backend.attempts.getJSONObject(backend.attempts.keys().next());
        assertEquals("u3", attempt.getString("user"));
        JSONArray answers = attempt.getJSONArray("answers");
        assertEquals("{\"question\":\"q1\",\"answer\":\"Chennai\"}", answers.getJSONObject(0).toString());
        assertEquals("{\"question\":\"q3\",\"answer\":\"Grand Hall\"}", answers.getJSONObject(1).toString());
    }

    @Test
    public void refusedAnswerEndsWithTimeOver() throws Exception {
        QuizActivity activity = startQuiz();
        // The attempt already exists, but with enableQuiz false, PUT api/dbs answers status false
        // and records nothing, which the app must show as time over.
        backend.data.put("enableQuiz", false);
        answer(activity, 2);
        assertEquals("Time over!", waitForToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipWithoutQuestionsClosesTheScreen() {
        // Opened without the DBS intent, the screen has no questions, so a skip must close it.
        QuizActivity activity = open(QuizActivity.class);
        activity.findViewById(R.id.skipquestion).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quizOffToastsWait() throws Exception {
        // GET api/dbs now reports enableQuiz false, so the app must not ask for an attempt and the
        // attempts object stays empty.
        backend.data.put("enableQuiz", false);
        open(DBSActivity.class).findViewById(R.id.btn_startquiz).performClick();
        assertEquals("Wait for announcement...", waitForToast());
        assertEquals(0, backend.attempts.length());
    }
}
