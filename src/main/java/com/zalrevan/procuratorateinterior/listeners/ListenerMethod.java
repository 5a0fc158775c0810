/*
 * Static helpers behind the app's menu and button actions, mostly working on the activity MyApp
 * currently holds rather than on any view passed in. Most follow one pattern: do nothing when no
 * current activity is set, try to close the HomePageActivity drawer, then start a target screen
 * through IntentToActivity, often with a Bundle keyed by MString constants. Some actions instead
 * fire a request through MyApp's HTTP helper and pass it a Handler built here, whose handleMessage
 * treats what 0 as a response string and 99 as a failure, and answers with a toast, an update
 * dialog or a regulations dialog. Six apply actions share one static timestamp through back(), so
 * only one of them proceeds in any two-second window.
 */
package com.zalrevan.procuratorateinterior.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrevan.procuratorateinterior.Bean.SystemVersionBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.activity.AboutUsActivity;
import com.zalrevan.procuratorateinterior.activity.ArticleDisplayActivity;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.NotOpenActivity;
import com.zalrevan.procuratorateinterior.activity.NotificationListActivity;
import com.zalrevan.procuratorateinterior.activity.PrintActivity;
import com.zalrevan.procuratorateinterior.activity.applycar.CarInfoActivity;
import com.zalrevan.procuratorateinterior.activity.applycar.SelectVehicleActivity;
import com.zalrevan.procuratorateinterior.activity.chat.GroupInfoActivity;
import com.zalrevan.procuratorateinterior.activity.chat.InformationListActivity;
import com.zalrevan.procuratorateinterior.activity.chat.MailListActivity;
import com.zalrevan.procuratorateinterior.activity.conference.ConferenceActivity;
import com.zalrevan.procuratorateinterior.activity.currency.ApplyTypeChoiceActivity;
import com.zalrevan.procuratorateinterior.activity.equipmentmaintenance.EquipMentServiceActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.OfficeSuppliesApplyActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.OfficeSuppliesListActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.asstes.AssetsChoiceActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.BusinessListActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.LayerListActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.NpcListActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.OnlineListActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.OutPushActivity;
import com.zalrevan.procuratorateinterior.activity.record.ApplyRecordActivity;
import com.zalrevan.procuratorateinterior.activity.statistics.StatisActivity;
import com.zalrevan.procuratorateinterior.activity.userinfo.UserInfoActivity;
import com.zalrevan.procuratorateinterior.activity.workdining.WeekMenuActivity;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.UpdateDialog;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.currency.VersionUtil;
import com.zalrevan.procuratorateinterior.utils.easemoutil.EasemoLogin;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringUtil;


public class ListenerMethod {

    public static void founction_no() {
        // When MyApp holds no current activity the whole action is skipped, since both the drawer
        // call and the launch below need it.
        if (MyApp.getApp().activity != null) {
            // The cast succeeds only when the current screen is HomePageActivity; from any other
            // screen it throws ClassCastException, which this catch swallows so the launch still
            // happens. The same guard repeats in most helpers below.
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            IntentToActivity.intent(MyApp.getApp().activity, NotOpenActivity.class);
        }
    }

