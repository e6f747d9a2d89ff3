/*
 * Adapts a list of DiscoverBean entries to a grid or list view. Rows are counted and fetched
 * straight from the list passed in. getView reuses a recycled cell when one is offered and fills
 * it from the bean at that position.
 */
package com.selnenex.selnenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.bean.DiscoverBean;

import java.util.List;

/**
 * 发现页网格: each cell shows the entry's local image and its title.
 */
public class DiscoverAdapter extends BaseAdapter {

    private Context mContext;
    private List<DiscoverBean> discoverBeanList;

    /**
     * Keeps the caller's list by reference, so entries the caller adds or removes show after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    public DiscoverAdapter(Context context, List<DiscoverBean> discoverBeanList) {
        mContext = context;
        this.discoverBeanList = discoverBeanList;
    }

    @Override
    public int getCount() {
        return discoverBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return discoverBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the view offers no recycled cell; passing parent with attachToRoot
        // false applies the parent's layout params while leaving it to the list to add the cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discover, parent, false);
        }
        // Both image and title are set on every call, because a recycled cell still shows the
        // entry it was last bound to.
        DiscoverBean bean = discoverBeanList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_discover)).setImageResource(bean.getImgResoult());
        ((TextView) convertView.findViewById(R.id.tv_discover_title)).setText(bean.getTitle());
        return convertView;
    }
}
