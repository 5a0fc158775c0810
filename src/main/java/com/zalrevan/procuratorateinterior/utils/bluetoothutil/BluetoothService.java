/*
 * Client for a Bluetooth printer over an RFCOMM serial-port socket. Each connect first posts
 * STATE_CONNECTING and then connects on a new thread. That thread closes any earlier socket and
 * opens a new one for the device. It reports failure as STATE_NONE plus a toast message, and
 * success as the device name followed by STATE_CONNECTED. All results go to the caller's Handler,
 * whose thread receives them.
 */
package com.zalrevan.procuratorateinterior.utils.bluetoothutil;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.UUID;

/**
 * 蓝牙打印机连接（RFCOMM 串口客户端）。状态和结果经 Handler 发出：
 * MESSAGE_STATE_CHANGE（arg1 为 STATE_*）、MESSAGE_DEVICE_NAME（device_name）、MESSAGE_TOAST（toast）
 */
public class BluetoothService {
    //串口服务
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /**
     * Receives every state, name and toast message; it is used from both the calling thread and
     * the connect thread.
     */
    Handler mHandler;
    /**
     * Holds the last socket created; each connect closes it before making a new one.
     */
    BluetoothSocket mSocket;

    public BluetoothService(Context context, Handler handler) {
        this.mHandler = handler;
    }

    private void setState(int state) {
        // The state goes in arg1; arg2 is always -1.
        mHandler.obtainMessage(BluetoothUtil2.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    /**
     * 在子线程连接设备，成功后发出设备名称，失败发出提示
     */
    public void connect(final BluetoothDevice device) {
        // Posted before the thread starts, so the Handler hears CONNECTING before any result.
        setState(STATE_CONNECTING);
        new Thread() {
            @Override
            public void run() {
                try {
                    if (mSocket != null) {
                        mSocket.close();
                    }
                    mSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // Blocks on the worker thread until the connection succeeds or throws.
                    mSocket.connect();
                } catch (IOException e) {
                    try {
                        // A failed socket is closed before the failure is reported.
                        if (mSocket != null) {
                            mSocket.close();
                        }
                    } catch (IOException ignored) {
                    }
                    setState(STATE_NONE);
                    Message msg = mHandler.obtainMessage(BluetoothUtil2.MESSAGE_TOAST);
                    Bundle bundle = new Bundle();
                    bundle.putString(BluetoothUtil2.TOAST, "无法连接设备");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                    return;
                }
                // The device name is sent before STATE_CONNECTED, so a receiver has the name by
                // the time it sees the connected state.
                Message msg = mHandler.obtainMessage(BluetoothUtil2.MESSAGE_DEVICE_NAME);
                Bundle bundle = new Bundle();
                bundle.putString(BluetoothUtil2.DEVICE_NAME, device.getName());
                msg.setData(bundle);
                mHandler.sendMessage(msg);
                setState(STATE_CONNECTED);
            }
        }.start();
    }
}
