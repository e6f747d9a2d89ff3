/*
 * Shows a list of CommentBean entries, each row carrying the user name and comment text. Row views
 * are inflated once and reused, and every text is rewritten on each call so a recycled row shows
 * no stale comment.
 */
package com.selnenex.selnenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.bean.CommentBean;

import java.util.List;

/**
 * 评论列表: each row shows who commented and what.
 */
public class TopCommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommentBean> commentList;

    /**
     * Keeps the caller's list by reference, so comments added to it appear after
     * notifyDataSetChanged.
     */
    public TopCommentAdapter(Context context, List<CommentBean> commentList) {
        mContext = context;
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        // A null list throws here, so the caller must pass at least an empty list.
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; attachToRoot is false because the list
        // adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        }
        // A null user name or comment sets empty text, as setText(null) does on a TextView, rather
        // than failing.
        CommentBean bean = commentList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_comment_user)).setText(bean.getUser_name());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(bean.getComment());
        return convertView;
    }
}
