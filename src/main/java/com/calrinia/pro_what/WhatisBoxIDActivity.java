/*
 * Shows a static help screen about the box ID; its back controls simply close it.
 */
package com.calrinia.pro_what;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;

public class WhatisBoxIDActivity extends BaseActivity {

    @Override
    @OnClick({R.id.backButton, R.id.back})
    protected void onSingleClick(View v) {
        // When the base class's checkDoubleclick reports a repeat tap, the click is dropped so the
        // screen is not finished twice.
        if(super.checkDoubleclick()) return;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_box_id_optimized);
    }
}
