package com.cyvazo.pro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.utils.MyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.Box;

/**
 * The box's Bluetooth side under Robolectric: the phone's radio sees a bonded box, and the RFCOMM
 * link the app opens is answered, request by request, by the stand-in box of the network.
 */
public final class BluetoothBox {

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static volatile BluetoothSocket socket;
    private static volatile int generation;
    private static final Map<String, ServiceController<?>> running = new HashMap<>();
    private static Application servicesOf;
    private static int startId;

    private BluetoothBox() {
    }

    /** The phone's Bluetooth is on and knows the box "FCP_<boxId>" (paired, as after discovery). */
    public static BluetoothDevice setUp(String boxId, String mac) {
        // The box of an earlier test stops answering.
        generation++;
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

    /**
     * Runs the services the app asked to start or stop, as Android would: one running instance of
     * a service, created on its first start and given each later start command.
     */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        freshProcess();
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<?> service = running.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Another app's service, such as the advertising id the Facebook SDK asks Google Play
            // services for on the first start in a process, is not this app's to run.
            if (intent.getComponent() == null) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            ServiceController<?> service = running.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                running.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Each test is a new process: no service or chat service is left from the one before. */
    static void freshProcess() {
        Application app = RuntimeEnvironment.getApplication();
        if (servicesOf != app) {
            servicesOf = app;
            running.clear();
            if (MyService.mChatService != null) {
                MyService.mChatService.stop();
                MyService.mChatService = null;
            }
        }
    }

    /**
     * Answers each link the app opens to the given device from the stand-in box: every whole JSON
     * request written by the app gets the box's reply. Robolectric hands out one socket for all
     * connects; once the app is connected, the next connect is given a new socket, as on a phone.
     * Ends when serve or switchOff is called again.
     */
    public static void serve(BluetoothDevice device, String boxId) {
        final int serving = ++generation;
        Thread thread = new Thread(() -> {
            try {
                while (generation == serving) {
                    BluetoothSocket link = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                    while (!link.isConnected() && generation == serving) {
                        Thread.sleep(20);
                    }
                    if (generation != serving) {
                        return;
                    }
                    socket = link;
                    ShadowBluetoothDevice.reset();
                    answer(link, boxId, serving);
                }
            } catch (Exception e) {
                // The phone's radio went away with the test.
            }
        }, "bluetooth-box");
        thread.setDaemon(true);
        thread.start();
    }

    private static void answer(BluetoothSocket link, String boxId, int serving) {
        Thread thread = new Thread(() -> {
            try {
                InputStream fromApp = shadowOf(link).getOutputStreamSink();
                OutputStream toApp = shadowOf(link).getInputStreamFeeder();
                StringBuilder pending = new StringBuilder();
                byte[] buffer = new byte[4096];
                while (link.isConnected() && generation == serving) {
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
        }, "bluetooth-box-link");
        thread.setDaemon(true);
        thread.start();
    }

    /** The box is off or out of range: every connect to it fails. */
    public static void switchOff(BluetoothDevice device) throws Exception {
        generation++;
        ShadowBluetoothDevice.reset();
        device.createRfcommSocketToServiceRecord(SERIAL_PORT).close();
    }

    /** The box goes out of range while linked: the app's read on the link ends. */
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
