/*
 * Defines the message codes that HttpRootUtil sends to Handlers, along with server address strings
 * and endpoint path segments for requests. Host strings are built at class initialization from
 * scheme, address and port fields. Head, HeadSpeech and Weather can be replaced through system
 * properties. getUrl turns a null or empty string into an empty one.
 */
package com.zalrevan.procuratorateinterior.utils.httputil;

import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;

public class HttpStringUtil {
    /**
     * ERROR (99) is the what that HttpRootUtil.Failure uses for every error, so a success code
     * passed by a caller that equals 99 cannot be told apart from a failure.
     */
    public static final int SUCCESSED = 0;
    public static final int ADDMROE = 100;

    public static final int ERROR = 99;

    /**
     * Static fields initialize in textual order, and the initializers below use these pieces by
     * simple name, so they must stay declared above them.
     */
    public static String http = "http://";
    private static String IP = "192.168.1.111";
    private static String Port_speech = ":8080";
    private static String IP3 = "203.0.113.10";
    private static String OutPort_speech = ":8080";
    private static String IP4 = "203.0.113.20";
    private static String OutPort_speech2 = ":8888";
    private static String Port = ":7021";
    public static String OutZooderHttp = http + IP3 + Port;
    public static String OutZooderHeadSpeech = http + IP3 + OutPort_speech + "/gx_cloud";

    private static String OutHttp = http + IP4 + Port;
    private static String OutHeadSpeech = http + IP4 + OutPort_speech2 + "/gx_cloud";
    private static String LANHttp = http + IP + Port;
    private static String LANHeadSpeech = http + IP + Port_speech;

    // Settings (system properties) may point the app at another server; the defaults are the addresses above.
    static String Head = System.getProperty("office.head", OutHttp);
    /**
     * Each property is read once when this class initializes, so it must be set before the class
     * is first used; Head, defaulting to OutHttp, is package-private, while HeadSpeech is public.
     */
    public static String HeadSpeech = System.getProperty("office.headspeech", OutHeadSpeech);
    static String Weather = System.getProperty("office.weather", "http://wthrcdn.etouch.cn");
    // 登陆
     static final int SUCCESSED2 = 1111;
     /**
      * SUCCESSED2 (1111) and SUCCESSED3 (1112) are package-private, and HttpRootUtil can still
      * test them in its GET onStart callback because it shares this package.
      */
     static final int SUCCESSED3 = 1112;
    /**
     * Endpoint path segments; each starts with '/', so appending one to a host string or to
     * another segment needs no separator.
     */
    static String oauthControl = "/oauthControl";
    static String login = "/login";
    static String carApplyControl = "/carApplyControl";
    static String submitApply = "/submitApply";
    static String PWD_UPDATE = "/upConsumerPwd";
    static String USER_INFO_UPDATE = "/upConsumerInfo";
    static String carControl = "/carControl";
    static String carList = "/carList";
    static String allCarList = "/allCarList";
    static String consumerControl = "/consumerControl";
    static String consumerInfo = "/consumerInfo";
    static String systemControl = "/systemControl";
    static String baseConfig = "/baseConfig";

    static String sysMessList = "/sysMessList";
    static String sysType = "/sysType";
    static String sysVersion = "/sysVersion";

    static String assignedCar = "/assignedCar";
    static String carApplyListControl = "/carApplyListControl";
    static String applyList = "/applyList";
    static String partakeApplyList = "/partakeApplyList";
    static String allApplyList = "/allApplyList";
    static String approvalDetail = "/approvalDetail";
    static String pendingList = "/pendingList";
    static String approval = "/approval";
    static String cancelApply = "/cancelApply";
    static String applyDetail = "/applyDetail";
    static String proposerReturnSure = "/proposerReturnSure";
    static String managerPaySure = "/managerPaySure";
    static String managerReturnSure = "/managerReturnSure";
    static String upload = "/upload";
    static String getSysArticleContent = "/getSysArticleContent";
//用户列表
    static String departUserList = "/departUserList";
    //群组
    static String groupControl = "/groupControl";
    static String groupList = "/groupList";
    static String groupInfo = "/groupInfo";
    static String exitGroup = "/exitGroup";
    static String saveGroupInfo = "/saveGroupInfo";
    static String addGroupUsers = "/addGroupUsers";
    
    //会议室
    static String meetingControl = "/meetingControl";
    static String meetingList = "/meetingList";
    static String meetingUseTimeList = "/meetingUseTimeList";
    static String meetingApplyListControl = "/meetingApplyListControl";
    static String meetingApplyControl = "/meetingApplyControl";
    /**
     * Same text as applyList, so a URL built from either name ends in the same segment.
     */
    static String meetingApplyList = "/applyList";
    static String managerSure = "/managerSureApply";
    
    static String updateMeetingApply ="/updateMeetingApply";
    
    //固定资产
    static String assetTypeList = "/assetTypeList";
    static String assetControl = "/assetControl";
    static String assetList = "/assetList";
    static String assetReturnControl = "/assetReturnControl";
    static String assetApplyListControl = "/assetApplyListControl";
    static String assetApplyControl = "/assetApplyControl";
    /**
     * Same text as managerSure above.
     */
    static String managerSureApply = "/managerSureApply";
    //配餐
    static String diningControl = "/diningControl";
    static String cookbookList = "/cookbookList";
    static String diningApplyListControl = "/diningApplyListControl";
    static String diningApplyControl = "/diningApplyControl";
    
    //业务服务申请
    static String serviceApplyListControl = "/serviceApplyListControl";
    static String serviceApplyControl = "/serviceApplyControl";
    static String submitCostAccount = "/submitCostAccount";
    static String costAccountDetail = "/costAccountDetail";
    //预约设置相关
    static String appointmentControl = "/appointmentControl";
    static String appointmentList = "/appointmentList";
    static String appointmentInfo = "/appointmentInfo";
    static String reply = "/reply";
    static String onlineReportingControl = "/onlineReportingControl";
    static String onlineReportingList = "/onlineReportingList";
    static String onlineReportingInfo = "/onlineReportingInfo";
    static String consultingList = "/consultingList";
    static String consultingControl = "/consultingControl";
    static String consultingInfo = "/consultingInfo";
    static String deputiesContactControl = "/deputiesContactControl";
    static String contactList = "/contactList";
    static String contactInfo = "/contactInfo";
    

    /**
     * Returns url unchanged when it has text and "" when it is null or empty, logging the bad
     * input; no encoding is done despite the log wording. For example, getUrl(null) returns "" and
     * getUrl("/login") returns "/login".
     */
    static String getUrl(String url) {
        if (url == null||url.equals("")) {
            MyLog.I(MyApp.appName + "toURLEncoded error:" + url);
            url = "";
        }

        return url;

    }
}
