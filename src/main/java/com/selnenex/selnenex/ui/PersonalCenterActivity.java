/*
 * Activity that only runs BaseActivity's onCreate and sets no content view.
 */
package com.selnenex.selnenex.ui;

import android.os.Bundle;

public class PersonalCenterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
}
