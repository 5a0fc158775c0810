/*
 * Tests the HTTP layer's failure text and its session refusal. Each call goes through
 * Office.reply, which hands a Handler to a request and returns the Message it received. The first
 * test builds a refused connection from a socket that was bound and then closed. It then marks
 * every network as disconnected and broadcasts the change, so MyApp's receiver clears
 * NetWorkConnect, and the same call is repeated to get the other text. The second test calls the
 * base-config endpoint before any login.
 */
package com.zalrevan.procuratorateinterior.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpRootUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.util.function.Consumer;

/** Network state and the failure text; the session rule (HTTP part). */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    /** A refused connection reads "服务器连接失败！" while a network is up, "网络未开启！" after the receiver hears it go. */
    @Test
    public void networkStateChoosesFailureText() throws Exception {
        Office.start();
        // Port 0 takes a free local port. Closing the socket leaves that port refusing
        // connections.
        ServerSocket closed = new ServerSocket(0);
        String url = "http://127.0.0.1:" + closed.getLocalPort() + "/x";
        closed.close();
        Consumer<Handler> refused = h -> HttpRootUtil.getInsence().Get(url, h, 0);
        assertEquals("服务器连接失败！", Office.reply(refused).obj);

        ConnectivityManager cm = (ConnectivityManager) MyApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are set to disconnected, so neither one counts as an open network.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        // The broadcast wakes the app's connectivity receiver. The flag is awaited before the call
        // is retried.
        MyApp.getApp().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Office.waitFor("receiver", () -> !MyApp.getApp().NetWorkConnect);
        Message m = Office.reply(refused);
        // With no network the reply carries what 99 and the network-off text instead of the
        // server-failure text.
        assertEquals(99, m.what);
        assertEquals("网络未开启！", m.obj);
    }

    /** A call without a session gets NOTLOGIN, which the app's check refuses with the server's text. */
    @Test
    public void callWithoutSessionIsRefused() {
        Office.start();
        // No Office.login here, so the server answers with a NOTLOGIN code in the body.
        String body = (String) Office.reply(h -> MyApp.getApp().HTTP.getBaseConfig(h)).obj;
        assertTrue(body, body.contains("\"NOTLOGIN\""));
        // The check returns false for that body, and the string form hands back the server's own
        // message.
        assertFalse(FastJsonUtil.JsonToCheck(body));
        assertEquals("未登录或登录已失效，请重新登录", FastJsonUtil.JsonToCheck_String(body));
    }
}
