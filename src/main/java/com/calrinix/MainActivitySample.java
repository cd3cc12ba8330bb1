/*
 * Shows the settings button layout as a screen built on BaseActivity, whose double-click check
 * guards single clicks.
 */
package com.calrinix;

import android.os.Bundle;
import android.view.View;

import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;

public class MainActivitySample extends BaseActivity{


    @Override
    public void onSingleClick(View v) {

        if(super.checkDoubleclick()){

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_settings_button);
    }


}
