/*
 * Shows the modity_gender layout; onCreate does no further setup.
 */
package com.selnenex.selnenex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.selnenex.selnenex.R;

public class ModityGenderActivity extends Activity {

    private String TAG = ModityGenderActivity.class.getSimpleName();
    private String mToken;
    private String mGender;
    private RadioGroup.OnCheckedChangeListener mChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modity_gender);
    }
    /**
     * Resets mGender to empty and hands mChangeListener to the gender_group radio group, so
     * whatever that field holds when this runs becomes the group's listener.
     */
    private void init() {
        mGender = "";
        RadioGroup mRadioGroup = (RadioGroup)findViewById(R.id.gender_group);
        mRadioGroup.setOnCheckedChangeListener(mChangeListener);
    }
}
