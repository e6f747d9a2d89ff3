/*
 * Settings screen with three actions handled by one listener: changing the password opens
 * FindPasswordActivity and closes settings, clearing the cache asks for confirmation, and back
 * closes the screen. The cache size from DataCleanManager is shown on load and kept in content,
 * which the confirm dialog quotes and which is refreshed after clearing. getListener must run
 * before init because init attaches mListener.
 */
package com.selnenex.selnenex.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.utils.DataCleanManager;

public class MySettingActivity extends BaseActivity {

    private String TAG = MySettingActivity.class.getSimpleName();

    private View.OnClickListener mListener;
    private TextView cache_tv;
    /**
     * Last cache size text read from DataCleanManager; cache_tv and the dialog message both use
     * it.
     */
    private String content;

    private LinearLayout btnBack;
    private LinearLayout btnRegister;
    //标题
    private TextView tvContent;
    //右边功能
    private TextView tvOperating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        // Builds mListener first; otherwise init would register a null listener on the back button
        // and both rows.
        getListener();
        init();
        initData();

    }

    private void init() {
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        btnRegister = (LinearLayout) findViewById(R.id.btn_right);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvOperating = (TextView)findViewById(R.id.tv_operating);
        RelativeLayout password_rl = (RelativeLayout) findViewById(R.id.password_rl);
        btnBack.setOnClickListener(mListener);
        password_rl.setOnClickListener(mListener);

        RelativeLayout clean_rl = (RelativeLayout) findViewById(R.id.clean_rl);
        clean_rl.setOnClickListener(mListener);

        cache_tv = (TextView) findViewById(R.id.cache_tv);
        // If reading the size throws, the trace is printed and cache_tv keeps its layout text.
        try {
            content = DataCleanManager.getHelper().getCacheSize(this);
            cache_tv.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void initData() {
        tvContent.setText("系统设置");
    }
    public void getListener() {
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.password_rl) {
                    Intent RetrieveIntent = new Intent(MySettingActivity.this, FindPasswordActivity.class);
                    MySettingActivity.this.startActivity(RetrieveIntent);
                    // Settings is finished, so returning from FindPasswordActivity does not come
                    // back here.
                    MySettingActivity.this.finish();
                } else if (view.getId() == R.id.clean_rl) {
                    // The message quotes content as it was last read, not a fresh size.
                    Dialog alertDialog = new AlertDialog.Builder(MySettingActivity.this).
                            setTitle("提示").
                            setMessage("缓存大小为" + content + "，确定要清楚缓存吗？").
                            setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                // Cancel only closes the dialog.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Clears the internal cache, then reads the size again so
                                    // content and cache_tv both show the new value; if the new
                                    // read throws, the old text stays.
                                    DataCleanManager.getHelper().cleanInternalCache(MySettingActivity.this);
                                    try {
                                        content = DataCleanManager.getHelper().getCacheSize(MySettingActivity.this);
                                        cache_tv.setText(content);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).
                            create();
                    alertDialog.show();
                } else if (view.getId() == R.id.btn_back) {
                    MySettingActivity.this.finish();
                }
            }
        };
    }
}
