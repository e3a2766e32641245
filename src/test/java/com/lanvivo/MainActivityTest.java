package com.lanvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lanvivo.MainApp.MainActivity;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void drawerShowsStoredUser() {
        storeUser("asha.menon@mail.example");
        MainActivity activity = open(MainActivity.class, new Intent());
        assertEquals("Asha Menon", ((TextView) activity.findViewById(R.id.fullnameTV)).getText().toString());
        assertEquals("Sales Lead, North Region", ((TextView) activity.findViewById(R.id.designOpcoTV)).getText().toString());
        assertTrue(waitFor(() -> backend.user("id", "u3").has("deviceID")));
    }
}
