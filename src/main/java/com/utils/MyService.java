/*
 * Runs a background Service that owns the app's single BluetoothChatServiceV2, held in a static
 * field that other code can read. onStartCommand gets the default adapter, opens the shared
 * preferences and starts the chat service with mHandler. mHandler turns chat events into actions.
 * On connect it stores a flag and sends a settings request carrying the device's Wi-Fi IP address.
 * Incoming data and restart or reboot notices are rebroadcast on the "com.send" action under the
 * "data" extra.
 */
package com.utils;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.bluetooth.BluetoothChatServiceV2;

import org.json.JSONException;
import org.json.JSONObject;

public class MyService extends Service {
    // Local Bluetooth adapter
    public BluetoothAdapter mBluetoothAdapter = null;

    public void setmBluetoothAdapter(BluetoothAdapter mBluetoothAdapter) {
        this.mBluetoothAdapter = mBluetoothAdapter;
    }

    // Message types sent from the BluetoothChatService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * These codes are matched against msg.what in mHandler; DEVICE_NAME and LOST have no case
     * there, so those messages are ignored.
     */
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_LOST = 6;

    public static final String MESSAGE_LOST_STRING = "lost";

    // Key names received from the BluetoothChatService Handler
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    // Member object for the chat services
    public static BluetoothChatServiceV2 mChatService = null;
    public static final String SHAREDPREF_NAME = "SHAREDPREF_NAME_CYVAZO";
    
    /**
     * Both are assigned in onStartCommand before the chat service is started, and mHandler writes
     * the "connected" flag through the editor.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public BluetoothChatServiceV2 getmChatService() {
        return mChatService;
    }

    public void setmChatService(BluetoothChatServiceV2 mChatService) {
        MyService.mChatService = mChatService;
    }

    // The Handler that gets information back from the BluetoothChatService
    private final Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that builds the service, the
        // main thread, so these branches run there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:

                    switch (msg.arg1) {
                        // arg1 carries the chat service's new state; only state 3 gets any action.
                        case 3: // connected

                            editor.putBoolean("connected", true).commit();

                            JSONObject object = new JSONObject();

                            try {
                                object.put("REQUEST", "YUPP_REQ_SETTINGS");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                // The WIFI_SSID entry holds the dotted IP string from
                                // getIPAddress, not a network name.
                                object.put("WIFI_SSID", "" + getIPAddress(getApplicationContext()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // only send the settings request while still connected
                            if (mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                                // The JSON text is encoded with the platform default charset
                                // before writing.
                                mChatService.write(object.toString().getBytes());
                            }

                            break;
                    }


                    break;
                case MESSAGE_WRITE:
                    byte[] writeBuf = (byte[]) msg.obj;
                    // construct a string from the buffer
                    String writeMessage = new String(writeBuf);


                    break;
                case MESSAGE_READ:
                    byte[] readBuf = (byte[]) msg.obj;
                    // construct a string from the valid bytes in the buffer
                    String readMessage = new String(readBuf, 0, msg.arg1);

                    // Receivers registered for "com.send" get the raw text in the "data" extra.
                    Intent intent = new Intent("com.send");
                    intent.putExtra("data", readMessage + "");
                    sendBroadcast(intent);

                    break;
                case MESSAGE_TOAST:

                    boolean reboot = false;
                    try {
                        reboot = msg.getData().getBoolean("reboot", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // A reboot notice sends the plain string "reboot". Any other toast sends a
                    // JSON object whose "data" field is "-restart-".
                    if(reboot){
                        Intent intent1 = new Intent("com.send");
                        intent1.putExtra("data", "reboot");
                        sendBroadcast(intent1);
                    } else {
                        Intent intent1 = new Intent("com.send");
                        JSONObject object1 = new JSONObject();
                        try {
                            object1.put("data", "-restart-");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent1.putExtra("data", object1.toString() + "");
                        sendBroadcast(intent1);

                        // restart listening when the service has gone idle
                        if (MyService.mChatService != null){
                            // start() is called only when the chat service is idle (STATE_NONE),
                            // so an active link is not restarted.
                            if(MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_NONE){
                                MyService.mChatService.start();
                            }
                        }
                    }

                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public String getIPAddress(Context context){
        WifiManager manager = (WifiManager) context.getSystemService(WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        int address = info.getIpAddress();
        String ipString = String.format(
                "%d.%d.%d.%d",
                (address & 0xff),
                (address >> 8 & 0xff),
                (address >> 16 & 0xff),
                (address >> 24 & 0xff));
        if(ipString.equalsIgnoreCase("0")){
            return "0";
        } else {
            return ipString;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request. Without Bluetooth it only shows a toast, and the
        // preferences and chat service are left untouched.
        setmBluetoothAdapter(BluetoothAdapter.getDefaultAdapter());
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
        } else {

            // One chat service for the app: the screens keep the one they read, so a later start
            // reuses it instead of leaving the link on a service that MyService no longer holds.
            if (mChatService == null) mChatService = new BluetoothChatServiceV2(mHandler);
            sharedPreferences = getSharedPreferences(SHAREDPREF_NAME, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

            // start() is called on each start request, including when an existing chat service is
            // reused.
            mChatService.start();
            setmChatService(mChatService);

        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;

    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; other code reaches the chat service through the static field.
        return null;
    }
}
