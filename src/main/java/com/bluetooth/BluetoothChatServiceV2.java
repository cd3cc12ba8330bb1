/*
 * Keeps one Bluetooth connection to the box and reports it through the Handler. start() opens a
 * listening socket in AcceptThread and connect() dials a device in ConnectThread; either path ends
 * in connected(), which starts ConnectedThread to read and write. mState is shared by all three
 * threads and guarded by the instance lock, and every change after construction goes through
 * setState so the Handler sees it. Threads cancelled on purpose set a flag so their socket errors
 * raise no toast.
 */
package com.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.utils.MyService;
import com.utils.YuppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The Bluetooth link to the box: an RFCOMM socket on the Serial Port Profile UUID. Each change of
 * state, each whole JSON reply read and each write is handed to the Handler with the
 * MyService.MESSAGE_* codes. A failed connect is reported as a toast with "reboot" true, a lost
 * link as a toast with "reboot" false.
 */
public class BluetoothChatServiceV2 {
    private static final String TAG = "BluetoothChatServiceV2";

    /**
     * This is the service record name published by the listening socket.
     */
    private static final String NAME = "BluetoothChatServiceV2";
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * These codes travel as arg1 of MESSAGE_STATE_CHANGE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;
    private AcceptThread mAcceptThread;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    /**
     * It is read and written only while holding the instance lock, including inside write() and
     * AcceptThread.
     */
    private int mState;

