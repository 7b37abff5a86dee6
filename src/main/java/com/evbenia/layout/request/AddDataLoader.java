/*
 * Posts add/data with only the pid and turns the answer's data into an AddDataInfo holding
 * carousel_name.
 */
package com.evbenia.layout.request;

import android.content.Context;

import com.evbenia.layout.bean.AddDataInfo;
import com.evbenia.layout.callback.function.ActionCallBack;
import com.evbenia.layout.manager.RequestQueue;

import org.json.JSONObject;

/** The promotion text that the login dialog shows as its gift hint. */
public class AddDataLoader {
    public AddDataLoader(Context context) {
    }

    public void load(ActionCallBack callBack) {
        RequestQueue.getInstance().post("add/data", new RequestQueue.Parser() {
            @Override
            public Object parse(Object data) {
                // Data that is not an object, null included, is treated as an empty object.
                // Success then still reports an AddDataInfo whose name is null.
                JSONObject json = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
                return new AddDataInfo(json.optString("carousel_name", null));
            }
        }, callBack);
    }
}
