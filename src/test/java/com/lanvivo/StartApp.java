package com.lanvivo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does: the backend stand-in, then the manifest's launcher activity,
 * then each activity the app asks for, printing every screen it reaches with its visible texts.
 * With -Demail=ADDRESS it types that address on the login screen and taps the button.
 * Run: mvn -B -q test -Dtest=StartApp [-Demail=ADDRESS]
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        String email = System.getProperty("email");
        while (intent != null) {
            Activity screen = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            if (email != null && screen.findViewById(R.id.emailided) != null) {
                ((EditText) screen.findViewById(R.id.emailided)).setText(email);
                System.out.println("(typed " + email + " and tapped the login button)");
                screen.findViewById(R.id.btn_login).performClick();
            }
            intent = waitForIntent();
        }
    }

    /** Prints the texts of the visible views, and of the closed drawer that the user can pull out. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE && !(view.getParent() instanceof DrawerLayout)) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("   " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("   [" + text.getHint() + "]");
            }
        }
    }
}
