/*
 * Drives a phone-number registration screen: the user requests an SMS code, then submits phone,
 * code and password, and on success opens PerfectData with the returned token. Clicks are routed
 * through onClick to getCodeUser or registerUser, which check the input and the network before
 * calling OkHttpRequest. Each request callback shows loadingView before sending and hides it on
 * response or error, then decodes the body and passes it to progetCode or proRegister. A Timer
 * decrements the shared time counter once a second and posts message 1 to handler, which updates
 * the code button on the main thread.
 */
package com.selnenex.selnenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.bean.ActionResoult;
import com.selnenex.selnenex.bean.RegisterBean;
import com.selnenex.selnenex.bean.SMScode;
import com.selnenex.selnenex.utils.AndroidLog;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.MyStringCallback;
import com.selnenex.selnenex.utils.NetUtil;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

public class RegisterActivity extends BaseActivity {

    private LinearLayout btnBack;
    private TextView tvContent;

    @BindView(R.id.edit_user)
    EditText editUser;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;

    @BindView(R.id.edit_password)
    EditText editPassword;


    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;

    private LinearLayout btnRegister;
    private TextView tvOperating;
    GsonUtil gsonUtil;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left in the resend countdown. The Timer thread decrements it in timerTask, and
     * stopVerify resets it to 60.
     */
    private int time = 60;
    /**
     * The Timer thread only posts message 1 here, so btnGetCode is always updated on the main
     * thread.
     */
    final Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    btnGetCode.setText(time + "秒");
                    btnGetCode.setEnabled(false);
                    // The first tick runs at once and shows 59, so time reaches 0 about 59 seconds
                    // later. stopVerify then resets it to 60, and the button gets its resend label
                    // back and is enabled again.
                    if (time <= 0) {
                        stopVerify();
                        btnGetCode.setText(getResources().getText(R.string.send_security_reset));
                        btnGetCode.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // initView must run before initData, because initData writes to tvContent and tvOperating,
        // which initView looks up by hand rather than through @BindView.
        initView();

        initData();
    }

    private void initView() {
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        btnRegister = (LinearLayout) findViewById(R.id.btn_right);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvOperating = (TextView) findViewById(R.id.tv_operating);


    }

    private void initData() {
        gsonUtil = GsonUtil.getInstance();
        tvContent.setText("注册");
        tvOperating.setText("登录");
    }

    //注册用户
    private void registerUser() {
        // The checks run in a fixed order: all three fields non-empty, then phone and code format,
        // then password format, then connectivity. The first check that fails shows its own
        // centered toast, and nothing is sent.
        String userPhoneNumber = editUser.getText().toString().trim();
        String codeNumber = editCode.getText().toString().trim();
        String passWord = editPassword.getText().toString().trim();
        if (!StringUtils.isEmpty(userPhoneNumber)
                && !StringUtils.isEmpty(codeNumber)
                && !StringUtils.isEmpty(passWord)) {
            if (StringUtils.isPhone(userPhoneNumber)
                    && StringUtils.isNumber(codeNumber)) {
                if (StringUtils.isPassWord(passWord)) {
                    if (NetUtil.isNetWorkConnected(this)) {
                        //如果网络连接成功
                        register(userPhoneNumber, codeNumber, passWord);
                    } else {
                        AndroidLog.ToastCenter(this, "网络连接失败");
                    }

                } else {
                    AndroidLog.ToastCenter(this, "密码必须以字母开头,长度为6-18位");
                }
            } else {
                AndroidLog.ToastCenter(this, "手机号或验证码的格式不正确");
            }
        } else {
            AndroidLog.ToastCenter(this, "手机号、验证码、密码，不能为空");
        }

    }

    //获取手机验证码
    private void getCodeUser() {
        // An empty phone number returns without any message. A well-formed number restarts the
        // countdown before the code request goes out.
        String phoneNumber = editUser.getText().toString().trim();
        if (NetUtil.isNetWorkConnected(this)) {
            // 返回true 则表示网络连接成功
            if (!StringUtils.isEmpty(phoneNumber)) {
                if (StringUtils.isPhone(phoneNumber)) {
                    // A cancelled java.util.Timer or TimerTask cannot be scheduled again. Nulling
                    // both here forces initTimer to build fresh ones, and it also resets time to
                    // 60.
                    stopVerify();
                    initTimer();
                    // With delay 0 and a period of 1000 ms, the button shows 59 at once and then
                    // counts down each second. The countdown runs whether or not the SMS request
                    // succeeds.
                    timer.schedule(timerTask, 0, 1000);
                    getCode(phoneNumber);
                } else {
                    AndroidLog.ToastCenter(this, "手机号码的格式不正确");
                }

            }
        } else {
            AndroidLog.ToastCenter(this, "网络连接失败");
        }
    }

    private void getCode(String phone) {
        OkHttpRequest.getCode(phone, new MyStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                loadingView.setVisibility(View.GONE);
                // The raw body is passed through StringUtils.decode before parsing. progetCode
                // ignores an empty result.
                String result = StringUtils.decode(response);
                progetCode(result);

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates the Timer and the task only when they are null, so it relies on stopVerify having
     * cleared any earlier ones.
     */
    private void initTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    time--;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        }
    }

    /**
     * Each null check skips whatever is already cleared, so this can run when no countdown is
     * active. It is called on restart, when the countdown ends and in onDestroy, which stops
     * further ticks.
     */
    public void stopVerify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        time = 60;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopVerify();
    }

    private void register(String phoneNumber, String codeNumber, String passWord) {
        // OkHttpRequest.register takes code, password, phone, which differs from this method's
        // parameter order.
        OkHttpRequest.register(codeNumber, passWord, phoneNumber, new MyStringCallback() {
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
                proRegister(result);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                loadingView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * btn_login starts registration. tv_operating opens LoginActivity and closes this screen.
     */
    @OnClick({R.id.btn_back, R.id.btn_get_code, R.id.btn_login, R.id.tv_operating})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_get_code:
                getCodeUser();
                break;
            case R.id.btn_login:
                registerUser();
                break;
            case R.id.tv_operating:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    protected void progetCode(String result) {
        if (!StringUtils.isEmpty(result)) {
            Type lt = new TypeToken<ActionResoult<List<SMScode>>>() {
            }.getType();
            // Only retmsg is used, and it is shown as a short toast whatever the result.
            ActionResoult<SMScode> bean = gsonUtil.json2List(result, lt);
            Toast.makeText(this, bean.getRetmsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void proRegister(String result) {
        if (!StringUtils.isEmpty(result)) {
            // retcode and retmsg are read from the raw JSON first, so the message can be shown for
            // any code. Only retcode 1 parses the full bean to get its token.
            int retcode = gsonUtil.getIntValue(result, "retcode");
            String retmsg = gsonUtil.getValue(result, "retmsg");
            if (retcode == 1) {
                Type lt = new TypeToken<ActionResoult<RegisterBean>>() {
                }.getType();
                ActionResoult<RegisterBean> bean = gsonUtil.json2List(result, lt);
                Intent intent = new Intent(this, PerfectData.class);
                intent.putExtra("token", bean.getRettoken());
                startActivity(intent);
                finish();
            }
            // This toast appears on success as well as failure; on success it follows the call to
            // finish.
            AndroidLog.ToastCenter(this, retmsg);
        }

    }
}
