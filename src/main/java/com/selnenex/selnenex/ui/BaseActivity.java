package com.selnenex.selnenex.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Description: 所有页面的基类
 * A support FragmentActivity rather than AppCompatActivity: DiscoverActivity binds its own view under
 * the id action_bar_root, which AppCompatActivity also gives its decor view.
 */
public class BaseActivity extends FragmentActivity {
}
