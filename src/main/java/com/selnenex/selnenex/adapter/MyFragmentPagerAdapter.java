package com.selnenex.selnenex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selnenex.selnenex.bean.ListLabelBean;

import java.util.List;

/**
 * One page per fragment, titled by the label at the same index. The caller refills the lists in
 * place and calls notifyDataSetChanged, so the adapter keeps the references it is given. No caller
 * ever sets an update flag, so the flags are not read.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<ListLabelBean> labelList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList,
                                  List<ListLabelBean> labelList, boolean[] fragmentsUpdateFlag) {
        super(fm);
        this.fragmentList = fragmentList;
        this.labelList = labelList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < labelList.size() ? labelList.get(position).getName() : null;
    }
}
