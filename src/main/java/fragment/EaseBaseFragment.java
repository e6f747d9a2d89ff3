/*
 * Runs initView and then setUpView once the activity is created. It calls lazyLoad each time the
 * fragment is marked visible, which can happen before those two have run.
 */
package fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Fragment 基类: 视图建好后调用 initView、setUpView; 页面对用户可见时调用 lazyLoad (懒加载)
 */
public abstract class EaseBaseFragment extends Fragment {
    //是否对用户可见
    protected boolean isVisible;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // lazyLoad runs on every change to visible, not only the first.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void initView();

    protected abstract void setUpView();

    protected abstract void lazyLoad();
}
