/*
 * Builds an image pager in code. The constructor adds a full-size ViewPager backed by an inner
 * adapter that reads the shared URL list. setImgUrlData replaces that list and notifies the
 * adapter. Because the adapter reports every page as POSITION_NONE, the pager drops its pages and
 * re-creates them, each as a fresh ImageView loaded by Glide. Each page's click listener keeps the
 * position it was built for and passes it to whichever listener is set at click time.
 */
package com.selnenex.selnenex.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: a ViewPager with one ImageView per image URL. Tapping a page reports its position.
 */
public class RollHeaderView extends FrameLayout {

    private final ViewPager viewPager;
    /**
     * Owned by this view: setImgUrlData copies into it, so later changes to the caller's list do
     * not show.
     */
    private final List<String> imgUrlList = new ArrayList<>();
    private HeaderViewClickListener headerViewClickListener;

    public RollHeaderView(Context context) {
        this(context, null);
    }

    public RollHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The adapter is set only here; setImgUrlData relies on getAdapter() returning this
        // ImgAdapter.
        viewPager.setAdapter(new ImgAdapter());
    }

    public void setOnHeaderViewClickListener(HeaderViewClickListener listener) {
        headerViewClickListener = listener;
    }

    /**
     * Shows these images, one page each, in list order.
     */
    public void setImgUrlData(List<String> urlList) {
        imgUrlList.clear();
        imgUrlList.addAll(urlList);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    private class ImgAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(imgUrlList.get(position)).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so a listener set after the
                    // pages were built still gets the clicks.
                    if (headerViewClickListener != null) {
                        headerViewClickListener.HeaderViewClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt when the URLs change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public interface HeaderViewClickListener {
        void HeaderViewClick(int position);
    }
}
