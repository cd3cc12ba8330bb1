/*
 * Shows a static help layout and, while resumed, listens on the default EventBus for two event
 * types. A plain JSONObject is handed to Constants.showFirmwareUpdate together with this activity;
 * an ExtendedDataHolder's JSON is checked, and a box-status reply reporting a started live session
 * replaces the whole task with AfterLiveStartedActivity. Registering in onResume and unregistering
 * in onPause means no events are taken while the screen is paused.
 */
package com.calrinia.pro_what;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;
import com.calrinia.pro_afterlive.AfterLiveStartedActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WhatisRtmpUrlActivity extends BaseActivity {
    @Override
    @OnClick({R.id.backButton, R.id.back})
    public void onSingleClick(View v) {
        if (super.checkDoubleclick()) return;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_rtmp_url_optimized);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final JSONObject jsonObj) {
        // Delivery is already on the main thread, so runOnUiThread runs the call at once rather
        // than queuing it.
        runOnUiThread(() -> Constants.showFirmwareUpdate(WhatisRtmpUrlActivity.this, jsonObj));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ExtendedDataHolder extendedDataHolder) {
        runOnUiThread(() -> parsingResponsePubnub(extendedDataHolder.getJsonObject()));
    }

    private void parsingResponsePubnub(JSONObject objectResponse) {

        boolean isLiveStarted = false;
        String methodName = "";
        // Each key is read separately, so a missing isLiveStarted leaves false and a missing
        // METHOD_NAME leaves an empty string that matches nothing; e.g.
        // {"METHOD_NAME":"yupp_req_box_status","isLiveStarted":true} matches case-insensitively
        // and navigates.
        try {
            isLiveStarted = objectResponse.getBoolean("isLiveStarted");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            methodName = objectResponse.getString("METHOD_NAME");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_STATUS")) {
            if (isLiveStarted) {
                Intent intent = new Intent(WhatisRtmpUrlActivity.this, AfterLiveStartedActivity.class);
                // NEW_TASK with CLEAR_TASK finishes this activity and everything beneath it, and
                // the full JSON travels as the "jsonObj" string extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("jsonObj", objectResponse.toString());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // register throws if the activity is already registered; the exception is only logged.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
