/*
 * An activity whose only own setup is showing the activity_hai layout after BaseActivity's
 * onCreate.
 */
package com.selnenex.selnenex.ui;

import android.os.Bundle;

import com.selnenex.selnenex.R;

public class HaiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hai);
    }
}
