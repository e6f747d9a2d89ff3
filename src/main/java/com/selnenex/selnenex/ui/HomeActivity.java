/*
 * Runs the home screen: a left drawer menu whose labels depend on whether a login token is stored,
 * a two-page pager switched by the title-bar texts, and a header showing nickname, follow count
 * and fan count fetched from the server. onCreate binds views first, then initView fills the
 * drawer list and the two label beans, then initViewPager hands those beans to the pager adapter,
 * so that order must hold. Logging out goes from the drawer's last item through a confirmation
 * dialog to a server call, and success clears the stored login values and finishes the activity.
 * The activity also adds itself to a shared listener list so nickname changes reach it through
 * onNotify.
 */
package com.selnenex.selnenex.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.adapter.HomeLeftAdapter;
import com.selnenex.selnenex.adapter.MyFragmentPagerAdapter;
import com.selnenex.selnenex.application.Myapplication;
import com.selnenex.selnenex.bean.ActionResoult;
import com.selnenex.selnenex.bean.HomeLeftBean;
import com.selnenex.selnenex.bean.ListLabelBean;
import com.selnenex.selnenex.config.SelnenexConfig;
import com.selnenex.selnenex.utils.AndroidLog;
import com.selnenex.selnenex.utils.EventHandler;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.MyStringCallback;
import com.selnenex.selnenex.utils.NetUtil;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.SharedPreferenceManager;
import com.selnenex.selnenex.utils.SharedPrefsUtil;
import com.selnenex.selnenex.utils.StringUtils;
import com.selnenex.selnenex.view.AlertDialog;
import com.selnenex.selnenex.view.NoScrollViewPager;

