/*
 * Lists Bluetooth devices as tappable rows in liner_list and starts pairing or connecting with the
 * device tapped. check() must run first to set adapter, and liner_list must be assigned before any
 * listing method runs. checkIsOpen() either asks the user to turn Bluetooth on or starts discovery
 * through getHas(), which registers the receiver. The receiver adds a row for each found device
 * and connects once the tapped device reports BOND_BONDED. Connecting goes through mService, which
 * checkIsOpen() creates, so it must have run before any row is tapped.
 */
package com.zalrevan.procuratorateinterior.utils.bluetoothutil;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Set;

public class BluetoothUtil2 {
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    /**
     * Created lazily in checkIsOpen(); connect() calls it without a null check.
     */
    public BluetoothService mService = null;
    BluetoothAdapter adapter;
    public LinearLayout liner_list;
    Activity context;
    Handler mHandler;

    public BluetoothUtil2(Activity c, Handler mHandler) {
        this.context = c;
        this.mHandler = mHandler;
    }

    //检查是否支持蓝牙设备
    public boolean check() {
        // The adapter is cached here for checkIsOpen() and getHas(); a null result means the
        // device has no Bluetooth hardware.
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        return true;
    }

    //检测蓝牙开启
    public void checkIsOpen() {
        // Throws if check() has not run first, because adapter is still null.
        if (!adapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enableBtIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            // Uses request code 200. When Bluetooth is off, discovery is not started here.
            context.startActivityForResult(enableBtIntent, 200);
        } else {
            // Discovery starts only when Bluetooth is already on.
            getHas();
        }
        // Runs in both branches, so the service exists even while the enable request is pending.
        if (mService == null) {
            mService = new BluetoothService(context, mHandler);
        }
    }

    //列出已配对的蓝牙设备
    public void ensureDiscoverable() {
        // Lists only devices that are already bonded; it does no discovery and registers no
        // receiver.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();

        // Clears the old rows first, so calling this again does not duplicate entries.
        liner_list.removeAllViews();
        for (final BluetoothDevice device : devices) {
            System.out.println("bluetooth:getName=" + device.getName());
            System.out.println("bluetooth:getType=" + device.getType());
            System.out.println("bluetooth:getAddress=" + device.getAddress());
            System.out.println("bluetooth:getBluetoothClass=" + device.getBluetoothClass());
            System.out.println("bluetooth:getBondState=" + device.getBondState());
            System.out.println("bluetooth:getUuids=" + device.getUuids());
            TextView v = new TextView(context);
            v.setText("设备名称" + device.getName() + "\n" + "地址： " + device.getAddress());
            v.setTextColor(Color.WHITE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    connectDevice(device);
                }
            });
            liner_list.addView(v);
        }
    }

    /**
     * 连接设备
     */
    public void connectDevice(BluetoothDevice device) {
        // bondAddress is what the receiver matches when the bond state changes, so only the most
        // recently tapped device is connected after pairing.
        name = device.getName();
        bondAddress = device.getAddress();
        int connectState = device.getBondState();
        switch (connectState) {
            // An unbonded device is only paired here; the connect happens later in the receiver,
            // which works only if getHas() has registered it. Any reflection failure is printed
            // and then ignored.
            case BluetoothDevice.BOND_NONE:
                //开始配对
                Method createBondMethod = null;
                try {
                    createBondMethod = BluetoothDevice.class.getMethod("createBond");
                    createBondMethod.invoke(device);
                } catch (Exception e) {
                    System.out.println("bluetooth:配对e=" + e.toString());
                }
                break;
            case BluetoothDevice.BOND_BONDING:
                //配对中
                break;
            // An already bonded device connects at once, skipping the pairing step.
            case BluetoothDevice.BOND_BONDED:
                try {
                    connect(device);
                } catch (IOException e) {
                    System.out.println("bluetooth:连接e=" + e.toString());
                }
                //配对完成
                break;
        }
    }

    /**
     * 注册广播并开始搜索蓝牙设备
     */
    public void getHas() {
        // Removes rows from any earlier scan, including those added by ensureDiscoverable().
        liner_list.removeAllViews();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BluetoothDevice.ACTION_FOUND);//搜索发现设备
        mFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);//状态改变
        mFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);//行动扫描模式改变了
        mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//动作状态发生了变化

        // Unregistering first keeps the receiver registered at most once, which unregister()
        // relies on through receiverRegistered.
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
        }
        context.registerReceiver(receiver, mFilter);//注册广播
        receiverRegistered = true;
        // cancelDiscovery runs only when the adapter was not cached yet; otherwise startDiscovery
        // is called on the existing adapter.
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.cancelDiscovery();//取消搜索
        }
        adapter.startDiscovery();
    }

    /**
     * 注销广播
     */
    public void unregister() {
        // The flag guard makes repeated calls harmless; unregistering a receiver that is not
        // registered would throw.
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    String name = "";
    private String bondAddress = "";
    private boolean receiverRegistered = false;
    /**
     * Handles two actions: found devices get a row added to the list, and bond changes for the
     * tapped device lead to a connect. The other two actions in the filter are received but fall
     * through with no effect.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                final BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                System.out.println("bluetooth:" + device.getName());
                System.out.println("bluetooth:" + device.getAddress());
                System.out.println("bluetooth:" + device.getBluetoothClass());
                TextView v = new TextView(context);
                v.setText("设备名称" + device.getName() + "\n" + "地址： " + device.getAddress());
                v.setTextColor(Color.WHITE);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        connectDevice(device);
                    }
                });
                // Each broadcast adds a new row, so the same device can appear more than once
                // during a scan.
                liner_list.addView(v);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // The match is by address, so only the last tapped device triggers a connect.
                if (bondAddress.equals(device.getAddress())) {
                    int connectState = device.getBondState();
                    switch (connectState) {
                        case BluetoothDevice.BOND_NONE:
                            System.out.println("bluetooth:BluetoothDevice.BOND_NONE");
                            break;
                        case BluetoothDevice.BOND_BONDING:
                            System.out.println("bluetooth:BluetoothDevice.BOND_BONDING");
                            break;
                        // This completes the path started by createBond in connectDevice().
                        case BluetoothDevice.BOND_BONDED:
                            try {
                                System.out.println("bluetooth:BluetoothDevice.BOND_BONDED");
                                connect(device);
                            } catch (IOException e) {
                                System.out.println("bluetooth:连接2e=" +e.toString());
                            }
                            break;
                    }
                }
            }
        }
    };

    /**
     * Holds the address of the last device handed to mService, which getAdress() returns.
     */
    String adress = "";

    /**
     * 配对完成后执行
     */
    private void connect(BluetoothDevice device) throws IOException {
        // Get the device MAC address
        adress = device.getAddress();
        // Needs mService to be non-null, which only checkIsOpen() guarantees.
        mService.connect(device);
    }


    public String getAdress() {
        return adress;
    }
}
