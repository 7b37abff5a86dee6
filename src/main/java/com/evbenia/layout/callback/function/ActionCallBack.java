package com.evbenia.layout.callback.function;

/**
 * Type 1 reports success with its result in data; any other type reports failure, with the
 * message in data where there is one.
 */
public interface ActionCallBack {
    void onActionResult(int type, Object data);
}
