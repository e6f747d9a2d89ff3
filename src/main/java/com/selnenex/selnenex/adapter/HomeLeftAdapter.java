/*
 * Renders a menu of HomeLeftBean entries as text rows and reflects each entry's select flag. The
 * caller changes the flags on the beans and asks the list to redraw; this adapter only reads them.
 * Rows are inflated once and reused.
 */
package com.selnenex.selnenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.bean.HomeLeftBean;

import java.util.List;

/**
 * 侧滑菜单: one row per entry; the selected entry is highlighted.
 */
public class HomeLeftAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeLeftBean> tables;

    /**
     * Holds the caller's list by reference; selection changes on its beans become visible on the
     * next getView.
     */
    public HomeLeftAdapter(Context context, List<HomeLeftBean> tables) {
        mContext = context;
        this.tables = tables;
    }

    @Override
    public int getCount() {
        return tables.size();
    }

    @Override
    public Object getItem(int position) {
        return tables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_left, parent, false);
        }
        TextView tvTable = (TextView) convertView.findViewById(R.id.tv_table);
        HomeLeftBean bean = tables.get(position);
        tvTable.setText(bean.getTable());
        // Setting the selected state lets a selector drawable or color list on the row react,
        // alongside the explicit color below.
        tvTable.setSelected(bean.isSelect());
        // Both branches set a color, so a recycled row that was highlighted is reset; for example,
        // a select of true gives colorAccent and false gives colorText.
        tvTable.setTextColor(mContext.getResources().getColor(
                bean.isSelect() ? R.color.colorAccent : R.color.colorText));
        return convertView;
    }
}
