/*
 * Serves a List kept by reference: the count and items come straight from it, and subclasses write
 * getView. Changes made to the same list appear once notifyDataSetChanged is called.
 */
package com.torlevio.student_client.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a plain list; subclasses write getView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    protected Context context;
    protected List dataList;

    public MyBaseAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with an item when the list changes.
        return position;
    }
}
