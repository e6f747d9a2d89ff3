/*
 * A list adapter with no backing data: the constructor ignores its context and getCount reports
 * zero, so an attached list view never draws a row.
 */
package com.selnenex.selnenex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 购买商品横向列表: nothing hands it any data, so it lists nothing.
 */
public class BuyGoodsAdapter extends BaseAdapter {

    public BuyGoodsAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the recycled view unchanged; a list only asks for positions below getCount, so with
     * zero rows this is never reached.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
