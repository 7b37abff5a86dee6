/*
 * Process-wide settings held in mutable static fields. SERVER_URL starts at a localhost address,
 * and the example reassigns it before any activity starts. The other fields start as null, false
 * or 0 until code assigns them.
 */
package com.evbenia.layout.constant;

public class SdkConfig {
    /** The SDK server's address; a setting, pointed at the server in use. */
    public static String SERVER_URL = "http://localhost:8080/";

    public static final String RES_LOADER_NAME = "com.evbenia.res.ResLoader";

    public static String APP_PID;
    public static String APP_PKEY;
    public static String PID;
    public static String PKEY;
    public static String IMEI;
    public static String MAC_ADDRESS;
    public static String ANDROID_ID;
    public static boolean FULL_SCREEN;
    public static int SCREEN_TYPE;
    public static boolean SWITCH_ENABLED;
    public static String PACKAGE_NAME;
    public static int IS_SIMULATOR;
    public static String INTRODUCTION;
    public static String SOURCE_ID;
    public static String OTHER_INFO;
}