    public static void founction_statis() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            IntentToActivity.intent(MyApp.getApp().activity, StatisActivity.class);
        }
    }

    /**
     * Delegates to the current activity's onBackPressed, so any override on that screen decides
     * what back does; no drawer handling or throttling applies here.
     */
    public static void Back() {
        if (MyApp.getApp().activity != null) {
            MyApp.getApp().activity.onBackPressed();
        }
    }

    public static void founction_apply() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            Bundle bundle = new Bundle();
            // The same choice screen also serves founction_waitforprocessing; only this int Type
            // extra differs, 1 here and 2 there.
            bundle.putInt(MString.getInstence().Type, 1);
            IntentToActivity.intent(MyApp.getApp().activity, ApplyTypeChoiceActivity.class, bundle);
        }
    }

    public static void founction_waitforprocessing() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            // Clears MyApp's shared pointDisplay flag before the pending screen opens, so code
            // that reads it afterwards sees false.
            MyApp.getApp().pointDisplay = false;
            Bundle bundle = new Bundle();
            bundle.putInt(MString.getInstence().Type, 2);
            IntentToActivity.intent(MyApp.getApp().activity, ApplyTypeChoiceActivity.class,bundle);
        }
    }

    public static void function_carinfo() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            IntentToActivity.intent(MyApp.getApp().activity, CarInfoActivity.class);
        }
    }

    public static void function_record() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            IntentToActivity.intent(MyApp.getApp().activity, ApplyRecordActivity.class);
        }
    }

    public static void function_Notification() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            IntentToActivity.intent(MyApp.getApp().activity, NotificationListActivity.class);
        }
    }

    public static void function_Outfication() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            IntentToActivity.intent(MyApp.getApp().activity, OutPushActivity.class);
        }
    }

    public static void founction_aboutus() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            IntentToActivity.intent(MyApp.getApp().activity, AboutUsActivity.class);
        }
    }

    /**
     * Unlike founction_aboutus, this opens ArticleDisplayActivity with an article type and a fixed
     * title rather than AboutUsActivity.
     */
    public static void founction_about() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            Bundle bundle = new Bundle();
            // Unlike the int Type extras above, this one is the String "1004", so the receiving
            // screen must read it with getString; Bundle.getInt on it would fall back to the
            // default.
            bundle.putString(MString.getInstence().Type,"1004");
            bundle.putString(MString.getInstence().Title,"关于智慧检察");
            IntentToActivity.intent(MyApp.getApp().activity, ArticleDisplayActivity.class,bundle);
        }
    }

    public static void function_update() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            // Only starts the request; the outcome arrives later on the Handler from
            // getCheckVersionHandler, which Handler() binds to the Looper of this calling thread.
            MyApp.getApp().HTTP.getCheckLeastVersion(getCheckVersionHandler());
        }
    }

    /**
     * Builds the Handler for the version-check result. For what 0, msg.obj is read as the raw
     * response string; what 99 means the request failed and only a failure toast is shown; other
     * codes are ignored.
     */
    private static Handler getCheckVersionHandler(){
        final Handler checkVerisonHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:{
                        // JsonToCheck must accept the response before it is turned into a
                        // SystemVersionBean; otherwise the same failure toast as for code 99 is
                        // shown.
                        if (FastJsonUtil.JsonToCheck(( String)msg.obj)){
                            final SystemVersionBean systemVersionBean = FastJsonUtil.JsonToSystemVersionBean(( String)msg.obj);
                            String versionName = VersionUtil.getVersionName(MyApp.getApp().activity);
                            // An update is offered only if the server version is non-empty,
                            // differs from the local versionName string, and check() finds it
                            // numerically greater; a different but not greater number still ends
                            // in the up-to-date toast.
                            if (systemVersionBean.getVersion() != null &&
                                    systemVersionBean.getVersion().length() > 0 &&
                                    !systemVersionBean.getVersion().equals(versionName)){
                                if (check(systemVersionBean.getVersion())){
                                    showUpdateDialog(systemVersionBean);
                                }else{
                                    ToastShow.showShort(MyApp.app.activity,"当前已是最新版本");
                                }
                            }else{
                                ToastShow.showShort(MyApp.app.activity,"当前已是最新版本");
                            }
                        }else {
                            ToastShow.showShort(MyApp.getApp().activity,"获取版本信息失败");
                        }
                    }break;
                    case 99:{
                        ToastShow.showShort(MyApp.getApp().activity,"获取版本信息失败");
                    }break;
                    default:
                        break;
                }
            }
        };
        return checkVerisonHandler;
    }

    /**
     * Compares the server version with the local versionCode by deleting every dot and parsing
     * what remains. Example: "1.2.5" becomes 125, so with a local versionCode of 124 it returns
     * true, and with 125 or more false.
     */
    private static boolean check(String code){
        try{
            // A value with letters or too many digits for an int throws NumberFormatException
            // here, which the catch turns into false, so the caller reports the app as up to date.
            int numCode = Integer.parseInt(code.replace(".",""));
            int VersionCode = VersionUtil.getVersionCode(MyApp.getApp().activity);
            if (numCode > VersionCode){
                return true;
            }
        }catch (Exception e){

        }

        return false;
    }

    /**
     * Shows the update dialog for the given bean; its click listener opens the bean's download
     * address with an ACTION_VIEW intent, leaving the system to pick the app that handles that
     * URI.
     */
    private static void showUpdateDialog(final SystemVersionBean bean){
        UpdateDialog dialog = new UpdateDialog(MyApp.app.activity,bean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(bean.getDownload_addr());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                MyApp.getApp().activity.startActivity(intent);
            }
        });
        dialog.show();
    }

    public static void founction_selectvehicle() {
        if (MyApp.getApp().activity != null) {
            // Uses intentFinish while founction_selectvehicleno uses plain intent for the same
            // target; neither touches the drawer.
            IntentToActivity.intentFinish(MyApp.getApp().activity, SelectVehicleActivity.class);
        }
    }

    public static void founction_selectvehicleno() {
        if (MyApp.getApp().activity != null) {
            IntentToActivity.intent(MyApp.getApp().activity, SelectVehicleActivity.class);
        }
    }

    public static void founction_informationlist() {
        if (MyApp.getApp().activity != null) {
            // Starts an IM login with the stored user id and chat password only when
            // MyApp.isLoginIM is false, then opens the message list in the same call.
            if(!MyApp.isLoginIM) {
                EasemoLogin.getinstence().Login(MyApp.getApp().userInfo.getUser_id(), MyApp.getApp().UserChatPsw);
            }
            IntentToActivity.intent(MyApp.getApp().activity, InformationListActivity.class);
        }
    }

    public static void founction_maillist() {
        if (MyApp.getApp().activity != null) {
            IntentToActivity.intent(MyApp.getApp().activity, MailListActivity.class);
        }
    }

    public static void founction_carapply() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            // back() throttles this and five other apply actions through one shared timestamp; a
            // repeat within two seconds requests nothing.
            if (back()){
                // Requests article content with the id "1001" and lets getText()'s Handler show it
                // in a regulations dialog.
                MyApp.getApp().HTTP.getSysArticleContent(getText(),"1001");
            }

        }
    }

    public static void function_conferenceApply(){
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            if (back()){
                // Same flow as founction_carapply with article id "1002", but the reply goes to
                // handleConferenceResult, whose dialog also carries ConferenceActivity as its
                // target screen.
                MyApp.getApp().HTTP.getSysArticleContent(handleConferenceResult(),"1002");
            }
        }
    }

    public static void function_officesuppliesapply(int type) {
        if (MyApp.getApp().activity != null) {
            // Here an instanceof test skips the cast on other screens instead of relying on the
            // catch.
            try{
                if (MyApp.getApp().activity instanceof HomePageActivity){
                    ((HomePageActivity) MyApp.getApp().activity).backDrawer();
                }
            }catch (Exception e) {

            }
            if (back()){
                // Only users whose post string contains "111" reach the apply screen; everyone
                // else gets a message dialog instead.
                if(MyApp.getApp().userInfo.getPost().contains("111")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("category", type);
                    // The chosen type goes to the apply screen under the "category" key; type 12
                    // alone uses intentFinish, every other value plain intent.
                    if(type == 12){
                        IntentToActivity.intentFinish(MyApp.getApp().activity, OfficeSuppliesApplyActivity.class, bundle);
                    }else{
                        IntentToActivity.intent(MyApp.getApp().activity, OfficeSuppliesApplyActivity.class, bundle);
                    }
                }else{
                    MyDialog.displayFrame("请联系部门内勤申请");
                }
            }
        }
    }

    public static void function_assets() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            if (back()) {
                IntentToActivity.intent(MyApp.getApp().activity, AssetsChoiceActivity.class);
            }
        }
    }


    /**
     * 工作宴用餐申请
     */
    public static void function_diningapply(){
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            if (back()){
                IntentToActivity.intent(MyApp.getApp().activity, WeekMenuActivity.class);
            }
        }
    }

    /**
     * 设备维修
     */
    public static void function_equipmentserviceapply(){
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            if (back()) {
                IntentToActivity.intent(MyApp.getApp().activity, EquipMentServiceActivity.class);
            }
        }
    }


    /**
     * Handler for the conference article request. On what 0 a valid response opens the regulations
     * dialog via openDialog, while an invalid one shows the message JsonToCheck_String pulls from
     * it. On 99, msg.obj is shown directly, so the sender must put a String there.
     */
    private static Handler handleConferenceResult(){
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        if(FastJsonUtil.JsonToCheck(( String)msg.obj)){
                            // The dialog header joins a fixed label with the user's openIdent, and
                            // the target screen is ConferenceActivity.
                            openDialog(( String)msg.obj,"会务申请" + MyApp.getApp().userInfo.getOpenIdent(),ConferenceActivity.class);
                        }else{
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        ToastShow.showShort(MyApp.getApp().activity,(String)msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
        return handler;
    }

    /**
     * Pulls title and contents out of the response's articleContent object and wraps the contents
     * in a small HTML page. It hands that page to MyDialog.Regulations with a fixed confirm label,
     * the given header title, a true flag and the target screen class. getText builds the same
     * page inline but calls the shorter Regulations overload.
     */
    private static void openDialog(String value,String headTitle,final Class<? extends Activity> targetPage){
        JSONObject articleContent  = (JSONObject) JSON.parseObject(value).get("articleContent");
        String words = articleContent.getString("contents");
        String title = articleContent.getString("title");
        // Makes image paths absolute: <img src="a.png"> gains HttpStringUtil.HeadSpeech plus a
        // slash before a.png. Only that exact spelling is rewritten, so single-quoted src or other
        // attributes before src are left as they are.
        String filsh = words.replace("<img src=\"","<img src=\"" + HttpStringUtil.HeadSpeech +"/");
        // The viewport meta fixes the page scale and the img rule caps images at the page width,
        // so article images fit the dialog without zooming.
        String head = "<html><head><meta name=\"viewport\" content=\"width=320.1,initial-scale=1," +
                "minimum-scale=1,maximum-scale=1,user-scalable=no,minimal-ui\">" +
                "<style type=\"text/css\">img{max-width:100%;}</style></head><body>";
        String end = "</body></html>";
        MyLog.I(MyApp.getLog() + " filsh=" + head + filsh + end);
        MyDialog.Regulations(MyApp.getApp().activity, title, head + filsh + end,"我已阅读并同意此规定", headTitle,true, targetPage);
    }

    /**
     * Handler for the car-use article request. It builds the same HTML page as openDialog inline
     * and shows it with the Regulations overload that takes no header title or target screen;
     * failure handling matches handleConferenceResult.
     */
    private static Handler getText(){
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        if(FastJsonUtil.JsonToCheck(( String)msg.obj)){
                            JSONObject articleContent  = (JSONObject) JSON.parseObject(( String)msg.obj).get("articleContent");
                            String words = articleContent.getString("contents");
                            String title = articleContent.getString("title");
                            String filsh = words.replace("<img src=\"","<img src=\"" + HttpStringUtil.HeadSpeech +"/");
                            String head = "<html><head><meta name=\"viewport\" content=\"width=320.1,initial-scale=1," +
                                    "minimum-scale=1,maximum-scale=1,user-scalable=no,minimal-ui\">" +
                                    "<style type=\"text/css\">img{max-width:100%;}</style></head><body>";
                            String end = "</body></html>";
                            MyLog.I(MyApp.getLog() + " filsh=" + head + filsh + end);
                            MyDialog.Regulations(MyApp.getApp().activity, title, head + filsh + end);
                        }else{
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        ToastShow.showShort(MyApp.getApp().activity,(String)msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
        return handler;
    }

    public static void founction_userinfo(String user_id,String Type){
        if (MyApp.getApp().activity != null) {
            // The id "admin", matched ignoring case, never opens a profile; any other id goes to
            // UserInfoActivity under "User_id" together with the caller's Type string.
            if(!user_id.equalsIgnoreCase("admin")) {
                Bundle bundle = new Bundle();
                bundle.putString("User_id", user_id);
                bundle.putString(MString.getInstence().Type, Type);
                IntentToActivity.intent(MyApp.getApp().activity, UserInfoActivity.class, bundle);
            }
        }
    }

    /**
     * Passes the group id under MString's GroupId key; there is no drawer handling here.
     */
    public static void founction_groupinfo(String GroupId){
        if (MyApp.getApp().activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString(MString.getInstence().GroupId, GroupId);
            IntentToActivity.intent(MyApp.getApp().activity, GroupInfoActivity.class, bundle);
        }
    }

    /**
     * Time of the last accepted throttled action, in epoch milliseconds; starting at 0 lets the
     * first call through, and it is one static value shared by every caller of back().
     */
    private static long mExitTime =0;

    // Throttles repeated taps: true only if more than 2 seconds passed since the last accepted one
    private static boolean back(){
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        // Example: accepted at 10000 ms, a call at 11500 is refused (1500 is not over 2000) and
        // leaves mExitTime unchanged, so a call at 12001 is accepted. Exactly 2000 ms later is
        // still refused.
        if ((currentTime - mExitTime) > 2000) {
            mExitTime = currentTime;
            result = true;
        }
        return result;
    }

    /**
     * Opens the office-supplies list with the caller's type as an int Type extra, with no drawer
     * handling or throttle.
     */
    public static void founction_officechoice(int type) {
        if (MyApp.getApp().activity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(MString.getInstence().Type, type);
            IntentToActivity.intent(MyApp.getApp().activity, OfficeSuppliesListActivity.class,bundle);
        }
    }

    /**
     * Returns a new PrintClicListener holding the print apply type and id; this method itself
     * launches nothing.
     */
    public static View.OnClickListener founction_print(int printApplyType, long id) {
        return new PrintClicListener(printApplyType,id);
    }

    /**
     * Sends the given path to PrintActivity under MString's printpath key.
     */
    public static void founction_printpage(String  path){
        if (MyApp.getApp().activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString(MString.getInstence().printpath, path);
            IntentToActivity.intent(MyApp.getApp().activity, PrintActivity.class,bundle);
        }
    }

    /**
     * The four list helpers from here on differ only in the target screen; each closes the home
     * drawer when possible and none is throttled.
     */
    public static void function_layerlist() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            IntentToActivity.intent(MyApp.getApp().activity, LayerListActivity.class);
        }
    }

    // 在线学习
    public static void function_onlinelist() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            IntentToActivity.intent(MyApp.getApp().activity, OnlineListActivity.class);
        }
    }

    //  业务学习
    public static void function_businesslist() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            IntentToActivity.intent(MyApp.getApp().activity, BusinessListActivity.class);
        }
    }

    //  人大信息
    public static void function_npclist() {
        if (MyApp.getApp().activity != null) {
            try{
                ((HomePageActivity) MyApp.getApp().activity).backDrawer();
            }catch (Exception e) {

            }
            IntentToActivity.intent(MyApp.getApp().activity, NpcListActivity.class);
        }
    }

}
