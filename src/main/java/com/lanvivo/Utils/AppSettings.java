/*
 * Keeps the signed-in user's email, id, details JSON and device token as strings in one private
 * SharedPreferences file, plus two boolean flags. Every string getter goes through get, so a key
 * that was never written reads as "" instead of null. Writes use apply, so the new value can be
 * read back at once while it is saved to disk in the background. The islogin and completed flags
 * have setters here but no getters.
 */
package com.lanvivo.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user and device state, kept in SharedPreferences.
 */
public class AppSettings {

    /**
     * Single file for all keys; renaming it would make earlier stored values unreadable.
     */
    private static final String PREFS = "lanvivo_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * apply updates the in-memory copy immediately, so a get right after this returns the new
     * value.
     */
    private static void set(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getEmailid(Context context) {
        return get(context, "emailid");
    }

    public static void setEmailid(Context context, String value) {
        set(context, "emailid", value);
    }

    public static String getUserId(Context context) {
        return get(context, "userid");
    }

    public static void setUserId(Context context, String value) {
        set(context, "userid", value);
    }

    public static String getUserDetails(Context context) {
        return get(context, "userdetails");
    }

    public static void setUserDetails(Context context, String value) {
        set(context, "userdetails", value);
    }

    public static String getDeviceToken(Context context) {
        return get(context, "devicetoken");
    }

    public static void setDeviceToken(Context context, String value) {
        set(context, "devicetoken", value);
    }

    public static void setisLogin(Context context, boolean value) {
        prefs(context).edit().putBoolean("islogin", value).apply();
    }

    public static void setCompleted(Context context, boolean value) {
        prefs(context).edit().putBoolean("completed", value).apply();
    }
}
