/*
 * Two-page screen whose title bar acts as tabs: the left title shows HomeFragment3 and the center
 * title shows HomeFragment5. onCreate inflates the layout, binds the views, then fills the pager.
 * The click handler later switches pages by index and recolors the titles, so the index it picks
 * depends on the order fragments are added to fragmentList.
 */
package com.selnenex.selnenex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.adapter.MyFragmentPagerAdapter;
import com.selnenex.selnenex.bean.ListLabelBean;
import com.selnenex.selnenex.view.NoScrollViewPager;

import fragment.HomeFragment3;
import fragment.HomeFragment5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestHomeActivity extends BaseActivity {


    @BindView(R.id.tv_content_left)
    TextView tvContentLeft;
    @BindView(R.id.tv_content_center)
    TextView tvContentCenter;
    @BindView(R.id.tv_content_right)
    TextView tvContentRight;
    @BindView(R.id.btn_search)
    LinearLayout btnSearch;
    @BindView(R.id.btn_back)
    LinearLayout btnBack;
    @BindView(R.id.home_viewpager)
    NoScrollViewPager homeViewpager;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Shared with the pager adapter; position 0 is HomeFragment3 and position 1 is HomeFragment5,
     * matching the indexes setOnClick selects.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testhomelayout);
        // Binding must come before initViewPager, since homeViewpager stays null until ButterKnife
        // assigns it.
        ButterKnife.bind(this);
        initViewPager();
    }


    /**
     * Runs once per onCreate; calling it again would append two more fragments, because
     * fragmentList is never cleared.
     */
    private void initViewPager() {
        HomeFragment3 homeFragment3 = new HomeFragment3();

        HomeFragment5 homeFragment5 = new HomeFragment5();
        fragmentList.add(homeFragment3);
        fragmentList.add(homeFragment5);
        homeViewpager.setNoScroll(true);
        // The label list and the boolean array each have two entries, one per fragment; the
        // booleans start as false.
        homeViewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList,
                Arrays.asList(new ListLabelBean(), new ListLabelBean()), new boolean[2]));
        // Page 0 opens first, matching the left title; the title colors are not set here, so their
        // starting look comes from the layout.
        homeViewpager.setCurrentItem(0);
    }

    /**
     * The left and center titles act as tab selectors. The chosen one turns white and the other
     * turns colorTitleBar2. The pager then moves to index 0 or 1 to match fragmentList. Both
     * colors are set each time so the previous highlight does not stay. The back button closes
     * the screen.
     */
    @OnClick({R.id.btn_back, R.id.tv_content_left, R.id.tv_content_center})
    public void setOnClick(View view) {
        if (view.getId() == R.id.tv_content_left) {
            tvContentLeft.setTextColor(getResources().getColor(R.color.colorWhite));
            tvContentCenter.setTextColor(getResources().getColor(R.color.colorTitleBar2));
            homeViewpager.setCurrentItem(0);
        } else if (view.getId() == R.id.tv_content_center) {
            tvContentLeft.setTextColor(getResources().getColor(R.color.colorTitleBar2));
            tvContentCenter.setTextColor(getResources().getColor(R.color.colorWhite));
            homeViewpager.setCurrentItem(1);
        } else if (view.getId() == R.id.btn_back) {
            finish();
        }
    }
}
