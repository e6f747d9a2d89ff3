package com.selnenex.selnenex.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新 + 上拉加载更多: pull down refreshes (SwipeRefreshLayout); scrolling its ListView to the last
 * item calls OnLoadListener.onLoad once, until setLoading(false) ends that load.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading;
    /**
     * Row count when onLoad was last called, until the list changes: a re-layout after an empty
     * page does not load again.
     */
    private int mLoadedCount = -1;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findListView();
    }

    /**
     * The first ListView inside this layout; it gets this layout as its scroll listener.
     */
    private void findListView() {
        if (mListView == null) {
            mListView = findListView(this);
            if (mListView != null) {
                mListView.setOnScrollListener(this);
            }
        }
    }

    private static ListView findListView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            } else if (child instanceof ViewGroup) {
                ListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
        findListView();
    }

    /**
     * true while a load-more runs; false ends it, so the next time the end is reached loads again.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Called by the ListView on every scroll and layout. Loads more when the last item is visible,
     * the list has been scrolled off its top (a list that fits on the screen is complete), no
     * refresh or load is running and the list has grown or shrunk since the last load.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount != mLoadedCount) {
            mLoadedCount = -1; // a refresh back to the same length may load again
        }
        if (mOnLoadListener == null || isLoading || isRefreshing()) {
            return;
        }
        if (totalItemCount > 0 && firstVisibleItem > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != mLoadedCount) {
            isLoading = true;
            mLoadedCount = totalItemCount;
            mOnLoadListener.onLoad();
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
