/*
 * The game's exit callback; HXOSApi.exit calls onExit when the SDK reports exit.
 */
package com.evbenia.gamesdk.callback;

public interface HXOSExitCallBack {
    void onExit();
}
