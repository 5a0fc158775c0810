/*
 * Receives push payloads, shows each one as a badge plus a system notification whose tap opens the
 * screen chosen by the payload's openType, and records the pushed IDs in shared MyApp state. The
 * JSON string in the intent's "body" extra becomes a UMessage, whose custom field FastJsonUtil
 * parses into an ExdParamBean, and that bean's exdParam string is parsed again into a
 * case-specific bean. Each case fills a Bundle of extras for its target activity, appends IDs to
 * lists held on MyApp, and most cases call msgNotification on the current activity. The badge and
 * the notification are shown last, after the switch has built the intent.
 */
package com.zalrevan.procuratorateinterior;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalrevan.procuratorateinterior.Bean.ApplyListBean;
import com.zalrevan.procuratorateinterior.Bean.AssetApplyBean;
import com.zalrevan.procuratorateinterior.Bean.AssetPendingApplyBean;
import com.zalrevan.procuratorateinterior.Bean.DiningApplyBean;
import com.zalrevan.procuratorateinterior.Bean.DiningPendingApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ExdBean;
import com.zalrevan.procuratorateinterior.Bean.ExdParamBean;
import com.zalrevan.procuratorateinterior.Bean.NpcBean;
import com.zalrevan.procuratorateinterior.Bean.PendingBean;
import com.zalrevan.procuratorateinterior.Bean.ServiceApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ServicePendingApplyBean;
import com.zalrevan.procuratorateinterior.activity.ArticleDisplayActivity;
import com.zalrevan.procuratorateinterior.activity.applycar.ProcessActivity;
import com.zalrevan.procuratorateinterior.activity.chat.ChatActivity;
import com.zalrevan.procuratorateinterior.activity.conference.ConferenceApplyApprovalActivity;
import com.zalrevan.procuratorateinterior.activity.equipmentmaintenance.BusinessaccountingApplyActivity;
import com.zalrevan.procuratorateinterior.activity.equipmentmaintenance.EquipMentServiceApplyApprovalActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.AssetApplyApprovalActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.BusinessInfoActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.LayerInfoActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.NpcInfoActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.OnlineInfoActivity;
import com.zalrevan.procuratorateinterior.activity.workdining.WorkDiningApplyApprovalActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.notification.NotificationUtil;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;

import leolin.shortcutbadger.util.BadgerUtil;

import org.json.JSONObject;

// 友盟推送服务
public class MyPushIntentService extends UmengMessageService {
    private final String TAG = MyPushIntentService.class.getName();

