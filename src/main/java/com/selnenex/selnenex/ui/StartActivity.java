/*
 * Entry screen that skips straight to HomeActivity when the saved "rettoken" preference is
 * non-empty, and otherwise offers login, registration and browse buttons. onCreate binds the
 * buttons with ButterKnife, runs the token check, then parses and logs a fixed JSON sample through
 * GsonUtil.
 */
package com.selnenex.selnenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.bean.ActionResoult;
import com.selnenex.selnenex.bean.PhotoBean;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.SharedPreferenceManager;
import com.selnenex.selnenex.utils.StringUtils;

import java.lang.reflect.Type;

public class StartActivity extends BaseActivity {

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_look)
    Button btnLook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        // finish() does not end this method, so the JSON block below still runs even after
        // HomeActivity has been started.
        initData();

        String s = "{\n" +
                "    \"rettoken\": \"\",\n" +
                "    \"retcode\": \"-3\",\n" +
                "    \"retmsg\": \"TOKEN失效！\",\n" +
                "    \"retdata\": []\n" +
                "}";

        // indexOf matches plain text, not a pattern, so the parse runs only if the exact
        // characters [\[\]] begin at index 1 of s.
        if (s.indexOf("[\\[\\]]") == 1) {
            // The anonymous TypeToken subclass keeps the full generic type
            // ActionResoult<PhotoBean> so it reaches GsonUtil intact.
            Type type = new TypeToken<ActionResoult<PhotoBean>>() {
            }.getType();
            ActionResoult<PhotoBean> bean = GsonUtil.getInstance().jsonBean(s, type);
            if (bean.getRetcode() == 1) {

            }
        }

        Log.i("TAG", s);

    }

    private void initData() {
        String token = SharedPreferenceManager.getStringValue("rettoken", this);
        if(!StringUtils.isEmpty(token)){
            Intent intent = new Intent(this,HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * No branch calls finish(), so this screen stays beneath the one it opens; the look button
     * opens HomeActivity without the token check.
     */
    @OnClick({R.id.btn_login, R.id.btn_register,R.id.btn_look})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_register:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                startActivity(intent1);
                break;
            case R.id.btn_look:
                Intent intent2 = new Intent(this, HomeActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
