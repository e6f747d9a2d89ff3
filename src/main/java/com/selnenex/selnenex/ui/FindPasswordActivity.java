/*
 * Lets a user reset a forgotten password: the phone number field requests an SMS code, and then
 * the number, code and new password are submitted together. onCreate binds the annotated views
 * through ButterKnife, then initView looks up the title-bar views and hooks the show-password
 * checkbox, and initData creates the parser and fills the title texts. initView must run before
 * initData, because initData writes to tvContent and tvOperating. Clicks arrive in onClick, which
 * checks the input in getCodeUser or btnSubmit before the network call. Each request shows
 * loadingView while it runs, and the decoded reply is passed to progetCode or proResetPassword,
 * which show it in a toast.
 */
package com.selnenex.selnenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.selnenex.selnenex.bean.SMScode;
import com.selnenex.selnenex.utils.AndroidLog;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.MyStringCallback;
import com.selnenex.selnenex.utils.NetUtil;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 忘记密码
 *
 */
public class FindPasswordActivity extends BaseActivity{


    @BindView(R.id.edit_user)
    EditText editUser;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.cb_Password)
    CheckBox cbPassword;
    @BindView(R.id.layout_input)
    LinearLayout layoutInput;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;

    /**
     * Title-bar views found by id in initView rather than bound by annotation.
     */
    private LinearLayout btnBack;
    private LinearLayout btnRegister;
    private TextView tvContent;
    private TextView tvOperating;
    /**
     * Parser obtained in initData; both response handlers use it, so it must be set before any
     * request completes.
     */
    GsonUtil gsonUtil;

    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword);
        // Binding must come before initView, which calls a method on cbPassword and would fail on
        // a null field.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initView(){
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        btnRegister = (LinearLayout) findViewById(R.id.btn_right);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvOperating = (TextView) findViewById(R.id.tv_operating);
        //CheckBox状态改变监听
        cbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // Every toggle reapplies the transformation: checked shows the password as plain
               // text, unchecked masks it again.
               passWordCountrol(isChecked);
            }
        });
    }
    private void initData(){
        gsonUtil = GsonUtil.getInstance();

        tvContent.setText("重置密码");
        tvOperating.setText("登录");
    }

    //注册事件在butterKnife中都是用@OnClick注解
    @OnClick({R.id.btn_back,R.id.btn_get_code,R.id.btn_submit,R.id.tv_operating})
    public void onClick(View view) {
        // The ids handled here match the @OnClick list. btn_back only closes this screen, while
        // tv_operating opens LoginActivity and then finishes, so pressing back from login does not
        // return here.
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            //点击获取验证码
            case R.id.btn_get_code:
                getCodeUser();
                break;
            case R.id.tv_operating:
                Intent intent = new Intent(this,LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            //点击提交
            case R.id.btn_submit:
                btnSubmit();
                break;

            default:break;
        }
    }

    //修改密码显示状态
    private void passWordCountrol(boolean isChecked){
        // Both branches move the cursor after the last character, so swapping the transformation
        // does not leave the cursor somewhere else; for a 6-character password it goes to position
        // 6.
        if(isChecked){
            //显示密码
            editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editPassword.setSelection(editPassword.getText().toString().length());

        }else{
            //隐藏文本
            editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editPassword.setSelection(editPassword.getText().toString().length());
        }
    }

    /**
     *点击获取验证码
     */
    private void getCodeUser(){
        // The number is trimmed, so input of spaces only counts as empty. The network check comes
        // first; an empty number then gets no message, and a non-empty one must pass
        // StringUtils.isPhone before getCode runs.
        String phoneNumber = editUser.getText().toString().trim();
        //网络判断
        if(NetUtil.isNetWorkConnected(this)){
            if(!StringUtils.isEmpty(phoneNumber)){
                if(StringUtils.isPhone(phoneNumber)){
                    //获取短信验证码
                    getCode(phoneNumber);
                }else{
                    Toast.makeText(this,"手机号码的格式不正确",Toast.LENGTH_SHORT).show();
                }
            }


        }else{
            Toast.makeText(this,"网络连接失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *点击提交
     */
    private void btnSubmit(){
        // All three inputs are trimmed, so a password with leading or trailing spaces is sent
        // without them. The checks run in this order: empty, then format, then network. A code
        // that fails StringUtils.isNumber therefore shows the format toast before connectivity is
        // ever checked.
        String userPhoneNumber= editUser.getText().toString().trim();
        String codeNumber = editCode.getText().toString().trim();
        String passWord = editPassword.getText().toString().trim();
        if(!StringUtils.isEmpty(userPhoneNumber)&&!StringUtils.isEmpty(codeNumber)&&!StringUtils.isEmpty(passWord)){
            if(StringUtils.isPhone(userPhoneNumber)&&StringUtils.isNumber(codeNumber)){
                if(NetUtil.isNetWorkConnected(this)){
                    //重置密码请求
                    resetPassword(userPhoneNumber,codeNumber,passWord);
                }else {
                    Toast.makeText(this,"网络连接失败",Toast.LENGTH_SHORT).show();
                }

            }
            else{
                Toast.makeText(this,"手机号或验证码的格式不正确",Toast.LENGTH_SHORT).show();
            }
        }else {
            //判断手机号、验证码、密码是否为空
            Toast.makeText(this,"手机号、验证码、密码，不能为空",Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 获取验证码请求
     * @param phone
     */
    private void getCode(String phone){
        // onBefore shows the loading overlay, and onResponse and onError both hide it, so it is
        // cleared on either outcome. Only a response is passed on, after StringUtils.decode, to
        // progetCode; an error shows no message here.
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
     * 忘记密码重置密码请求
     * @param username
     * @param smsCode
     * @param password
     */
    private void resetPassword(String username,String smsCode,String password){
        // Same loading pattern as getCode. The decoded reply is passed to proResetPassword.
        OkHttpRequest.resetPassword(username, smsCode, password, new MyStringCallback(){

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
                Log.i("result",result);
                proResetPassword(result);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                loadingView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 接受返回数据，获取验证码
     * @param result
     */
    protected void progetCode(String result) {
        // An empty result shows nothing; otherwise the server's retmsg is shown.
        if(!StringUtils.isEmpty(result)){
            // The anonymous TypeToken subclass keeps the full generic type at runtime, which a
            // plain class literal would lose through erasure. Of the parsed result, only getRetmsg
            // is read.
            Type types = new TypeToken<ActionResoult<List<SMScode>>>(){}.getType();
            ActionResoult<SMScode> bean = gsonUtil.json2List(result, types);
            Toast.makeText(this, bean.getRetmsg(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 接受重置密码返回的数据
     * @param result
     */
    private void  proResetPassword(String result){
        //此处判断返回数据是否为空，
        if(!StringUtils.isEmpty(result)){
            //接受并解析返回状态变量
            gsonUtil.getIntValue(result, "retcode");
            // Only retmsg is shown, through AndroidLog.ToastCenter. The screen stays open whatever
            // the reply contains.
            String retmsg = gsonUtil.getValue(result, "retmsg");
            //Toast显示retmsg
            AndroidLog.ToastCenter(this, retmsg);
        }

    }
}
