package com.evbenia.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evbenia.layout.bean.AreaListInfo;
import com.pudding.resloader.ReflectResource;

import java.util.ArrayList;

/** The countries and area codes in the login dialog's country popup. */
public class AreaAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<AreaListInfo> list;

    public AreaAdapter(Context context, ArrayList<AreaListInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(ArrayList<AreaListInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : ReflectResource.getInstance(context).getLayoutView("evbenia_item_area");
        TextView name = (TextView) ReflectResource.getInstance(context).getWidgetView(row,
                "evbenia_accitem_item_country_name");
        AreaListInfo area = list.get(position);
        name.setText(area.getCname() + " +" + area.getAreanum());
        return row;
    }
}
