package com.cyvazo.pro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import standin.Box;

/**
 * The box's Bluetooth side under Robolectric: the phone's radio sees a bonded box, and the RFCOMM
 * link the app opens is answered, request by request, by the stand-in box of the network.
 */
public final class BluetoothBox {

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static volatile BluetoothSocket socket;

    private BluetoothBox() {
    }

    /** The phone's Bluetooth is on and knows the box "FCP_<boxId>" (paired, as after discovery). */
    public static BluetoothDevice setUp(String boxId, String mac) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName("FCP_" + boxId);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        return device;
    }

    /** Runs the services the app asked to start (MyService), as Android would. */
    public static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends android.app.Service> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(android.app.Service.class);
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Answers the link to the given device from the stand-in box once the app has connected: each
     * whole JSON request written by the app gets the box's reply. Ends when the link closes.
     */
    public static Thread serve(BluetoothDevice device, String boxId) {
        Thread thread = new Thread(() -> {
            try {
                BluetoothSocket link = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                socket = link;
                while (!link.isConnected()) {
                    Thread.sleep(20);
                }
                InputStream fromApp = shadowOf(link).getOutputStreamSink();
                OutputStream toApp = shadowOf(link).getInputStreamFeeder();
                StringBuilder pending = new StringBuilder();
                byte[] buffer = new byte[4096];
                while (link.isConnected()) {
                    int available = fromApp.available();
                    if (available == 0) {
                        Thread.sleep(20);
                        continue;
                    }
                    int read = fromApp.read(buffer, 0, Math.min(available, buffer.length));
                    pending.append(new String(buffer, 0, read, StandardCharsets.UTF_8));
                    String request;
                    while ((request = nextObject(pending)) != null) {
                        String answer = Box.of(boxId).answerBluetooth(request);
                        if (answer != null) {
                            toApp.write(answer.getBytes(StandardCharsets.UTF_8));
                            toApp.flush();
                        }
                    }
                }
            } catch (Exception e) {
                // The link closed under us: the box stops answering, as a switched-off box does.
            }
        }, "bluetooth-box");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** The box goes out of range: the app's read on the link ends. */
    public static void dropLink() throws Exception {
        shadowOf(socket).getInputStreamFeeder().close();
    }

    private static String nextObject(StringBuilder pending) {
        int depth = 0;
        int start = pending.indexOf("{");
        if (start < 0) {
            return null;
        }
        boolean quoted = false;
        for (int i = start; i < pending.length(); i++) {
            char c = pending.charAt(i);
            if (c == '"' && pending.charAt(i - 1) != '\\') {
                quoted = !quoted;
            } else if (!quoted && c == '{') {
                depth++;
            } else if (!quoted && c == '}' && --depth == 0) {
                String object = pending.substring(start, i + 1);
                pending.delete(0, i + 1);
                return object;
            }
        }
        return null;
    }
}
