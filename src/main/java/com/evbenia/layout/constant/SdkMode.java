/*
 * A global mode switch: channel mode starts off, and the channel type starts at 4.
 */
package com.evbenia.layout.constant;

public class SdkMode {
    public static boolean IS_CHANNEL_MODE = false;
    public static int CHANNEL_TYPE = 4;
}
