/*
 * Rows of saved accounts for the login popup. Each row shows the account text, and the user whose
 * loginSelect is set is marked selected in blue, while the others are grey.
 */
package com.evbenia.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbenia.layout.bean.UserInfo;
import com.pudding.resloader.ReflectResource;

import java.util.ArrayList;

/** The saved accounts in the login dialog's popup; the selected one is marked. */
public class AccountAdapter extends DataAdapter<UserInfo> {
    public AccountAdapter(Context context, ArrayList<UserInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old state, so both selection and colour are set on every call,
        // for marked and unmarked users alike.
        View row = convertView != null ? convertView
                : ReflectResource.getInstance(context).getLayoutView("evbenia_item_account");
        TextView text = (TextView) ReflectResource.getInstance(context).getWidgetView(row, "evbenia_accitem_item_text");
        UserInfo user = list.get(position);
        text.setText(user.getAccount());
        text.setSelected(user.isLoginSelect());
        // The colour is looked up by resource name through ReflectResource, so the names must
        // exist in the loaded resources.
        text.setTextColor(ReflectResource.getInstance(context).getColor(
                user.isLoginSelect() ? "evbenia_blue_2f6fd6" : "evbenia_gray_333333"));
        return row;
    }
}
