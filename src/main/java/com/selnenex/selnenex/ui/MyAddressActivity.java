/*
 * Address screen whose return button and system back both open PersonalCenter, close this activity
 * and play a slide-to-the-right transition. getOnClickListener builds the click listener and init
 * attaches it, so that order in onCreate matters.
 */
package com.selnenex.selnenex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selnenex.selnenex.R;

public class MyAddressActivity extends Activity {

    private String TAG = MyAddressActivity.class.getSimpleName();
    private View.OnClickListener mClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myaddress_layout);
        // Must run before init; otherwise init would attach a null listener and the buttons would
        // ignore taps.
        getOnClickListener();
        init();

    }
    private void init() {
        Button address_return = (Button)findViewById(R.id.address_return);
        address_return.setOnClickListener(mClickListener);
        // add_address shares the listener, but the switch only handles address_return.
        Button add_address = (Button)findViewById(R.id.add_address);
        add_address.setOnClickListener(mClickListener);
    }
    private void getOnClickListener() {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.address_return: {
                        // 返回个人中心
                        Intent CenterIntent = new Intent(MyAddressActivity.this, PersonalCenter.class);
                        MyAddressActivity.this.startActivity(CenterIntent);
                        MyAddressActivity.this.finish();
                        // Called right after finish so the exit uses in_from_left and out_to_right
                        // instead of the default animation.
                        MyAddressActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                }
            }
        };
    }
    @Override
    public void onBackPressed() {
        // 返回个人中心
        Intent CenterIntent = new Intent(MyAddressActivity.this, PersonalCenter.class);
        MyAddressActivity.this.startActivity(CenterIntent);
        MyAddressActivity.this.finish();
        MyAddressActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
