/*
 * Shows one item's detail screen for the id passed in the "videoId" extra. onCreate reads the id,
 * wires the views, adds the comment fragment once, then calls getModity. getModity sends the saved
 * "rettoken" and the id to the server. The callback shows the loading view before the request and
 * hides it on either outcome. A response is unescaped by StringUtils.decode and handed to
 * proModity, which parses it with Gson and fills the text views and the image.
 */
package com.selnenex.selnenex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.bean.ActionResoult;
import com.selnenex.selnenex.bean.FindModityBean;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.MyStringCallback;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.SharedPreferenceManager;
import com.selnenex.selnenex.utils.StringUtils;

import java.lang.reflect.Type;

import fragment.TopCommentFragment;
import okhttp3.Call;
import okhttp3.Request;

/**
 * 视频详情: the item of the "videoId" extra (name, introduce, user, image, like and look counts) from
 * the server, with its comments below in TopCommentFragment.
 */
public class VideodetailsActivity extends BaseActivity {

    private LinearLayout btnBack;
    private TextView tvContent;
    private ImageView ivVideo;
    private TextView tvName;
    private TextView tvIntroduce;
    private TextView tvUserName;
    private TextView tvLikeCount;
    private TextView tvLookCount;
    private LinearLayout loadingView;
    private GsonUtil gsonUtil;
    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodetails);
        // videoId is null when the extra is missing; it then goes as-is to both the fragment and
        // the request.
        videoId = getIntent().getStringExtra("videoId");
        initView();
        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another here would stack a second comment list.
        if (savedInstanceState == null) {
            // The comment list reads the item id from its "videoId" argument.
            TopCommentFragment commentFragment = new TopCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("videoId", videoId);
            commentFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.comment_container, commentFragment)
                    .commit();
        }
        // The request is sent on every onCreate, including after recreation; initView must already
        // have run because the callbacks use loadingView.
        getModity();
    }

    private void initView() {
        gsonUtil = GsonUtil.getInstance();
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        tvContent = (TextView) findViewById(R.id.tv_content);
        ivVideo = (ImageView) findViewById(R.id.iv_video);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        tvUserName = (TextView) findViewById(R.id.tv_username);
        tvLikeCount = (TextView) findViewById(R.id.tv_like_count);
        tvLookCount = (TextView) findViewById(R.id.tv_look_count);
        loadingView = (LinearLayout) findViewById(R.id.loadingView);
        tvContent.setText("详情");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 根据id获取商品
     */
    private void getModity() {
        // getStringValue returns "" when no token was saved, so an unsigned-in user still sends a
        // request, just with an empty token.
        String reqtoken = SharedPreferenceManager.getStringValue("rettoken", this);
        OkHttpRequest.findModity(reqtoken, videoId, new MyStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                loadingView.setVisibility(View.GONE);
                proModity(StringUtils.decode(response));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The loading view is hidden on failure too, otherwise it would stay on screen
                // over the detail.
                loadingView.setVisibility(View.GONE);
                Toast.makeText(VideodetailsActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Retcode 1 fills the views; any other code shows retmsg.
     */
    private void proModity(String result) {
        // A null or blank response leaves the views empty without a message; the loading view is
        // already hidden by then.
        if (StringUtils.isEmpty(result)) {
            return;
        }
        Type type = new TypeToken<ActionResoult<FindModityBean>>() {
        }.getType();
        // json2List is a plain gson.fromJson with this full generic type, so retdata comes back as
        // a FindModityBean.
        ActionResoult<FindModityBean> bean = gsonUtil.json2List(result, type);
        if (bean.getRetcode() == 1) {
            FindModityBean modity = bean.getRetdata();
            tvName.setText(modity.getName());
            tvIntroduce.setText(modity.getIntroduce());
            tvUserName.setText(modity.getUser_name());
            tvLikeCount.setText(modity.getLike_num());
            tvLookCount.setText(modity.getLook_num());
            // Glide shows the loading placeholder until the image arrives and the launcher icon if
            // loading fails.
            Glide.with(this)
                    .load(modity.getVodie_img())
                    .placeholder(R.mipmap.ic_loading_video)
                    .error(R.mipmap.ic_launcher)
                    .into(ivVideo);
        } else {
            Toast.makeText(this, bean.getRetmsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
