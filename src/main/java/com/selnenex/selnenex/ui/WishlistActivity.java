/*
 * Screen that sets no layout here; onCreate only calls BaseActivity's setup.
 */
package com.selnenex.selnenex.ui;

import android.os.Bundle;

public class WishlistActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