import fragment.HomeFragment1;
import fragment.HomeFragment2;
import fragment.HomeFragment3;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements EventHandler {
    /**
     * The bound view fields are filled by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.btn_back)
    LinearLayout btnBack;
    @BindView(R.id.tv_content_left)
    TextView tvContentLeft;
    @BindView(R.id.tv_content_center)
    TextView tvContentCenter;
    @BindView(R.id.tv_content_right)
    TextView tvContentRight;
    @BindView(R.id.btn_search)
    LinearLayout btnSearch;
    @BindView(R.id.home_viewpager)
    NoScrollViewPager homeViewpager;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_discovery)
    TextView tvDiscovery;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;
    @BindView(R.id.tv_shoopping_cart)
    TextView tvShooppingCart;
    @BindView(R.id.tv_persion_center)
    TextView tvPersionCenter;
    @BindView(R.id.tv_send_commodity)
    TextView tvSendCommodity;
    @BindView(R.id.tv_send_video)
    TextView tvSendVideo;
    @BindView(R.id.tv_out_login)
    TextView tvOutLogin;
    @BindView(R.id.layout_left)
    LinearLayout layoutLeft;
    @BindView(R.id.home_listview)
    ListView homeListview;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;
    /**
     * Holds the two page fragments in page order, so indexes 0 and 1 match the setCurrentItem
     * values used in setOnClick.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    private MyFragmentPagerAdapter pagerAdapter;

    private HomeFragment3 homeFragment3;

    private int tableClass = 1;
    /**
     * One entry per drawer label, in string-array order, so a list position equals the matching
     * case in the click handler.
     */
    private List<HomeLeftBean> tables;
    private HomeLeftAdapter homeLeftAdapter;
    /**
     * The same array object is passed to the pager adapter, so the adapter and this activity share
     * the two flags, one per page.
     */
    private boolean[] fragmentsUpdateFlag = {false, false}; //标识页面是否被刷新过

    /**
     * initView adds two beans, one per pager page, before initViewPager gives this list to the
     * adapter.
     */
    private List<ListLabelBean> labelBeanList = new ArrayList<>();
    private String mToken;
    private GsonUtil gsonUtil;
    private String mFansNum;
    private String mFollowNum;
    /**
     * Kept as a field because loginOut's response callback dismisses the dialog that
     * showExitDialog created.
     */
    private AlertDialog ad;
    private String mNickname;
    private String TAG = HomeActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registers this activity for onNotify calls. onDestroy removes it again, so the shared
        // list does not keep a destroyed screen.
        Myapplication.evenList.add(this);
        // Read once here. An empty token means logged out, which picks the drawer labels and the
        // action of menu position 5. loginOut reads the stored token again instead of using this
        // copy.
        mToken = SharedPreferenceManager.getStringValue("rettoken",
                HomeActivity.this);
        // Must run before initView and initViewPager, which use the bound drawer, list and pager
        // views.
        ButterKnife.bind(this);
        initView();
        initViewPager();
        initDate();
    }


    private void initView() {
        gsonUtil = GsonUtil.getInstance();
        String[] strings;
        // The click handler maps positions 0–5 the same way whichever array is loaded.
        if (StringUtils.isEmpty(mToken)) {
            strings = getResources().getStringArray(R.array.tables2);
        } else {
            strings = getResources().getStringArray(R.array.tables);
        }
        tables = new ArrayList<>();
        // Exactly two label beans, matching the two fragments added in initViewPager.
        labelBeanList.add(new ListLabelBean());
        labelBeanList.add(new ListLabelBean());

        for (String table : strings) {
            HomeLeftBean bean = new HomeLeftBean();
            bean.setSelect(false);
            bean.setTable(table);
            tables.add(bean);
        }
        // Locked closed stops the user from swiping the drawer open. btn_back still opens it from
        // code through setOnClick.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // A transparent scrim leaves the content unshaded while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        homeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 only closes the drawer. Position 5 opens login when there is no
                // token, otherwise the exit confirmation. Other positions run no action but are
                // still marked selected below.
                switch (position) {
                    case 0:
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        break;
                    case 1:
                        Intent intent = new Intent(HomeActivity.this, DiscoverActivity.class);
                        HomeActivity.this.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(HomeActivity.this, PersonalCenter.class);
                        HomeActivity.this.startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(HomeActivity.this, SendVideoActivity.class);
                        HomeActivity.this.startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(HomeActivity.this, SendCommodity.class);
                        HomeActivity.this.startActivity(intent);
                        break;
                    case 5:
                        if (StringUtils.isEmpty(mToken)) {
                            intent = new Intent(HomeActivity.this, LoginActivity.class);
                            HomeActivity.this.startActivity(intent);
                        } else {
                            showExitDialog();
                        }
                        break;
                }
                // Marks only the tapped row as selected and clears every other row, then refreshes
                // the list so the adapter redraws the highlight.
                for (int i = 0; i < tables.size(); i++) {
                    HomeLeftBean bean = tables.get(i);
                    if (i == position) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
                homeLeftAdapter.notifyDataSetChanged();
            }
        });
        // Clicks can only arrive once the adapter supplies rows, so homeLeftAdapter is already set
        // whenever the handler runs.
        homeLeftAdapter = new HomeLeftAdapter(HomeActivity.this, tables);
        homeListview.setAdapter(homeLeftAdapter);
    }

    private void initDate() {
        AndroidLog.getHelper().DailyLog("HomeActivity", "dev HomeActivity onCreate mToken empty = " + StringUtils.isEmpty(mToken));
        // Fetches the profile with the token read in onCreate, even when it is empty. The header
        // texts change only when the reply's retcode parses to 1.
        OkHttpRequest.getLoginUserInfo(mToken, new MyStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                AndroidLog.getHelper().DailyLog(TAG, "dev HomeActivity onResponse =" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    String recode = obj.optString("retcode");
                    AndroidLog.getHelper().DailyLog(TAG, "dev HomeActivity retcode = " + recode);
                    if (Integer.parseInt(recode) == 1) {
                        // Reading retdata with getString and parsing it again accepts it either as
                        // a nested object or as a JSON-encoded string.
                        String data = obj.getString("retdata");
                        JSONObject dataObj = new JSONObject(data);
                        // optString returns an empty string for a missing key, so the length
                        // checks below choose the fallback texts. For example, a reply without
                        // fans_num shows 0 fans.
                        mFansNum = dataObj.optString("fans_num");
                        AndroidLog.getHelper().DailyLog(TAG, "dev mFansNum= " + mFansNum);
                        mFollowNum = dataObj.optString("follow_num");
                        AndroidLog.getHelper().DailyLog(TAG, "dev mFollowNum= " + mFollowNum);
                        mNickname = dataObj.optString("nickname");
                        AndroidLog.getHelper().DailyLog(TAG, "dev mNickname= " + mNickname);
                        if (mNickname != null && mNickname.length() > 0) {
                            tvUsername.setText(mNickname);
                        } else {
                            tvUsername.setText("游客");
                        }
                        // 更新关注数量
                        if (mFollowNum != null && mFollowNum.length() > 0) {
                            tvAttention.setText(mFollowNum);
                        } else {
                            tvAttention.setText("0");
                        }
                        // 更新粉丝数量
                        if (mFansNum != null && mFansNum.length() > 0) {
                            tvFans.setText(mFansNum);
                        } else {
                            tvFans.setText("0");
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }


    private void initViewPager() {
        HomeFragment1 homeFragment1 = new HomeFragment1();
        HomeFragment2 homeFragment2 = new HomeFragment2();

        mFragmentList.add(homeFragment1);
        mFragmentList.add(homeFragment2);

        // Pages are switched only by the setCurrentItem calls in setOnClick.
        homeViewpager.setNoScroll(true);
        // The adapter receives the shared label list and flag array themselves, not copies.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, labelBeanList, fragmentsUpdateFlag);
        homeViewpager.setAdapter(pagerAdapter);

        homeViewpager.setCurrentItem(0);
    }

    @OnClick({R.id.btn_back, R.id.tv_content_left, R.id.tv_content_center})
    public void setOnClick(View view) {
        // One handler serves all three bound views and branches by id. btn_back opens the drawer,
        // and each title tap swaps the highlight colours and selects page 0 or 1.
        if (view.getId() == R.id.btn_back) {
            drawerLayout.openDrawer(Gravity.LEFT);
        } else if (view.getId() == R.id.tv_content_left) {
            tvContentLeft.setTextColor(getResources().getColor(R.color.colorWhite));
            tvContentCenter.setTextColor(getResources().getColor(R.color.colorTitleBar2));
            homeViewpager.setCurrentItem(0);
        } else if (view.getId() == R.id.tv_content_center) {
            tvContentLeft.setTextColor(getResources().getColor(R.color.colorTitleBar2));
            tvContentCenter.setTextColor(getResources().getColor(R.color.colorWhite));
            homeViewpager.setCurrentItem(1);
        }
    }

    //退出登录提示框
    private void showExitDialog() {
        // Each call builds a new dialog and replaces the field, and loginOut later dismisses that
        // dialog.
        ad = new AlertDialog(HomeActivity.this);
        ad.setTitle("提示");
        ad.setMessage("确定退出嗨范儿？");
        ad.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog stays open while the request runs and is dismissed only when a
                // response arrives.
                loginOut();

            }
        });
        ad.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();

            }
        });

    }

    private void loginOut() {
        // Without a connection no request is sent and only a toast appears, so the dialog stays
        // open.
        if (NetUtil.isNetWorkConnected(HomeActivity.this)) {
            // Reads the token from preferences again instead of using mToken.
            String token = SharedPreferenceManager.getStringValue("rettoken", HomeActivity.this);
            OkHttpRequest.userLoginOut(token, new MyStringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    // loadingView is shown for the duration of the request and hidden again in
                    // both onResponse and onError.
                    loadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    ad.dismiss();
                    loadingView.setVisibility(View.GONE);
                    // The raw body passes through StringUtils.decode before parsing, and
                    // prologinOut ignores an empty decoded result.
                    String result = StringUtils.decode(response);
                    prologinOut(result);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // On failure only the loading view is hidden. The dialog stays open, so the
                    // user can confirm again or cancel.
                    loadingView.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(HomeActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty result is ignored silently. Retcode 1 clears the stored token, nickname, face_url
     * and head photo path (HEAD_URL) to "" and finishes this screen. Any other code shows retmsg.
     */
    private void prologinOut(String result) {
        if (!StringUtils.isEmpty(result)) {
            // The anonymous TypeToken subclass captures ActionResoult as the target type for the
            // gson helper, which here parses a single object.
            Type lt = new TypeToken<ActionResoult>() {
            }.getType();
            ActionResoult bean = gsonUtil.json2List(result, lt);
            if (bean.getRetcode() == 1) {
                SharedPreferenceManager.saveKeyValue("rettoken", "", HomeActivity.this);
                SharedPreferenceManager.saveKeyValue("nickname", "", HomeActivity.this);
                SharedPreferenceManager.saveKeyValue("face_url", "", HomeActivity.this);
                SharedPrefsUtil.putValue(HomeActivity.this, SelnenexConfig.HEAD_URL, "");
                // finish ends only this screen; nothing here opens another one.
                finish();
            } else {
                Toast.makeText(HomeActivity.this, bean.getRetmsg(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must mirror the add in onCreate. Without it the shared list would keep this destroyed
        // activity and go on calling onNotify on it.
        Myapplication.evenList.remove(this);
    }

    @Override
    public void onNotify(String type, String name) {
        // Only the one type string compared here is handled: it sets the username text to name,
        // and every other type is ignored. type must not be null, since equals is called on it.
        if (type.equals("修改昵称")) {
            tvUsername.setText(name);
        }
    }
}
