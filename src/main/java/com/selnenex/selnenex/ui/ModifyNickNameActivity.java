/*
 * Lets the user edit their nickname: the current name arrives as the "nickname" extra, and the
 * saved "rettoken" from preferences authorizes the change. Tapping the title bar's right text runs
 * changeName, which validates and posts through OkHttpRequest.modityNickName; proName then reads
 * the decoded reply. On success each listener in Myapplication.evenList is told the new name, the
 * name is saved under "nickname", and the screen closes.
 */
package com.selnenex.selnenex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.application.Myapplication;
import com.selnenex.selnenex.utils.AndroidLog;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.MyStringCallback;
import com.selnenex.selnenex.utils.NetUtil;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.SharedPreferenceManager;
import com.selnenex.selnenex.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Request;

public class ModifyNickNameActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = ModifyNickNameActivity.class.getSimpleName();

    private LinearLayout btnBack;
    private TextView tvContent;
    private TextView tvRight;
    private LinearLayout loadingView;

    private String reqtoken;
    private String mToken;
    private String nickName;
    private EditText modity_nickname;
    private GsonUtil gsonUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_nickname_layout);

        // Read once at creation, so a token saved later while this screen is open is not seen.
        reqtoken = SharedPreferenceManager.getStringValue("rettoken", this);
        init();
    }
    private void init() {
        Bundle data = getIntent().getExtras();
        String nickname = "";
        gsonUtil = GsonUtil.getInstance();
        // Without extras the field starts empty.
        if(data!=null) {
            nickname = data.getString("nickname");
        }
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvRight = (TextView) findViewById(R.id.tv_operating);
        loadingView = (LinearLayout) findViewById(R.id.loadingView);
        tvContent.setText("修改昵称");
        tvRight.setText("保存");
        modity_nickname = (EditText)findViewById(R.id.modity_nickname);
        modity_nickname.setText(nickname);

        btnBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_back){
            finish();
        }else if (v.getId()==R.id.tv_operating) {
            changeName();
        }
    }
    private void changeName() {
        // The name is taken as typed, without trimming, and kept in the field so proName saves and
        // broadcasts the same value the request sent.
        nickName = modity_nickname.getText().toString();
        // Checks run in order: empty name, missing token, then no network; each failure shows one
        // centered toast and sends nothing.
        if(StringUtils.isEmpty(nickName)) {
            AndroidLog.ToastCenter(this,"姓名不能为空");
        }else if (StringUtils.isEmpty(reqtoken)) {
            AndroidLog.ToastCenter(this,"请登录后在修改");
        }else if (NetUtil.isNetWorkConnected(this)){
            OkHttpRequest.modityNickName(reqtoken, nickName, new MyStringCallback() {
                // loadingView is shown before the request and hidden on both response and error.
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    loadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    loadingView.setVisibility(View.GONE);
                    String result = StringUtils.decode(response);
                    proName(result);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    loadingView.setVisibility(View.GONE);
                }
            });
        }else {
            AndroidLog.ToastCenter(this,"网络连接错误");
        }
    }

    /**
     * An empty reply does nothing and the screen stays open.
     */
    private void proName(String result) {
        if (!StringUtils.isEmpty(result)) {
            int retcode = gsonUtil.getIntValue(result, "retcode");
            String retmsg = gsonUtil.getValue(result, "retmsg");

            if (retcode == 1) {
                // Each registered listener receives the fixed change label plus the new name,
                // before the preference is updated.
                if (Myapplication.evenList.size()>0) {
                    for (int i = 0; i < Myapplication.evenList.size(); i++) {
                        Myapplication.evenList.get(i).onNotify("修改昵称",nickName);
                    }
                }
                SharedPreferenceManager.saveKeyValue("nickname", nickName, this);
                finish();
            }else {
                // Any retcode other than 1 shows the server's retmsg and leaves the editor open
                // for another try.
                AndroidLog.ToastCenter(this,retmsg);
            }
        }
    }
}
