/*
 * Wallet screen whose only wired action, the return button, behaves like system back: both open
 * PersonalCenter, finish this activity and play a slide-to-the-right transition.
 */
package com.selnenex.selnenex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selnenex.selnenex.R;

public class MyWalletActivity extends Activity {

    private String TAG = MyWalletActivity.class.getSimpleName();
    private View.OnClickListener mClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mywallet_layout);
        // Creates mClickListener before init attaches it to wallet_return; swapping the two calls
        // would attach null.
        getOnClickListener();
        init();
    }

    private void init() {
        Button wallet_return = (Button)findViewById(R.id.wallet_return);
        wallet_return.setOnClickListener(mClickListener);
    }

    private void getOnClickListener() {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.wallet_return: {
                        // 返回个人中心
                        Intent CenterIntent = new Intent(MyWalletActivity.this, PersonalCenter.class);
                        MyWalletActivity.this.startActivity(CenterIntent);
                        MyWalletActivity.this.finish();
                        // Set after finish so the close uses in_from_left and out_to_right rather
                        // than the default transition.
                        MyWalletActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                }
            }
        };
    }
    @Override
    public void onBackPressed() {
        // 返回个人中心
        Intent CenterIntent = new Intent(MyWalletActivity.this, PersonalCenter.class);
        MyWalletActivity.this.startActivity(CenterIntent);
        MyWalletActivity.this.finish();
        MyWalletActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
