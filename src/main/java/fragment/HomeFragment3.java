/*
 * Builds a label tab strip over a pager of HomeFragment4 pages, with the labels read from
 * dynamiclabel.json and the views from the home_fragment3 layout. initView creates the adapter
 * first and then parses the asset. proLabel clears and refills the lists that were handed to the
 * adapter and then calls notifyDataSetChanged, so the order inside initView matters. Unlike the
 * first two tabs, it leaves fragmentsUpdateFlag untouched while building pages and sets the
 * offscreen limit only once, to 0, when the pager is created. An empty asset builds nothing, and a
 * retcode other than 1 shows retmsg in a toast.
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

public class HomeFragment3 extends EaseBaseFragment{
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
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment3, container, false);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    protected void initView() {
        initViewPager();
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        initDate();
    }

    private void initDate() {
        gsonUtil = GsonUtil.getInstance();
        String labels = StringUtils.getFromAssets(getActivity(), "dynamiclabel.json");
        proLabel(labels);
    }

    private void proLabel(String result) {

        if (StringUtils.isEmpty(result)){
            return;
        }
        Type lt= new TypeToken<ActionResoult<List<ListLabelBean>>>(){}.getType();
        // lt carries the full ActionResoult<List<ListLabelBean>> shape, so json2List can return
        // the nested generic result.
        ActionResoult<List<ListLabelBean>> bean=gsonUtil.json2List(result,lt);
        if (bean.getRetcode()==1){
            // Clearing first means a second call replaces the tabs instead of doubling them.
            labelBeanList.clear();
            mFragmentList.clear();
            List<ListLabelBean> listLabelBeen=bean.getRetdata();
            for (int i = 0; i < listLabelBeen.size(); i++) {
                ListLabelBean labelBean= listLabelBeen.get(i);
                labelBeanList.add(labelBean);
                // Each label gets a fresh page whose only argument is its label_id.
                homeFragment4 =new HomeFragment4();
                Bundle bundle=new Bundle();
                bundle.putString("label_id",labelBean.getId());
                homeFragment4.setArguments(bundle);
                mFragmentList.add(homeFragment4);
            }
            // Linking here lets the tab titles follow the refilled adapter once it is notified
            // below.
            tabLayout.setupWithViewPager(homeViewpager);
            pagerAdapter.notifyDataSetChanged();

        }else
            Toast.makeText(getActivity(),bean.getRetmsg(),Toast.LENGTH_SHORT).show();
    }

private void initViewPager() {
    pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),mFragmentList,labelBeanList,fragmentsUpdateFlag);
    homeViewpager.setAdapter(pagerAdapter);
    tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    homeViewpager.setCurrentItem(0);
    // ViewPager treats a limit below 1 as 1, so the page on each side of the current one is still
    // created and kept.
    homeViewpager.setOffscreenPageLimit(0);
}

    @Override
    protected void setUpView() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void setArguments(Bundle args) {
        // Only passes the bundle on; no label id is read here.
        super.setArguments(args);
    }
}
