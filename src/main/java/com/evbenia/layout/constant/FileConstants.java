/*
 * Fixed file and directory names, held as constants so every part of the code that uses them
 * refers to the same text.
 */
package com.evbenia.layout.constant;

public class FileConstants {
    public static final String RES_APK_NAME = "evbenia_res.apk";
    public static final String OPT_DIR_NAME = "evbenia_opt";
    public static final String LIB_DIR_NAME = "evbenia_lib";
    public static final String ASSET_RES_NAME = "evbenia_res.zip";
    public static final String RES_DIR_NAME = "evbenia_res";
}
