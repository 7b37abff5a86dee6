/*
 * Rows of the country popup, each showing a country's cname and area number.
 */
package com.evbenia.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbenia.layout.bean.AreaListInfo;
import com.pudding.resloader.ReflectResource;

import java.util.ArrayList;

/** The countries and area codes in the login dialog's country popup. */
public class AreaAdapter extends DataAdapter<AreaListInfo> {
    public AreaAdapter(Context context, ArrayList<AreaListInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : ReflectResource.getInstance(context).getLayoutView("evbenia_item_area");
        TextView name = (TextView) ReflectResource.getInstance(context).getWidgetView(row,
                "evbenia_accitem_item_country_name");
        AreaListInfo area = list.get(position);
        // A cname of "China" with areanum "86" shows as "China +86"; ename is not used.
        name.setText(area.getCname() + " +" + area.getAreanum());
        return row;
    }
}
