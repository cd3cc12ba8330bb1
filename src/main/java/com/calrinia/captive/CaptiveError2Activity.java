/*
 * Error screen that reports back to the activity that started it. Whichever way the user leaves,
 * setData returns RESULT_OK with the same fromPubnub flag the screen was launched with.
 */
package com.calrinia.captive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;

public class CaptiveError2Activity extends BaseActivity {

    boolean fromPubnub = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cative_error2);
        try {
            // With no extras, getExtras() returns null and the call throws, which the catch turns
            // into false. A missing key also gives false.
            fromPubnub = getIntent().getExtras().getBoolean("fromPubnub");
        } catch (Exception e) {
            fromPubnub = false;
        }
    }

    @OnClick({R.id.back, R.id.backButton})
    @Override
    protected void onSingleClick(View v) {
        setData();
    }

    void setData() {
        Intent data = new Intent();
        data.putExtra("fromPubnub", fromPubnub);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        setData();
    }
}
