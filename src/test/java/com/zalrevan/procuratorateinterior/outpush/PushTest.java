/*
 * Drives every push openType through the push delivery and MyPushIntentService, then checks what
 * each push leaves behind. The push helper builds a JSON body whose custom field carries openType
 * and exdParam, delivers it to the user's alias, runs the service on the intent the app started,
 * waits for notification 0 with this push's title, and returns the notification's saved intent.
 * The test checks each intent's target screen, the ids and records kept in MyApp, the home red dot
 * and one badge broadcast per push. It then checks that opening the NPC item clears only that hub
 * dot, and that another login shows none of it.
 */
package com.zalrevan.procuratorateinterior.outpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.MainActivity;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.MyPushIntentService;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.ArticleDisplayActivity;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.applycar.ProcessActivity;
import com.zalrevan.procuratorateinterior.activity.chat.ChatActivity;
import com.zalrevan.procuratorateinterior.activity.conference.ConferenceApplyApprovalActivity;
import com.zalrevan.procuratorateinterior.activity.equipmentmaintenance.BusinessaccountingApplyActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.AssetApplyApprovalActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.BusinessInfoActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.LayerInfoActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.NpcInfoActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.OnlineInfoActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.OutPushActivity;
import com.zalrevan.procuratorateinterior.activity.workdining.WorkDiningApplyApprovalActivity;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Pushes through the Umeng stand-in to MyPushIntentService. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Each openType: its screen in the notification, its red dot or pending marker, one badge update. */
    @Test
    public void pushOfEachOpenTypeReachesItsScreen() throws Exception {
        // The alias each push is sent to is this logged-in user's id, read from app.userInfo.
        HomePageActivity home = Office.login("zhuxia");
        MyApp app = MyApp.getApp();
        // Registers a launcher receiver that resolves BADGE_COUNT_UPDATE before any push is sent;
        // the badge broadcasts are counted below.
        ResolveInfo launcher = new ResolveInfo();  // a launcher that takes badge broadcasts
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "launcher";
        launcher.activityInfo.name = "launcher.BadgeReceiver";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        // Each row holds the openType, its exdParam JSON string and the activity the notification
        // must open. openTypes 7 to 10 are not covered.
        Object[][] pushes = {
                {0, "{\"article_id\":\"1\",\"push_records_id\":\"9001\"}", ArticleDisplayActivity.class},
                {1, "{\"user_id\":\"7\",\"realname\":\"周敏\",\"avatar\":\"\"}", ChatActivity.class},
                {2, "{\"apply_id\":9002,\"ro\":1}", ProcessActivity.class},
                {3, "{\"apply_id\":9003,\"ro\":2}", ConferenceApplyApprovalActivity.class},
                {4, "{\"apply_id\":9004,\"ro\":2}", WorkDiningApplyApprovalActivity.class},
                {5, "{\"apply_id\":9005,\"ro\":2,\"is_return\":0}", AssetApplyApprovalActivity.class},
                {6, "{\"apply_id\":9006,\"ro\":2,\"is_cost_account\":1}", BusinessaccountingApplyActivity.class},
                {11, "{\"id\":7}", LayerInfoActivity.class},
                {12, "{\"id\":7}", OnlineInfoActivity.class},
                {13, "{\"id\":7}", BusinessInfoActivity.class},
                {14, "{\"id\":7}", NpcInfoActivity.class}};
        // Intents are kept in row order, so index 1 is the chat push (openType 1) and index 10 is
        // the NPC push (openType 14).
        List<Intent> targets = new ArrayList<>();
        for (Object[] p : pushes) {
            targets.add(push(app.userInfo.getUser_id(), (Integer) p[0], (String) p[1]));
            // Checks the intent just added; the openType in the message names the row that failed.
            assertEquals("openType " + p[0], ((Class<?>) p[2]).getName(), targets.get(targets.size() - 1).getComponent().getClassName());
        }

        // The article push records its push_records_id, and the car push sets applyInfo and passes
        // Type 1, which matches its ro.
        assertTrue(app.systemAriticle.contains("9001"));
        assertEquals("7", FastJsonUtil.JsonToGetDepartUserBean(targets.get(1).getStringExtra("UserInfo")).getUser_id());
        assertEquals(9002, app.applyInfo.getApply_id());
        assertEquals(1, targets.get(2).getIntExtra("Type", 0));
        // Each approval push adds its apply_id as a long to its own set, and each openType from 11
        // to 14 adds id 7 as an int to its set.
        assertTrue(app.carId.contains(9002L) && app.conferenceId.contains(9003L) && app.diningId.contains(9004L)
                && app.officeId.contains(9005L) && app.equipmentId.contains(9006L));
        assertTrue(app.layerId.contains(7) && app.onlineId.contains(7) && app.businessId.contains(7) && app.npcId.contains(7));
        // Polls because the red dot may be shown after the push service has returned.
        Office.waitFor("the home red dot", () -> home.findViewById(R.id.home_point).getVisibility() == View.VISIBLE);

        // Only broadcasts with the badge action are counted, and each must name MainActivity as
        // the badged class.
        List<Integer> badges = new ArrayList<>();
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(b.getAction())) {
                badges.add(b.getIntExtra("badge_count", 0));
                assertEquals(MainActivity.class.getName(), b.getStringExtra("badge_count_class_name"));
            }
        }
        // With 11 pushes there must be 11 badge broadcasts, and the last count minus the first
        // must be 10, so the count grows by one per push.
        assertEquals(pushes.length, badges.size());
        assertEquals(pushes.length - 1, badges.get(badges.size() - 1) - badges.get(0));

        // The hub shows the dots; the NPC screen opened from the notification loads the item and clears its dot.
        OutpushTest.drawerEntry(home, "外部版消息").listener.onClick(null);
        // Builds the hub from the intent the drawer entry started, because Robolectric does not
        // launch started activities by itself.
        ActivityController<OutPushActivity> hub = Robolectric.buildActivity(OutPushActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        assertEquals(View.VISIBLE, hub.get().findViewById(R.id.npc_point).getVisibility());
        // Opens the NPC screen from the NPC notification's saved intent, the same way a tap would
        // open it.
        final Activity npc = Robolectric.buildActivity(NpcInfoActivity.class, targets.get(10)).setup().get();
        Office.waitFor("the NPC item", () -> ((TextView) npc.findViewById(R.id.npc_text)).getText().toString().startsWith("建议"));
        // Pausing and resuming the hub makes it show its dots again: the NPC dot is now gone,
        // while the layer dot stays because that item was never opened.
        hub.pause().resume();
        assertEquals(View.GONE, hub.get().findViewById(R.id.npc_point).getVisibility());
        assertEquals(View.VISIBLE, hub.get().findViewById(R.id.layer_point).getVisibility());

        // Another user logging in on the device sees none of these dots.
        HomePageActivity next = Office.login("liuqiang");
        assertEquals(View.GONE, next.findViewById(R.id.home_point).getVisibility());
        // Logging in as someone else also empties the stored car and office id sets.
        assertTrue(app.carId.isEmpty() && app.officeId.isEmpty());
    }

    /** Delivers a push to the alias, runs the push service on what it was started with, returns the notification's screen. */
    private static Intent push(String alias, final int openType, String exdParam) throws Exception {
        // custom goes into body as a JSON string, not as a nested object.
        JSONObject custom = new JSONObject().put("openType", openType).put("exdParam", exdParam);
        JSONObject body = new JSONObject().put("title", "推送" + openType).put("text", "内容" + openType).put("custom", custom.toString());
        MyApp.mPushAgent.deliver(alias, new JSONObject().put("body", body).toString());
        Intent started = shadowOf(MyApp.getApp()).getNextStartedService();
        assertEquals(MyPushIntentService.class.getName(), started.getComponent().getClassName());
        // openType is used as the start id so that each run has a different one.
        Robolectric.buildService(MyPushIntentService.class, started).create().startCommand(0, openType);
        final NotificationManager nm = (NotificationManager) MyApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every push is read from notification id 0, so the title check is what tells this push's
        // notification apart from the one before it.
        Office.waitFor("the notification of openType " + openType, () -> {
            Notification n = shadowOf(nm).getNotification(0);
            return n != null && ("推送" + openType).equals(n.extras.getString(Notification.EXTRA_TITLE));
        });
        // Returns the intent inside the notification's content PendingIntent, which is the screen
        // a tap would open.
        return shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
    }
}
