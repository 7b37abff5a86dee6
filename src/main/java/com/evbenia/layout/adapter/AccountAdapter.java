package com.evbenia.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evbenia.layout.bean.UserInfo;
import com.pudding.resloader.ReflectResource;

import java.util.ArrayList;

/** The saved accounts in the login dialog's popup; the selected one is marked. */
public class AccountAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<UserInfo> list;

    public AccountAdapter(Context context, ArrayList<UserInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(ArrayList<UserInfo> list) {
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
                : ReflectResource.getInstance(context).getLayoutView("evbenia_item_account");
        TextView text = (TextView) ReflectResource.getInstance(context).getWidgetView(row, "evbenia_accitem_item_text");
        UserInfo user = list.get(position);
        text.setText(user.getAccount());
        text.setSelected(user.isLoginSelect());
        text.setTextColor(ReflectResource.getInstance(context).getColor(
                user.isLoginSelect() ? "evbenia_yellow_5d3218" : "evbenia_gray_333333"));
        return row;
    }
}