    public BluetoothChatServiceV2(Handler handler) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mState = STATE_NONE;
        mHandler = handler;
    }

    /**
     * Posts MESSAGE_STATE_CHANGE with the new state in arg1 and -1 in arg2. Being synchronized,
     * the field and its message change together.
     */
    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(MyService.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * Drops any connection and listens for the box to connect.
     */
    public synchronized void start() {
        // A running AcceptThread is kept, so calling start() again while listening does not open a
        // second server socket.
        cancelConnectThreads();
        if (mAcceptThread == null) {
            mAcceptThread = new AcceptThread();
            mAcceptThread.start();
        }
        setState(STATE_LISTEN);
    }

    public synchronized void connect(BluetoothDevice device) {
        // The AcceptThread is left running, which is why it still takes a socket that arrives
        // while the state is CONNECTING.
        cancelConnectThreads();
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Called from AcceptThread or ConnectThread while they already hold the instance lock, which
     * is reentrant. It cancels the accept thread even when that thread is the caller; its loop
     * then ends on the interrupt.
     */
    private synchronized void connected(BluetoothSocket socket) {
        cancelConnectThreads();
        if (mAcceptThread != null) {
            mAcceptThread.cancel();
            mAcceptThread = null;
        }
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        setState(STATE_CONNECTED);
    }

    /**
     * ConnectThread and ConnectedThread set their cancelled flag before their socket closes, so
     * stop() raises no toast.
     */
    public synchronized void stop() {
        cancelConnectThreads();
        if (mAcceptThread != null) {
            mAcceptThread.cancel();
            mAcceptThread = null;
        }
        setState(STATE_NONE);
    }

    /**
     * Writes only while connected; otherwise the bytes are dropped.
     */
    public void write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            // The state check and the thread lookup happen under the lock, but the write itself
            // runs outside it, so a slow write does not hold the lock.
            if (mState != STATE_CONNECTED) return;
            r = mConnectedThread;
        }
        r.write(out);
    }

    /**
     * Not synchronized itself; every caller (start, connect, connected, stop) already holds the
     * instance lock.
     */
    private void cancelConnectThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    private void sendToast(boolean reboot) {
        Message msg = mHandler.obtainMessage(MyService.MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putBoolean("reboot", reboot);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Runs on ConnectThread. An AcceptThread that is still running is not stopped, but with the
     * state at NONE it closes any socket it accepts.
     */
    private synchronized void connectionFailed() {
        mConnectThread = null;
        setState(STATE_NONE);
        sendToast(true);
    }

    /**
     * Runs on ConnectedThread after its read loop ends. Clearing the field means a later
     * cancelConnectThreads does not cancel the dead thread again.
     */
    private synchronized void connectionLost() {
        mConnectedThread = null;
        setState(STATE_NONE);
        sendToast(false);
    }

    private class AcceptThread extends Thread {
        private final BluetoothServerSocket mmServerSocket;

        AcceptThread() {
            BluetoothServerSocket tmp = null;
            try {
                // On failure the server socket stays null and run() returns at once.
                tmp = mAdapter.listenUsingRfcommWithServiceRecord(NAME, MY_UUID);
            } catch (IOException | SecurityException e) {
                YuppLog.dataError(TAG, "listen() failed " + e);
            }
            mmServerSocket = tmp;
        }

        public void run() {
            // accept() blocks; cancel() closes the server socket, which wakes it with an
            // IOException and ends the loop.
            while (mmServerSocket != null && !isInterrupted()) {
                BluetoothSocket socket;
                try {
                    socket = mmServerSocket.accept();
                } catch (IOException e) {
                    break;
                }
                synchronized (BluetoothChatServiceV2.this) {
                    // Only a socket accepted while listening or dialing is taken; in any other
                    // state it is closed.
                    if (mState == STATE_LISTEN || mState == STATE_CONNECTING) {
                        connected(socket);
                    } else {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }

        void cancel() {
            interrupt();
            try {
                if (mmServerSocket != null) mmServerSocket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothSocket mmSocket;
        private volatile boolean cancelled;

        ConnectThread(BluetoothDevice device) {
            BluetoothSocket tmp = null;
            try {
                // If creating the socket fails, mmSocket stays null. connect() in run() then
                // throws NullPointerException, and the RuntimeException catch turns it into
                // connectionFailed.
                tmp = device.createRfcommSocketToServiceRecord(MY_UUID);
            } catch (IOException e) {
                YuppLog.dataError(TAG, "create() failed " + e);
            }
            mmSocket = tmp;
        }

        public void run() {
            try {
                // Discovery is cancelled first because a running discovery slows a Bluetooth
                // connection down.
                mAdapter.cancelDiscovery();
                mmSocket.connect();
            } catch (IOException | RuntimeException e) {
                try {
                    if (mmSocket != null) mmSocket.close();
                } catch (IOException ignored) {
                }
                // cancel() closes the socket to abort connect(); the flag keeps that forced
                // failure from being reported.
                if (!cancelled) connectionFailed();
                return;
            }
            // A cancel() that raced a successful connect has already closed the socket, so that
            // socket is not handed on.
            synchronized (BluetoothChatServiceV2.this) {
                if (cancelled) return;
                // The field is cleared first so that cancelConnectThreads inside connected() does
                // not close this same socket.
                mConnectThread = null;
                connected(mmSocket);
            }
        }

        void cancel() {
            cancelled = true;
            try {
                if (mmSocket != null) mmSocket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        private volatile boolean cancelled;

        /**
         * If the streams cannot be obtained they stay null; the first read then throws, and run()
         * reports the link as lost.
         */
        ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                YuppLog.dataError(TAG, "streams not created " + e);
            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        /**
         * The box may split one reply over several reads or put several in one, so bytes are
         * collected until a top-level JSON object closes; each object goes out as one message.
         */
        public void run() {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            int depth = 0;
            boolean inString = false;
            boolean escaped = false;
            try {
                while (true) {
                    int bytes = mmInStream.read(buffer);
                    // A read returning -1 means the box closed the link; turning it into an
                    // IOException sends it down the lost-connection path.
                    if (bytes < 0) throw new IOException("end of stream");
                    for (int i = 0; i < bytes; i++) {
                        byte b = buffer[i];
                        // Bytes outside any object, such as whitespace or a newline between
                        // replies, are dropped here.
                        if (depth == 0 && b != '{') continue;
                        reply.write(b);
                        // Braces inside strings are not counted. A backslash makes the next byte
                        // literal, so an escaped quote does not end the string.
                        if (inString) {
                            if (escaped) escaped = false;
                            else if (b == '\\') escaped = true;
                            else if (b == '"') inString = false;
                        } else if (b == '"') {
                            inString = true;
                        } else if (b == '{') {
                            depth++;
                        } else if (b == '}' && --depth == 0) {
                            // toByteArray returns a copy, so the buffer can be reset for the next
                            // reply while the Handler still holds this one.
                            byte[] message = reply.toByteArray();
                            reply.reset();
                            mHandler.obtainMessage(MyService.MESSAGE_READ, message.length, -1, message).sendToTarget();
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                try {
                    mmSocket.close();
                } catch (IOException ignored) {
                }
                // A close caused by cancel() also lands here; the flag keeps it from being
                // reported as lost.
                if (!cancelled) connectionLost();
            }
        }

        /**
         * Runs on the caller's thread, not this one. A failed write is only logged; the link is
         * reported lost only when the read loop fails.
         */
        void write(byte[] buffer) {
            try {
                mmOutStream.write(buffer);
                mmOutStream.flush();
                // MESSAGE_WRITE carries the same array that was sent, and only after the flush
                // succeeded.
                mHandler.obtainMessage(MyService.MESSAGE_WRITE, -1, -1, buffer).sendToTarget();
            } catch (IOException e) {
                YuppLog.dataError(TAG, "write failed " + e);
            }
        }

        /**
         * The flag is set before the socket closes so the read that fails because of the close
         * does not report connectionLost.
         */
        void cancel() {
            cancelled = true;
            interrupt();
            try {
                mmSocket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
