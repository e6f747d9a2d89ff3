/*
 * Runs the sign-in screen: ButterKnife binds the annotated views, initView and initData refill the
 * saved username and password when the remberPassWord flag is set, and the login button drives
 * login. login stores or clears the credentials and checks them. loginUser then posts them through
 * OkHttpRequest and passes the decoded reply to proLogin. On retcode 1, proLogin saves rettoken,
 * nickname and face_url to SharedPreferenceManager, where other screens read rettoken back, and
 * moves to HomeActivity.
 */
package com.selnenex.selnenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.bean.ActionResoult;
import com.selnenex.selnenex.bean.LoginBean;
import com.selnenex.selnenex.utils.AndroidLog;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.MyStringCallback;
import com.selnenex.selnenex.utils.NetUtil;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.PrepostUtil;
import com.selnenex.selnenex.utils.SharedPreferenceManager;
import com.selnenex.selnenex.utils.StringUtils;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_forget_password)
    TextView btnForgetPassword;
    @BindView(R.id.edit_user)
    EditText editUser;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.checkbox_password)
    CheckBox checkboxPassword;
    @BindView(R.id.layout_input)
    LinearLayout layoutInput;
    @BindView(R.id.layout_control)
    RelativeLayout layoutControl;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;


    //返回按钮
    private LinearLayout btnBack;

    private LinearLayout btnRegister;
    //标题
    private TextView tvContent;
    //右边功能
    private TextView tvOperating;
    /**
     * Shared GsonUtil instance, set in initData and used by proLogin to read retcode, retmsg and
     * the typed result.
     */
    private GsonUtil gsonUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initView, which attaches a listener to the bound
        // checkboxPassword; initView must come before initData, which writes to tvContent and
        // tvOperating.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        btnRegister = (LinearLayout) findViewById(R.id.btn_right);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvOperating = (TextView) findViewById(R.id.tv_operating);
        // Each toggle is written to preferences at once, so the remember choice persists even if
        // login is never pressed.
        checkboxPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceManager.saveKeyValue("remberPassWord",isChecked,LoginActivity.this);
            }
        });
    }

    private void initData() {
        gsonUtil = GsonUtil.getInstance();
        tvContent.setText("登录");
        tvOperating.setText("注册");
        // When remembering is on, the stored password passes through PrepostUtil.afterPost before
        // display; if that throws, the trace is printed and the password field stays empty while
        // the username is still filled.
        if (SharedPreferenceManager.getBooleanValue("remberPassWord",this)) {
            checkboxPassword.setChecked(true);
            editUser.setText(SharedPreferenceManager.getStringValue("username",this));
            try {
                editPassword.setText(PrepostUtil.afterPost(SharedPreferenceManager.getStringValue("password",this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Places the cursor after the last character of the restored username.
            editUser.setSelection(editUser.getText().length());
        }
    }

    //点击事件
    @OnClick({R.id.btn_login, R.id.btn_forget_password, R.id.btn_register, R.id.btn_back,R.id.tv_operating})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_forget_password:
                Intent intent = new Intent(this,FindPasswordActivity.class);
                startActivity(intent);
                break;
            // btn_register and tv_operating share one branch, so either opens RegisterActivity.
            case R.id.btn_register:
            case R.id.tv_operating:
                Intent intentress = new Intent(this,RegisterActivity.class);
                startActivity(intentress);
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        String username = editUser.getText().toString().trim();
        String password = editPassword.getText().toString().trim();

        // Credentials are saved before validation, so even an empty or badly formatted entry is
        // stored when the box is checked; unchecking clears only the password and leaves the
        // stored username in place.
        if (checkboxPassword.isChecked()) {
            SharedPreferenceManager.saveKeyValue("username",username,this);
            // The password is kept encrypted, never as plain text.
            try {
                SharedPreferenceManager.saveKeyValue("password",PrepostUtil.prePost(password),this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SharedPreferenceManager.saveKeyValue("password","",this);
        }
        // Checks run in order: both fields non-empty, username passes StringUtils.isPhone, then a
        // network connection; the first failure shows one centered toast and no request is sent.
        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
            if (StringUtils.isPhone(username)) {
                if (NetUtil.isNetWorkConnected(this)) {
                    loginUser(username, password);
                }else {
                    AndroidLog.ToastCenter(this,"网络连接失败");
                }
            }else {
                AndroidLog.ToastCenter(this,"手机号码的格式不正确");
            }
        } else {
            AndroidLog.ToastCenter(this,"用户名或密码不能为空");
        }
    }

    private void loginUser(String username, String password) {
        // The callbacks toggle loadingView: it is shown in onBefore and hidden in both onResponse
        // and onError; an error only hides the view and shows nothing else.
        OkHttpRequest.loginUser(username, password, new MyStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                loadingView.setVisibility(View.GONE);
                // The raw reply goes through StringUtils.decode before proLogin parses it as JSON.
                String result = StringUtils.decode(response);
                proLogin(result);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    //处理对应的数据，还有token的存储
    private void proLogin(String result) {
        // An empty decoded reply is ignored with no toast.
        if (!StringUtils.isEmpty(result)) {
            int retcode = gsonUtil.getIntValue(result, "retcode");
            String retmsg = gsonUtil.getValue(result, "retmsg");

            if (retcode == 1) {
                // TypeToken keeps the generic ActionResoult<LoginBean> type at runtime so Gson can
                // fill retdata with a LoginBean.
                Type lt = new TypeToken<ActionResoult<LoginBean>>() {
                }.getType();
                ActionResoult<LoginBean> bean = gsonUtil.json2List(result, lt);
                SharedPreferenceManager.saveKeyValue("rettoken",bean.getRettoken(),this);
                SharedPreferenceManager.saveKeyValue("nickname",bean.getRetdata().getUser_info().getNickname(),this);
                SharedPreferenceManager.saveKeyValue("face_url", bean.getRetdata().getUser_info().getFace_url(), this);
                //转入Home
                Intent intent = new Intent(this,HomeActivity.class);
                startActivity(intent);
                finish();


            }else if (retcode == 1004) {
                // For retcode 1004 the server's retmsg is replaced with a fixed user-not-found
                // message.
                retmsg = "用户未找到";
            }
            // Runs for every non-empty reply, including success after HomeActivity has been
            // started, so retmsg is always toasted.
            Toast.makeText(this,retmsg,Toast.LENGTH_SHORT).show();
        }


    }
}
