/*
 * Shows a paged list of items for one label inside a pull-to-refresh layout, and opens
 * VideodetailsActivity with the item id when a row is tapped. The label id arrives through
 * setArguments, and a request token is read from shared preferences when the view is created.
 * lazyLoad fetches page 1 only when the views are bound, the fragment is visible and nothing has
 * loaded yet. Pull-to-refresh restarts at page 1, while load-more advances pageCurrent so the new
 * rows are appended. getListModity sends the request through OkHttpRequest; its callback resets
 * the spinners, and proListModity parses the reply into modityBeanList, which the adapter shows.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.adapter.HomeAdapter;
import com.selnenex.selnenex.application.Myapplication;
import com.selnenex.selnenex.bean.ActionResoult;
import com.selnenex.selnenex.bean.AllModityBean;
import com.selnenex.selnenex.bean.ListmodityBean;
import com.selnenex.selnenex.ui.VideodetailsActivity;
import com.selnenex.selnenex.utils.DisplayUtil;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.MyStringCallback;
import com.selnenex.selnenex.utils.NetUtil;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.SharedPreferenceManager;
import com.selnenex.selnenex.utils.StringUtils;
import com.selnenex.selnenex.view.RefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class HomeFragment4 extends EaseBaseFragment{
@BindView(R.id.srlayout)
RefreshLayout srlayout;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;

    private HomeAdapter homeAdapter;
    private List<ListmodityBean> modityBeanList;
    private String label_id;
    private GsonUtil gsonUtil;
    /**
     * True only between a load-more gesture and its response, failure or offline check.
     */
    private boolean isLoding =false;
    /**
     * Page number sent with each request; at 1 the list is replaced, and higher pages are
     * appended.
     */
    private int pageCurrent=1;
    private String reqtoken = "";
    /**
     * Set once the views are bound, so lazyLoad never fetches into unbound views.
     */
    private boolean isPrepared;
    /**
     * Becomes true on the first response. After that, lazyLoad stops fetching and the full loading
     * view stays hidden.
     */
    private boolean mHasLoadedOnce;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_layout4, container, false);
        // The saved token goes with every list request; a missing or empty value is replaced with
        // an empty string.
        reqtoken = SharedPreferenceManager.getStringValue("rettoken", getActivity());
        if (StringUtils.isEmpty(reqtoken)) {
            reqtoken = "";
        }
        ButterKnife.bind(this, view);
        isPrepared=true;
        // Tries the first fetch right away; it goes ahead only if the fragment is already visible.
        lazyLoad();
        return view;

    }

    @Override
    protected void setUpView() {

    }


    @Override
    protected void lazyLoad() {
        // Three guards: views bound, fragment shown to the user, and no successful load yet.
        if(!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
//        在这里实现Fragment数据的缓加载
        getListModity();
    }
    @Override
    protected void initView() {
        // proListModity relies on gsonUtil, modityBeanList and homeAdapter, which are set here, so
        // no reply can be parsed before initView has run.
        gsonUtil=GsonUtil.getInstance();
        modityBeanList=new ArrayList<>();
        homeAdapter=new HomeAdapter(Myapplication.getInstance(),modityBeanList,(DisplayUtil.getScreenDispaly(getActivity()))[0]);
        listview.setAdapter(homeAdapter);
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always goes back to page 1, so proListModity clears the list
                // before adding rows.
                pageCurrent=1;
                getListModity();
            }
        });
        srlayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Marks a load-more so onResponse or a failure resets the footer; the page number
                // advances before the request is sent.
                isLoding=true;
                pageCurrent++;
                getListModity();
            }
        });
        // 监听点击事件
         listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes modityBeanList directly, and that row's id is sent as
                // videoId.
                ListmodityBean listmodityBean =modityBeanList.get(position);
                Intent intent =new Intent(getActivity(),VideodetailsActivity.class);
                intent.putExtra("videoId",listmodityBean.getId());
                startActivity(intent);
            }
               });

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must be non-null; label_id chooses which label's items this page requests.
        label_id=args.getString("label_id");
    }

    private void getListModity() {
        // When offline, no request is made and the else branch below resets the spinners.
        if (NetUtil.isNetWorkConnected(Myapplication.getInstance())){
            try {
                // The second argument is always an empty string; pageCurrent is read now, after
                // any increment made in onLoad.
                OkHttpRequest.getListmodity(reqtoken, "", label_id,pageCurrent, new MyStringCallback(){
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The full loading view appears only before the first successful load;
                        // later fetches rely on the refresh and load-more spinners.
                        if (!mHasLoadedOnce){
                            loadingView.setVisibility(View.VISIBLE);
                        }else
                            loadingView.setVisibility(View.GONE);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        loadingView.setVisibility(View.GONE);
                        // Stops the spinners; a failed load-more gives its page number back, so
                        // the next one asks for the same page again.
                        srlayout.setRefreshing(false);
                        if (isLoding){
                            srlayout.setLoading(false);
                            isLoding=false;
                            pageCurrent--;
                        }
                        Toast.makeText(Myapplication.getInstance(),"网络连接失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        srlayout.setRefreshing(false);
                        loadingView.setVisibility(View.GONE);
                        // From here on lazyLoad returns early, so coming back to this tab does not
                        // fetch again.
                        mHasLoadedOnce = true;
                        if (isLoding){
                            srlayout.setLoading(false);
                            isLoding=false;
                        }
                        // The body is decoded before parsing; proListModity ignores an empty
                        // decoded result.
                        String result= StringUtils.decode(response);
                        proListModity(result);
                    }
                });

            } catch (Exception e) {
                // Exceptions thrown while building or sending the request are only logged.
                e.printStackTrace();
            }
            
        }else {
            Toast.makeText(Myapplication.getInstance(),"网络连接失败",Toast.LENGTH_SHORT).show();
            srlayout.setRefreshing(false);
            // Offline load-more from page 2 raises pageCurrent to 3 in onLoad, and this puts it
            // back to 2.
            if (isLoding){
                srlayout.setLoading(false);
                isLoding=false;
                pageCurrent--;
            }
        }
    }

    private void proListModity(String result) {
        if (StringUtils.isEmpty(result)){
            return;
        }
        // The reply is an ActionResoult wrapping an AllModityBean, whose getList holds the rows.
        Type lt= new TypeToken<ActionResoult<AllModityBean>>(){}.getType();
        ActionResoult<AllModityBean> bean=gsonUtil.json2List(result,lt);
        // Any retcode other than 1 toasts retmsg and leaves the list as it was.
        if (bean.getRetcode()==1){
            // A refresh sets page 1, so the list is replaced; the next load-more asks for page 2
            // and appends its rows after the first page's.
            if (pageCurrent<=1){
                modityBeanList.clear();
            }
            List<ListmodityBean> beanList=bean.getRetdata().getList();
            for (ListmodityBean listmodityBean : beanList) {
                modityBeanList.add(listmodityBean);
            }
            homeAdapter.notifyDataSetChanged();

        }else
            Toast.makeText(Myapplication.getInstance(),bean.getRetmsg(),Toast.LENGTH_SHORT).show();
    }

    public void refreshModity() {
        // Fetches only for the tab the user currently sees, from page 1 as a pull-to-refresh does.
        if (getUserVisibleHint()) {
            pageCurrent=1;
            getListModity();
        }
    }


}
