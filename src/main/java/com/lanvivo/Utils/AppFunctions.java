package com.lanvivo.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Helpers shared by the screens: the request queue, network state, toasts and fonts from the assets.
 */
public class AppFunctions {

    private static RequestQueue requestQueue;

    /**
     * The app's one request queue. Each queue runs its own threads until stopped, so the screens
     * share this one instead of making a queue per request.
     */
    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the font on every TextView (buttons and fields included) below the given view.
     */
    public static void overrideParentViewFontsTyprface(Context context, View view, String font) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                overrideParentViewFontsTyprface(context, group.getChildAt(i), font);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(singleFontTypeface(context, font));
        }
    }

    public static Typeface singleFontTypeface(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), font);
    }
}
