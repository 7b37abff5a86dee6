/*
 * Posts area/list and converts the data array into AreaListInfo entries, one per element, in the
 * server's order.
 */
package com.evbenia.layout.request;

import android.content.Context;

import com.evbenia.layout.bean.AreaListInfo;
import com.evbenia.layout.callback.function.ActionCallBack;
import com.evbenia.layout.manager.RequestQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The countries and area codes that phone numbers may have; reports an ArrayList of AreaListInfo. */
public class AreaListLoader {
    public AreaListLoader(Context context) {
    }

    public void load(ActionCallBack callBack) {
        RequestQueue.getInstance().post("area/list", new RequestQueue.Parser() {
            @Override
            public Object parse(Object data) throws JSONException {
                JSONArray array = (JSONArray) data;
                ArrayList<AreaListInfo> list = new ArrayList<AreaListInfo>();
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be an object with cname, ename and areanum. One missing
                    // key throws JSONException, which RequestQueue reports as type 0, so the whole
                    // list fails instead of that entry being skipped.
                    JSONObject item = array.getJSONObject(i);
                    list.add(new AreaListInfo(item.getString("cname"), item.getString("ename"), item.getString("areanum")));
                }
                return list;
            }
        }, callBack);
    }
}
