/*
 * Holds the backend endpoints, web page paths and font asset paths as constants. Every endpoint
 * and page is built on BASE_URL, so changing it moves them all.
 */
package com.lanvivo.Utils;

/**
 * Backend paths, web page addresses and font asset paths used across the app.
 */
public class AppConstant {

    public static final String BASE_URL = "http://127.0.0.1:8080/";

    public static final String API_Login = BASE_URL + "api/login";
    /**
     * Paths ending in a slash expect an id to be appended by the caller, as ProfileActivity does
     * with MAIN_API_PROFILE and the user id.
     */
    public static final String MAIN_API_USERDETAILS = BASE_URL + "api/users/";
    public static final String MAIN_API_ATETNDEES = BASE_URL + "api/users";
    public static final String MAIN_API_PROFILE = BASE_URL + "api/profile/";
    public static final String MAIN_API_DEVICETOKEN = BASE_URL + "api/devicetoken/";
    public static final String MAIN_API_AGENDA = BASE_URL + "api/agenda";
    public static final String MAIN_API_NOTIFICATIONCALL = BASE_URL + "api/notifications";
    public static final String MAIN_API_DBSEssentials = BASE_URL + "api/dbs/essentials";
    public static final String MAIN_API_Questions = BASE_URL + "api/dbs";
    public static final String MAIN_API_ANSWERCALL = BASE_URL + "api/dbs/";
    public static final String MAIN_API_PANEL = BASE_URL + "api/panel";
    public static final String API_VERSION = BASE_URL + "api/version/";

    /**
     * Web pages served from the same base; screens pass them on as a "url" extra.
     */
    public static final String IMAGEGALLERYURL = BASE_URL + "pages/imagegallery.html";
    public static final String CITYGUIDELINK = BASE_URL + "pages/cityguide.html";
    public static final String CHENNAIKALE = BASE_URL + "pages/chennaikaleidoscope.html";
    public static final String COOKING = BASE_URL + "pages/cooking.html";

    /**
     * Paths relative to the assets folder, passed to Typeface.createFromAsset through
     * AppFunctions.
     */
    public static final String Montserrat_Reg = "fonts/Montserrat-Regular.ttf";
    public static final String Montserrat_Bold = "fonts/Montserrat-Bold.ttf";
    public static final String FontAwesome = "fonts/fontawesome-webfont.ttf";
}
