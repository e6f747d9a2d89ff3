/*
 * Shows the discover screen: a six-cell grid of fixed entries under a rolling image header whose
 * entries come from the network. A grid cell, a header image or one of three shortcut buttons
 * opens WebViewActivity, with "url" and "title" extras. getImage shows a loading view and requests
 * the header data. proGetImg then decodes and parses the reply and appends each entry to two
 * parallel lists. A header click position indexes into one of these lists, and the other list
 * supplies the addresses the header displays. Grid positions index into discoverBeanList, the same
 * list instance the grid adapter shows.
 */
package com.selnenex.selnenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.adapter.DiscoverAdapter;
import com.selnenex.selnenex.bean.ActionResoult;
import com.selnenex.selnenex.bean.DiscoverBean;
import com.selnenex.selnenex.bean.GetImgBean;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.MyStringCallback;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.StringUtils;
import com.selnenex.selnenex.view.HeaderGridView;
import com.selnenex.selnenex.view.RollHeaderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class DiscoverActivity extends BaseActivity {


    @BindView(R.id.action_bar_root)
    RollHeaderView actionBarRoot;

    @BindView(R.id.gv_list)
    HeaderGridView gvList;

    @BindView(R.id.btn_paihang)
    LinearLayout btnPaihang;
    @BindView(R.id.btn_new_friend)
    LinearLayout btnNewFriend;
    @BindView(R.id.btn_talk)
    LinearLayout btnTalk;
    @BindView(R.id.btn_hai)
    LinearLayout btnHai;
    @BindView(R.id.title_bar)
    LinearLayout titleBar;
    private View headView;
    /**
     * Set in initData and used by proGetImg to parse the header reply.
     */
    private GsonUtil gsonUtil;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;


    /**
     * Holds the six fixed grid entries, in the order the grid shows them; a click position indexes
     * straight into this list.
     */
    private List<DiscoverBean> discoverBeanList;
    /**
     * Header image addresses, filled in step with getImgBeanList, so index i in both lists refers
     * to the same entry.
     */
    private List<String> imgUrlList;

    private List<GetImgBean> getImgBeanList;
    /**
     * These title-bar views are found by hand in initView; only tvContent is written to
     * afterwards.
     */
    private LinearLayout btnBack;
    private LinearLayout btnRegister;
    private TextView tvContent;
    private TextView tvOperating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
        // Must run before initView, which sets a listener on the bound gvList field.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        btnRegister = (LinearLayout) findViewById(R.id.btn_right);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvOperating = (TextView) findViewById(R.id.tv_operating);

        // The clicked position selects the matching bean, whose url and title are passed on to the
        // web page screen.
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiscoverBean imageBean = discoverBeanList.get(position);
                String url = imageBean.getUrl();
                String title = imageBean.getTitle();
                Intent intent = new Intent(DiscoverActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });

    }

    private void initData() {
        tvContent.setText("发现");
        // gsonUtil must be assigned before proGetImg parses any reply.
        gsonUtil = GsonUtil.getInstance();
        // Starts the header request without waiting for it; the reply is handled in the callbacks
        // inside getImage.
        getImage();
        imgUrlList = new ArrayList<>();
        discoverBeanList = new ArrayList<>();
        getImgBeanList = new ArrayList<>();

        // Each grid entry pairs a local image resource with a title and a page address that opens
        // when the cell is clicked.
        DiscoverBean discoverBean1 = new DiscoverBean();
        discoverBean1.setImgResoult(R.mipmap.one);
        discoverBean1.setTitle("潮牌推荐");
        discoverBean1.setUrl("https://weidian.com/i/1945147359?wfr=c");

        DiscoverBean discoverBean2 = new DiscoverBean();
        discoverBean2.setTitle("潮牌推荐");
        discoverBean2.setImgResoult(R.mipmap.two);
        discoverBean2.setUrl("https://weidian.com/i/1945145336?wfr=c");


        DiscoverBean discoverBean3 = new DiscoverBean();
        discoverBean3.setTitle("潮牌推荐");
        discoverBean3.setImgResoult(R.mipmap.three);
        discoverBean3.setUrl("https://weidian.com/i/1945149148?wfr=c");

        DiscoverBean discoverBean4 = new DiscoverBean();
        discoverBean4.setTitle("潮牌推荐");
        discoverBean4.setImgResoult(R.mipmap.four);
        discoverBean4.setUrl("https://weidian.com/i/1945153029?wfr=c");

        DiscoverBean discoverBean5 = new DiscoverBean();
        discoverBean5.setTitle("潮牌推荐");
        discoverBean5.setImgResoult(R.mipmap.five);
        discoverBean5.setUrl("https://weidian.com/i/1945156215?wfr=c");

        DiscoverBean discoverBean6 = new DiscoverBean();
        discoverBean6.setTitle("潮牌推荐");
        discoverBean6.setImgResoult(R.mipmap.six);
        discoverBean6.setUrl("https://weidian.com/i/1945159197?wfr=c");

        // The order of these calls sets each cell's position: discoverBean1 is position 0 in the
        // click handler, and discoverBean6 is position 5.
        discoverBeanList.add(discoverBean1);
        discoverBeanList.add(discoverBean2);
        discoverBeanList.add(discoverBean3);
        discoverBeanList.add(discoverBean4);
        discoverBeanList.add(discoverBean5);
        discoverBeanList.add(discoverBean6);

        // The adapter gets the same list instance that the item click handler reads, so positions
        // line up.
        DiscoverAdapter discoverAdapter = new DiscoverAdapter(DiscoverActivity.this, discoverBeanList);
        gvList.setAdapter(discoverAdapter);

        // A header position picks the entry from getImgBeanList; its other_url becomes the page
        // and its describe becomes the title.
        actionBarRoot.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
            @Override
            public void HeaderViewClick(int position) {
                GetImgBean imageBean = getImgBeanList.get(position);
                String url = imageBean.getOther_url();
                String title = imageBean.getDescribe();
                Intent intent = new Intent(DiscoverActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });

    }

    /**
     * Only these four ids are routed here by ButterKnife; each non-back case opens WebViewActivity
     * with a fixed title and address.
     */
    @OnClick({R.id.btn_back, R.id.btn_talk, R.id.btn_paihang, R.id.btn_hai})
    public void onClick(View v) {
        switch (v.getId()) {

            // Closes this screen and returns to the previous one.
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_talk:
                Intent talk = new Intent(this, WebViewActivity.class);
                talk.putExtra("title", "嗨客社区");
                talk.putExtra("url", "http://community.example");
                startActivity(talk);
                break;
            case R.id.btn_paihang:
                Intent paihang = new Intent(this, WebViewActivity.class);
                paihang.putExtra("title", "街头文化");
                paihang.putExtra("url", "http://mp.weixin.qq.com/mp/homepage?__biz=MzI3MDI5NTYyMQ==&hid=2&sn=e7ee57a72d4198cc7ec1201412ea9a4d#wechat_redirect");
                startActivity(paihang);


                break;
            case R.id.btn_hai:
                Intent hai = new Intent(this, WebViewActivity.class);
                hai.putExtra("title", "咋才能嗨");
                hai.putExtra("url", "http://m.app.example/h5.html");
                startActivity(hai);
                break;
        }
    }

    /**
     * 获取图片
     */
    private void getImage() {

        // onBefore shows the loading view, and both onResponse and onError hide it, so it goes
        // away whether the request succeeds or fails.
        OkHttpRequest.getImg(new MyStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                loadingView.setVisibility(View.GONE);
                // The raw reply goes through StringUtils.decode, and only the decoded text is
                // parsed.
                final String responseAfter = StringUtils.decode(response);
                proGetImg(responseAfter);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                loadingView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 解析图片数据
     *
     * @param responseAfter
     */
    private void proGetImg(String responseAfter) {
        // If the decoded text is empty, nothing is parsed and the header keeps no images.
        if (!StringUtils.isEmpty(responseAfter)) {
            // The anonymous TypeToken subclass captures the full generic type, so Gson can build
            // an ActionResoult that holds a list of GetImgBean.
            Type type = new TypeToken<ActionResoult<List<GetImgBean>>>() {
            }.getType();
            final ActionResoult<List<GetImgBean>> imgActionResoult = gsonUtil.json2List(responseAfter, type);
            // Only a retcode of 1 adds data; any other value leaves both lists and the header
            // unchanged.
            if (imgActionResoult.getRetcode() == 1) {
                //得到数据
                List<GetImgBean> data = imgActionResoult.getRetdata();
                // Each entry is appended to both lists at the same index. For example, the third
                // entry lands at index 2 in each, so a click on header image 2 opens that entry's
                // other_url.
                for (GetImgBean imageBean : data) {
                    getImgBeanList.add(imageBean);
                    imgUrlList.add(imageBean.getNo_img());
                }
                // The header gets the whole address list once, after the loop has finished.
                actionBarRoot.setImgUrlData(imgUrlList);
            }
        }
    }
}