    /**
     * Runs once per pushed message; everything sits in one try, so a parse failure or a null bean
     * ends in the single log call of the catch, and then neither badge nor notification is shown.
     * For example, a body that is not valid JSON makes the JSONObject constructor throw before
     * anything else happens.
     */
    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            // The whole payload arrives as one JSON string under the "body" extra; title, text and
            // custom are read from the UMessage built from it.
            String message = intent.getStringExtra("body");
            JSONObject messageJSONObject = new JSONObject(message);
            UMessage msg = new UMessage(messageJSONObject);
            // Each log line is prefixed with MyApp.getLog(); the raw message is logged before any
            // routing, so it appears even when parsing fails later.
            MyLog.I(MyApp.getLog() + "message=" + message);
            MyLog.I(MyApp.getLog() + "custom=" + msg.custom);
            MyLog.I(MyApp.getLog() + "title=" + msg.title);
            MyLog.I(MyApp.getLog() + "text=" + msg.text);
            //Code for Notification onClick
            Intent notificationIntent = null;
            //json 转换成ExdParamBean对象
            ExdParamBean exdParamBean = FastJsonUtil.JsonToGetExdParamBean(msg.custom);
            // When FastJsonUtil yields null there is no openType to route on, so the method
            // returns before the badge and notification steps.
            if (exdParamBean == null) {
                return;
            }
            // openType picks the target screen. Any value with no case here, such as 7 or 15,
            // leaves notificationIntent null, and that null is still passed to NotificationUtil
            // after the switch.
            switch (exdParamBean.getOpenType()) {
                case 0: // 消息中心
                    // Every case uses the activity held by MyApp as the Intent context, and the
                    // cases that call msgNotification also dereference it, so a null activity
                    // throws and lands in the catch.
                    notificationIntent = new Intent(MyApp.getApp().activity, ArticleDisplayActivity.class);
                    String exdParam0 = exdParamBean.getExdParam();
                    ExdBean exdBean0 = FastJsonUtil.JsonToGetExdBean(exdParam0);
                    Bundle bundle0 = new Bundle();
                    // In this case the Type key carries the article id, while ID carries the push
                    // record id that is also queued below.
                    bundle0.putString(MString.getInstence().Type, exdBean0.getArticle_id());
                    bundle0.putString(MString.getInstence().Title, msg.title);
                    bundle0.putString(MString.getInstence().ID, exdBean0.getPush_records_id());
                    notificationIntent.putExtras(bundle0);

                    // 消息中心标注数量+1
                    if (MyApp.getApp().systemAriticle == null) {
                        // The list is created on first use; each push only appends, so the same
                        // push_records_id arriving twice is stored twice.
                        MyApp.getApp().systemAriticle = new ArrayList<>();
                    }
                    // Unlike the other cases, this append has no zero check.
                    MyApp.getApp().systemAriticle.add(exdBean0.getPush_records_id());
                    // Called after the append, so the list already holds the new ID when
                    // msgNotification runs.
                    MyApp.getApp().activity.msgNotification();
                    break;
                case 1: // 会话消息
                    // Chat pushes neither set pointDisplay nor call msgNotification; they only
                    // build the intent with Type fixed at 1.
                    notificationIntent = new Intent(MyApp.getApp().activity, ChatActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt(MString.getInstence().Type, 1);
                    // The chat screen reads the peer (DepartUserBean JSON) from exdParam.
                    bundle1.putString("UserInfo", exdParamBean.getExdParam());
                    notificationIntent.putExtras(bundle1);
                    break;
                case 2: // 车辆使用申请
                    notificationIntent = new Intent(MyApp.getApp().activity, ProcessActivity.class);
                    if (MyApp.getApp().applyInfo == null) {
                        MyApp.getApp().applyInfo = new ApplyListBean();
                    }
                    PendingBean pendingBean2 = FastJsonUtil.JsonToGetPendingBean(exdParamBean.getExdParam());
                    // setInfo overwrites the shared applyInfo with this push's data, so only the
                    // latest vehicle push is held there, while carId keeps every nonzero apply_id.
                    MyApp.getApp().applyInfo.setInfo(pendingBean2);
                    if (MyApp.getApp().carId == null) {
                        MyApp.getApp().carId = new ArrayList<>();
                    }
                    // An apply_id of 0 is not recorded in carId.
                    if (pendingBean2.getApply_id() != 0) {
                        MyApp.getApp().carId.add(pendingBean2.getApply_id());
                    }
                    Bundle bundle2 = new Bundle();
                    // Type becomes 1 only when ro is exactly 1; any other value, such as 0 or 3,
                    // gives Type 2.
                    if (pendingBean2.getRo() == 1) {
                        bundle2.putInt(MString.getInstence().Type, 1);
                    } else {
                        bundle2.putInt(MString.getInstence().Type, 2);
                    }
                    notificationIntent.putExtras(bundle2);
                    // 所有页面右上角提示新
                    MyApp.getApp().pointDisplay = true;
                    MyApp.getApp().activity.msgNotification();
                    break;
                case 3: // 会议申请
                    // Conference pushes fill no shared apply bean; the approval screen receives
                    // apply_id and ro through the extras instead.
                    notificationIntent = new Intent(MyApp.getApp().activity, ConferenceApplyApprovalActivity.class);
                    PendingBean pendingBean3 = FastJsonUtil.JsonToGetPendingBean(exdParamBean.getExdParam());
                    if (MyApp.getApp().conferenceId == null) {
                        MyApp.getApp().conferenceId = new ArrayList<>();
                    }
                    // Only a nonzero apply_id is added to conferenceId, as in the other approval
                    // cases.
                    if (pendingBean3.getApply_id() != 0) {
                        MyApp.getApp().conferenceId.add(pendingBean3.getApply_id());
                    }
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("apply_id", (int) pendingBean3.getApply_id());
                    bundle3.putInt("ro", (int) pendingBean3.getRo());
                    notificationIntent.putExtras(bundle3);
                    // 所有页面右上角提示新
                    MyApp.getApp().pointDisplay = true;
                    MyApp.getApp().activity.msgNotification();
                    break;
                case 4: // 上班就餐申请
                    notificationIntent = new Intent(MyApp.getApp().activity, WorkDiningApplyApprovalActivity.class);
                    if (MyApp.getApp().applyDiningInfo == null) {
                        MyApp.getApp().applyDiningInfo = new DiningApplyBean();
                    }
                    DiningPendingApplyBean pendingBean4 = FastJsonUtil.JsonToGetDiningPendingBean(exdParamBean.getExdParam());
                    // As in the vehicle case, each push overwrites the shared applyDiningInfo, and
                    // diningId collects every nonzero apply_id.
                    MyApp.getApp().applyDiningInfo.setInfo(pendingBean4);
                    if (MyApp.getApp().diningId == null) {
                        MyApp.getApp().diningId = new ArrayList<>();
                    }
                    if (pendingBean4.getApply_id() != 0) {
                        MyApp.getApp().diningId.add(pendingBean4.getApply_id());
                    }
                    Bundle bundle4 = new Bundle();
                    // Only ro is passed as an extra; the rest of the dining data reaches the
                    // screen through applyDiningInfo.
                    bundle4.putInt("ro", pendingBean4.getRo());
                    notificationIntent.putExtras(bundle4);
                    // 所有页面右上角提示新
                    MyApp.getApp().pointDisplay = true;
                    MyApp.getApp().activity.msgNotification();
                    break;
                case 5: // 办公用品申请
                    notificationIntent = new Intent(MyApp.getApp().activity, AssetApplyApprovalActivity.class);
                    if (MyApp.getApp().applyAssetInfo == null) {
                        MyApp.getApp().applyAssetInfo = new AssetApplyBean();
                    }
                    AssetPendingApplyBean pendingBean5 = FastJsonUtil.JsonToGetAssetPendingBean(exdParamBean.getExdParam());
                    // Each push replaces the data in the shared applyAssetInfo, and officeId
                    // collects every nonzero apply_id.
                    MyApp.getApp().applyAssetInfo.setInfo(pendingBean5);
                    if (MyApp.getApp().officeId == null) {
                        MyApp.getApp().officeId = new ArrayList<>();
                    }
                    if (pendingBean5.getApply_id() != 0) {
                        MyApp.getApp().officeId.add(pendingBean5.getApply_id());
                    }
                    Bundle bundle5 = new Bundle();
                    bundle5.putInt("ro", pendingBean5.getRo());
                    // is_return is passed alongside ro, so the asset screen gets both from the
                    // extras.
                    bundle5.putInt("is_return", pendingBean5.getIs_return());
                    notificationIntent.putExtras(bundle5);
                    // 所有页面右上角提示新
                    MyApp.getApp().pointDisplay = true;
                    MyApp.getApp().activity.msgNotification();
                    break;
                case 6: // 设备报修申请（费用）
                    // Here the bean is parsed and the bundle built before any intent exists,
                    // because the target screen depends on the parsed fields.
                    if (MyApp.getApp().applyServiceInfo == null) {
                        MyApp.getApp().applyServiceInfo = new ServiceApplyBean();
                    }
                    ServicePendingApplyBean servicePendingBean6 = FastJsonUtil.JsonToGetServicePending(exdParamBean.getExdParam());
                    MyApp.getApp().applyServiceInfo.setInfo(servicePendingBean6);
                    if (MyApp.getApp().equipmentId == null) {
                        MyApp.getApp().equipmentId = new ArrayList<>();
                    }
                    if (servicePendingBean6.getApply_id() != 0) {
                        MyApp.getApp().equipmentId.add(servicePendingBean6.getApply_id());
                    }
                    Bundle bundle6 = new Bundle();
                    bundle6.putInt("ro", servicePendingBean6.getRo());
                    // is_cost_account 1 with ro 2 opens the accounting screen; is_cost_account 1
                    // with ro 1, or any is_cost_account other than 1, opens the service approval
                    // screen. Both targets get the same ro extra.
                    if (servicePendingBean6.getIs_cost_account() == 1 && servicePendingBean6.getRo() != 1) {
                        notificationIntent = new Intent(MyApp.getApp().activity, BusinessaccountingApplyActivity.class);
                    } else {
                        notificationIntent = new Intent(MyApp.getApp().activity, EquipMentServiceApplyApprovalActivity.class);
                    }
                    notificationIntent.putExtras(bundle6);
                    // 所有页面右上角提示新
                    MyApp.getApp().pointDisplay = true;
                    MyApp.getApp().activity.msgNotification();
                    break;
                case 11:
                    // Cases 11 to 14 share one shape: the id is turned into a string with "" + id
                    // for the Type key, msg.title goes under Title, and a nonzero id is appended
                    // to that case's own list.
                    notificationIntent = new Intent(MyApp.getApp().activity, LayerInfoActivity.class);
                    String exdParam11 = exdParamBean.getExdParam();
                    ExdBean exdBean11 = FastJsonUtil.JsonToGetExdBean(exdParam11);
                    Bundle bundle11 = new Bundle();
                    bundle11.putString(MString.getInstence().Type, "" + exdBean11.getId());
                    bundle11.putString(MString.getInstence().Title, msg.title);
                    notificationIntent.putExtras(bundle11);
                    // 消息中心标注数量+1
                    if (MyApp.getApp().layerId == null) {
                        MyApp.getApp().layerId = new ArrayList<>();
                    }
                    // An id of 0 is left out of layerId; unlike the approval cases, these info
                    // cases never set pointDisplay.
                    if (exdBean11.getId() != 0) {
                        MyApp.getApp().layerId.add(exdBean11.getId());
                    }
                    MyApp.getApp().activity.msgNotification();
                    break;
                case 12:
                    // Same shape as case 11, with onlineId as the list.
                    notificationIntent = new Intent(MyApp.getApp().activity, OnlineInfoActivity.class);
                    String exdParam12 = exdParamBean.getExdParam();
                    ExdBean exdBean12 = FastJsonUtil.JsonToGetExdBean(exdParam12);
                    Bundle bundle12 = new Bundle();
                    bundle12.putString(MString.getInstence().Type, "" + exdBean12.getId());
                    bundle12.putString(MString.getInstence().Title, msg.title);
                    notificationIntent.putExtras(bundle12);
                    // 消息中心标注数量+1
                    if (MyApp.getApp().onlineId == null) {
                        MyApp.getApp().onlineId = new ArrayList<>();
                    }
                    if (exdBean12.getId() != 0) {
                        MyApp.getApp().onlineId.add(exdBean12.getId());
                    }
                    MyApp.getApp().activity.msgNotification();
                    break;
                case 13:
                    // Same shape as case 11, with businessId as the list.
                    notificationIntent = new Intent(MyApp.getApp().activity, BusinessInfoActivity.class);
                    String exdParam13 = exdParamBean.getExdParam();
                    ExdBean exdBean13 = FastJsonUtil.JsonToGetExdBean(exdParam13);
                    Bundle bundle13 = new Bundle();
                    bundle13.putString(MString.getInstence().Type, "" + exdBean13.getId());
                    bundle13.putString(MString.getInstence().Title, msg.title);
                    notificationIntent.putExtras(bundle13);
                    // 消息中心标注数量+1
                    if (MyApp.getApp().businessId == null) {
                        MyApp.getApp().businessId = new ArrayList<>();
                    }
                    if (exdBean13.getId() != 0) {
                        MyApp.getApp().businessId.add(exdBean13.getId());
                    }
                    MyApp.getApp().activity.msgNotification();
                    break;
                case 14:
                    notificationIntent = new Intent(MyApp.getApp().activity, NpcInfoActivity.class);
                    // An empty NpcBean is attached under "bean" before the bundle; putExtras adds
                    // the bundle's keys to the existing extras rather than replacing them, so
                    // "bean" is kept.
                    NpcBean npcBean = new NpcBean();
                    notificationIntent.putExtra("bean", npcBean);
                    String exdParam14 = exdParamBean.getExdParam();
                    ExdBean exdBean14 = FastJsonUtil.JsonToGetExdBean(exdParam14);
                    Bundle bundle14 = new Bundle();
                    bundle14.putString(MString.getInstence().Type, "" + exdBean14.getId());
                    bundle14.putString(MString.getInstence().Title, msg.title);
                    notificationIntent.putExtras(bundle14);
                    // 消息中心标注数量+1
                    if (MyApp.getApp().npcId == null) {
                        MyApp.getApp().npcId = new ArrayList<>();
                    }
                    if (exdBean14.getId() != 0) {
                        // A nonzero id goes into npcId, after which msgNotification runs as in the
                        // other info cases.
                        MyApp.getApp().npcId.add(exdBean14.getId());
                    }
                    MyApp.getApp().activity.msgNotification();
                    break;
            }
            //角标展示
            BadgerUtil.getInstence().show();
            //通知栏展示
            NotificationUtil.getinstence().inIt(notificationIntent, msg.title, msg.text);
        } catch (Exception e) {
            // Only the exception message is logged; the push is otherwise dropped with no badge or
            // notification.
            MyLog.I(MyApp.getLog() + e.getMessage());
        }
    }
}
