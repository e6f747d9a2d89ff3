/*
 * Builds the same tab strip and pager as the first home tab, but its labels come from the bundled
 * asset peripherylabel.json and it inflates the home_fragment3 layout. initView creates the
 * adapter over mFragmentList, labelBeanList and fragmentsUpdateFlag, and then proLabel clears and
 * refills those lists with one HomeFragment4 per label and notifies the adapter. initViewPager
 * therefore has to run before initDate, because proLabel calls notifyDataSetChanged on
 * pagerAdapter. Arguments only go to the superclass, and this fragment keeps no label id of its
 * own.
 */
package fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.adapter.MyFragmentPagerAdapter;
import com.selnenex.selnenex.bean.ActionResoult;
import com.selnenex.selnenex.bean.ListLabelBean;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends EaseBaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    private MyFragmentPagerAdapter pagerAdapter;


    private List<Fragment> mFragmentList=new ArrayList<>();
    private HomeFragment4 homeFragment4;
    private GsonUtil gsonUtil;
    private List<ListLabelBean> labelBeanList= new ArrayList<>();
    boolean[ ] fragmentsUpdateFlag = new boolean[20]; //用来判断fragment是否更新过

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment3, container, false);
        ButterKnife.bind(this, view);
        // lazyLoad is empty here, so this call fetches nothing; the labels load only through
        // initView.
        lazyLoad();
        return view;
    }

    @Override
    protected void initView() {
        initViewPager();
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        initDate();
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void lazyLoad() {

    }

    private void initDate() {
        gsonUtil=GsonUtil.getInstance();
        String labels = StringUtils.getFromAssets(getActivity(), "peripherylabel.json");
        proLabel(labels);
    }

    private void proLabel(String result) {
        // An empty asset leaves the pager without pages and shows no message.
        if (StringUtils.isEmpty(result)){
            return;
        }
        Type lt= new TypeToken<ActionResoult<List<ListLabelBean>>>(){}.getType();
        ActionResoult<List<ListLabelBean>> bean=gsonUtil.json2List(result,lt);
        // Only retcode 1 counts as success; any other code toasts retmsg and keeps the current
        // pages.
        if (bean.getRetcode()==1){
            labelBeanList.clear();
            mFragmentList.clear();
            List<ListLabelBean> listLabelBeen=bean.getRetdata();
            for (int i = 0; i < listLabelBeen.size(); i++) {
                ListLabelBean labelBean= listLabelBeen.get(i);
                labelBeanList.add(labelBean);
                homeFragment4 =new HomeFragment4();
                Bundle bundle=new Bundle();
                bundle.putString("label_id",labelBean.getId());
                homeFragment4.setArguments(bundle);
                mFragmentList.add(homeFragment4);
                // Each page position starts with its flag cleared, and index i matches the page's
                // place in mFragmentList.
                fragmentsUpdateFlag[i] = false;
            }
            tabLayout.setupWithViewPager(homeViewpager);
            pagerAdapter.notifyDataSetChanged();
            // Five labels set the limit to 5, so all five pages are kept once built.
            homeViewpager.setOffscreenPageLimit(mFragmentList.size());

        }else
            Toast.makeText(getActivity(),bean.getRetmsg(),Toast.LENGTH_SHORT).show();
    }

private void initViewPager() {
    pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),mFragmentList,labelBeanList,fragmentsUpdateFlag);
    homeViewpager.setAdapter(pagerAdapter);
    // Tabs are created from the adapter while its lists are still empty; the real tabs appear
    // after proLabel runs.
    tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    homeViewpager.setCurrentItem(0);
}
}
