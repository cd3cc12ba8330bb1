/*
 * Error screen that resets the session when the user leaves it. Both on-screen back controls and
 * the system back key go into restart. Restart stops a connected Bluetooth chat service, passes a
 * preferences editor to Constants.resetDataLogout, and relaunches the device-scan screen as a
 * fresh task.
 */
package com.calrinia.captive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.bluetooth.BluetoothChatServiceV2;
import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;
import com.calrinia.pro_scan.DevicesScanConnectActivity;
import com.utils.Constants;
import com.utils.MyService;

public class CaptiveError1Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cative_error1);
    }

    @OnClick({R.id.back, R.id.backButton})
    @Override
    protected void onSingleClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never just pops this screen and always goes through
        // restart.
        restart();
    }
    @Override
    public void restart() {
        if (MyService.mChatService != null) {
            if (MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                MyService.mChatService.stop();
            }
        }
        // Replaces the injected preferences and editor with the named file opened in private mode
        // (0), so the reset works on that file.
        sharedPreferences = getSharedPreferences("SHAREDPREF_NAME_CYVAZO", 0);
        editor = sharedPreferences.edit();
        Constants.resetDataLogout(editor);

        Intent i = new Intent(this, DevicesScanConnectActivity.class);
        // Clearing the task removes every earlier activity, so back from the scan screen cannot
        // return here.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
