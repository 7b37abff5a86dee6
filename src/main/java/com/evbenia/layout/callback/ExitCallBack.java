/*
 * The SDK's exit notice; HXOSApi passes onExit to HXOSExitCallBack.
 */
package com.evbenia.layout.callback;

public interface ExitCallBack {
    void onExit();
}
