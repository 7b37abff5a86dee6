/*
 * A base list adapter holding a context and a list that can be replaced; subclasses supply
 * getView, and setData swaps the list and redraws.
 */
package com.evbenia.layout.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/** A list adapter over the data that setData hands it. */
public abstract class DataAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected ArrayList<T> list;

    public DataAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(ArrayList<T> list) {
        this.list = list;
        // Without this notify, the list view would keep showing rows from the old list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the order of the current list, not the
        // items.
        return position;
    }
}
