/*
 * Shows a scrollable tab strip over a ViewPager whose pages are one HomeFragment4 per label read
 * from the bundled asset dynamiclabel.json, and each page gets its label id through its arguments.
 * initView first builds the pager adapter over the fragment list, the label list and the
 * update-flag array, then loads and parses the labels. proLabel clears and refills those same list
 * objects and then calls notifyDataSetChanged on pagerAdapter, so initViewPager must run before
 * initDate or pagerAdapter is still null. An empty asset builds no pages, and a retcode other than
 * 1 shows retmsg in a toast.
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

public class HomeFragment1 extends EaseBaseFragment{

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    private MyFragmentPagerAdapter pagerAdapter;


    //接口声明
    protected OnEventListener onEventListener = null;
    private String label_id;//标签id
    private List<Fragment> mFragmentList=new ArrayList<>();
    private HomeFragment4 homeFragment4;
    private GsonUtil gsonUtil;
    private List<ListLabelBean> labelBeanList= new ArrayList<>();
    boolean[ ] fragmentsUpdateFlag = new boolean[20]; //用来判断fragment是否更新过

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must be non-null, since getString is called on it directly.
        label_id=args.getString("label_id");
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment1, container, false);
        ButterKnife.bind(this, view);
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

    /**
     * Reads the whole label asset as one string; if it is empty, the pager keeps no pages.
     */
    private void initDate() {
        gsonUtil=GsonUtil.getInstance();
        String labels = StringUtils.getFromAssets(getActivity(), "dynamiclabel.json");
        proLabel(labels);
    }

    private void proLabel(String result) {
        if (StringUtils.isEmpty(result)){
            return;
        }
        // The anonymous TypeToken subclass keeps the nested generic type, so Gson builds
        // ActionResoult<List<ListLabelBean>> and not raw maps.
        Type lt= new TypeToken<ActionResoult<List<ListLabelBean>>>(){}.getType();
        ActionResoult<List<ListLabelBean>> bean=gsonUtil.json2List(result,lt);
        if (bean.getRetcode()==1){
            // Both lists are cleared first, so a repeat call replaces the pages instead of
            // appending to them.
            labelBeanList.clear();
            mFragmentList.clear();
            List<ListLabelBean> listLabelBeen=bean.getRetdata();
            for (int i = 0; i < listLabelBeen.size(); i++) {
                ListLabelBean labelBean= listLabelBeen.get(i);
                labelBeanList.add(labelBean);
                // Each label gets a new page whose only argument is its own label_id; two labels
                // give pages at positions 0 and 1.
                homeFragment4 =new HomeFragment4();
                Bundle bundle=new Bundle();
                bundle.putString("label_id",labelBean.getId());
                homeFragment4.setArguments(bundle);
                mFragmentList.add(homeFragment4);
                // The flag index i matches the page's position in mFragmentList; the array has
                // room for 20 positions.
                fragmentsUpdateFlag[i] = false;
            }

            // Linking the tabs to the pager makes the tab titles follow the adapter's pages after
            // the change below.
            tabLayout.setupWithViewPager(homeViewpager);
            pagerAdapter.notifyDataSetChanged();
            // The limit equals the page count, so with 3 labels every page stays alive once
            // created instead of being destroyed when it scrolls out of range.
            homeViewpager.setOffscreenPageLimit(mFragmentList.size());

        }else
            Toast.makeText(getActivity(),bean.getRetmsg(),Toast.LENGTH_SHORT).show();
    }


    /**
     * 接口
     */
    public interface OnEventListener {
        public void onEvent(int mFlag, Bundle args, Object obj);
    }


private void initViewPager() {
    pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),mFragmentList,labelBeanList,fragmentsUpdateFlag);
    homeViewpager.setAdapter(pagerAdapter);
    // The lists are still empty here, so no real tabs exist until proLabel fills them.
    tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    homeViewpager.setCurrentItem(0);
}
}
