package com.zalrevan.procuratorateinterior.outpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.PrintActivity;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The printable form of a finished request, shown in the print screen; the Bluetooth printer found and connected from 打印, and found once when 打印 is tapped again. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    @Test
    public void finishedRequestPrintsItsForm() throws Exception {
        // A working meal asked by the chief (no leader above him) waits for the canteen manager, who confirms it.
        long id = Office.call("wangjc", "diningApplyControl/submitApply", "do_what", "接待检查组", "num", 6,
                "dining_time", System.currentTimeMillis() / 1000 + 86400, "standard", "30元/人", "remark", "", "is_express", 0)
                .getLongValue("apply_id");
        Office.call("fengtao", "diningApplyControl/managerSureApply", "apply_id", id);
        HomePageActivity home = Office.login("fengtao");

        // An unknown request: the server's message in the loading dialog, no print screen.
        ListenerMethod.founction_print(13, 987654).onClick(null);
        final TextView loading = ShadowDialog.getLatestDialog().findViewById(R.id.loading_text);
        Office.waitFor("the refusal", () -> "申请不存在".equals(loading.getText().toString()));
        assertNull(shadowOf(home).getNextStartedActivity());

        ListenerMethod.founction_print(13, id).onClick(null);
        final Activity print = Office.next(home);
        assertTrue(print instanceof PrintActivity);
        final WebView web = print.findViewById(R.id.webview);
        Office.waitFor("the form in the web view", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("工作用餐申请单") && html.contains("接待检查组") && html.contains("冯涛"));

        // 打印 with Bluetooth off asks to switch it on; once it is on, a found printer is listed and a tap connects to it.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        print.findViewById(R.id.btnPrint).performClick();
        Intent ask = shadowOf(print).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        shadowOf(adapter).setEnabled(true);
        shadowOf(print).receiveResult(ask, Activity.RESULT_OK, null);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(printer).setName("票据打印机");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        print.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        final ViewGroup devices = print.findViewById(R.id.liner_list);
        Office.waitFor("the found printer", () -> devices.getChildCount() == 1);
        devices.getChildAt(0).performClick();
        Office.waitFor("the connected printer", () -> "连接至票据打印机".equals(ShadowToast.getTextOfLatestToast()));

        // 打印 again searches anew: the printer is listed once, and a device with no name changing its bond breaks nothing.
        print.findViewById(R.id.btnPrint).performClick();
        print.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        Office.waitFor("the printer found again", () -> devices.getChildCount() > 0);
        assertEquals(1, devices.getChildCount());
        BluetoothDevice nameless = adapter.getRemoteDevice("00:11:22:DD:EE:FF");
        shadowOf(nameless).setBondState(BluetoothDevice.BOND_BONDED);
        print.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, nameless));
        Office.waitFor("the bond change", () -> true);
    }
}
