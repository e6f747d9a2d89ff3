/*
 * Builds a scrollable row of tabs over a ViewPager, with one page for each label read from the
 * bundled asset peripherylabel.json. initView first builds the pager adapter over the fragment
 * list, the label list and the flag array, then reads and parses the asset. Each label from a
 * reply with retcode 1 becomes a HomeFragment4 whose "label_id" argument holds that label's id.
 * The adapter must exist before parsing starts, because parsing ends by notifying it.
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

public class HomeFragment5 extends EaseBaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    private String label_id;
    private MyFragmentPagerAdapter pagerAdapter;
    protected OnEventListener onEventListener = null;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private HomeFragment4 homeFragment4;
    private List<ListLabelBean> labelBeanList = new ArrayList<>();
    private GsonUtil gsonUtil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment3, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        initViewPager();
        // Scrollable mode lets any number of labels fit by scrolling the tab row instead of
        // squeezing the tabs.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        initDate();
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    protected void setUpView() {

    }



    /**
     * Fixed array of 20 flags, given to the pager adapter at construction together with the two
     * lists.
     */
    boolean[] fragmentsUpdateFlag = new boolean[20];


    private void initDate() {
        gsonUtil=GsonUtil.getInstance();
        String labels = StringUtils.getFromAssets(getActivity(), "peripherylabel.json");
        proLabel(labels);
    }

    /**
     * An empty result leaves the current tabs untouched. On retcode 1 both lists are cleared and
     * refilled in place, not reassigned, because the adapter was built with these same list
     * objects. For example, two labels give labelBeanList and mFragmentList two entries each, at
     * matching indices. Any other retcode shows retmsg as a toast and keeps the old pages.
     */
    private void proLabel(String result) {
        if (!StringUtils.isEmpty(result)) {
            Type lt = new TypeToken<ActionResoult<List<ListLabelBean>>>() {
            }.getType();
            ActionResoult<List<ListLabelBean>> bean = gsonUtil.json2List(result, lt);
            if (bean.getRetcode() == 1) {
                labelBeanList.clear();
                mFragmentList.clear();
                List<ListLabelBean> listLabelBeen = bean.getRetdata();
                for (int i = 0; i < listLabelBeen.size(); i++) {
                    ListLabelBean labelBean = listLabelBeen.get(i);
                    labelBeanList.add(labelBean);
                    // Each label gets its own fragment instance, so the field ends up pointing at
                    // the last one created.
                    homeFragment4 = new HomeFragment4();
                    Bundle bundle = new Bundle();
                    bundle.putString("label_id", labelBean.getId());
                    homeFragment4.setArguments(bundle);
                    mFragmentList.add(homeFragment4);

                }
                //给tabLayout关联viewpager
                tabLayout.setupWithViewPager(homeViewpager);
                // pagerAdapter is non-null here only because initView runs initViewPager before
                // initDate.
                pagerAdapter.notifyDataSetChanged();


            } else {
                Toast.makeText(getActivity(), bean.getRetmsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 初始化分页
     */
    private void initViewPager() {
        // The adapter receives the list objects themselves while they are still empty, and
        // proLabel fills them later.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList,labelBeanList,fragmentsUpdateFlag);
        //给ViewPager设置适配器
        homeViewpager.setAdapter(pagerAdapter);
        //给tabLayout设置适配器
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        //设置当前显示的标签
        homeViewpager.setCurrentItem(0);
        //左右预加载页面的个数
        homeViewpager.setOffscreenPageLimit(0);
    }


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must be non-null, since getString is called on it directly.
        label_id = args.getString("label_id");
    }

    /**
     * Callback taking an action code, a bundle and any object; onEventListener holds an
     * implementation and is null until one is assigned.
     */
    public interface OnEventListener {
        void onEvent(int action, Bundle bundle, Object obj);
    }
}
