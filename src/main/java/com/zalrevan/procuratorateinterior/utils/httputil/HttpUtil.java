/*
 * Builds request URLs and form bodies for the app's server endpoints and sends them through one
 * shared HttpRootUtil. Most public methods join HttpStringUtil's base, controller and action
 * constants with an optional query string, pass the result through HttpStringUtil.getUrl, and call
 * the package-level Get, Post or DOWNLOAD with the caller's Handler. getCode reduces the trailing
 * int varargs to one request code that travels with the reply, so one Handler can tell several
 * requests apart. When MyApp.online is false, those three dispatchers skip the network and post a
 * message carrying MString's HttpSuccessed value straight to the Handler.
 */
package com.zalrevan.procuratorateinterior.utils.httputil;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.zalrevan.procuratorateinterior.Bean.ApplyConferenceBean;
import com.zalrevan.procuratorateinterior.Bean.ApplyDetailBean;
import com.zalrevan.procuratorateinterior.Bean.AssetApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceApplyDetail;
import com.zalrevan.procuratorateinterior.Bean.DiningApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ServiceApplyBean;
import com.zalrevan.procuratorateinterior.Bean.UserInfo;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;
import com.zalrevan.procuratorateinterior.utils.currency.MyMessage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpUtil {
	/**
	 * Root client taken once in the constructor from HttpRootUtil.getInsence. Every online request
	 * from Get, Post and DOWNLOAD goes through it. The field is public, so callers can also reach
	 * that client through this instance.
	 */
	public HttpRootUtil http;
	/**
	 * Shared instance. It stays null until the first getIntence call, and nothing in this class
	 * resets it.
	 */
	static HttpUtil instence;

	/**
	 * Package-private, so code outside this package must get the object through getIntence.
	 */
	HttpUtil() {
		http = HttpRootUtil.getInsence();
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call, so
	 * all callers share one http field.
	 */
	public static HttpUtil getIntence() {
		if (instence == null)
			instence = new HttpUtil();
		return instence;
	}

	// 登陆
	public void login(Handler handler, String username, String pwd, int... code) {
		// Credentials go in the POST body as form fields, not in the query string.
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("pwd", pwd);

		// Only the user name is logged; the password is not written to the log.
		MyLog.I(MyApp.appName + " username=" + username);
		// The URL is a plain concatenation of three constants, and no separator is inserted here.
		// Any slash or suffix must already be part of Head, the controller or the action value.
		// Every Head-based URL in the class is built this way.
		String url = HttpStringUtil.Head + HttpStringUtil.oauthControl + HttpStringUtil.login;
		// getCode(code) turns the varargs into one int. login(h, u, p) sends code 0, and login(h,
		// u, p, 7) sends 7.
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 获取用户信息
	public void getUserInfo(Handler handler, int... code) {

		// Uses the same controller and action as consumerInfo but adds no user_id query, so this
		// form asks for the info without an id parameter.
		String url = HttpStringUtil.Head + HttpStringUtil.consumerControl + HttpStringUtil.consumerInfo;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void getUserPwd(Handler handler, int... code) {

	}

	// 获取基础配置信息
	public void getBaseConfig(Handler handler, int... code) {

		String url = HttpStringUtil.Head + HttpStringUtil.systemControl + HttpStringUtil.baseConfig;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取系统全部分类
	public void getSysType(Handler handler, int... code) {
		try {
			// Only this overload URL-encodes the group id. It encodes
			// HttpStringCodeTableUtil.AllCode as UTF-8 before appending it as typegroupid.
			String url = HttpStringUtil.Head + HttpStringUtil.systemControl + HttpStringUtil.sysType +"?typegroupid="+URLEncoder.encode(HttpStringCodeTableUtil.AllCode, "UTF-8");
			Get(HttpStringUtil.getUrl(url), handler, getCode(code));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	// 获取系统全部分类
	public void getSysType(Handler handler,String typeGroupId, int... code) {
		// Overload choice: getSysType(h) and getSysType(h, 3) resolve to the form above, while
		// getSysType(h, "x") and getSysType(h, "x", 3) land here.
		try {
			// typeGroupId is appended as given, without URL encoding, so it must already be text
			// that is valid in a query string.
			String url = HttpStringUtil.Head + HttpStringUtil.systemControl + HttpStringUtil.sysType +"?typegroupid="+typeGroupId;
			Get(HttpStringUtil.getUrl(url), handler, getCode(code));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取申请列表
	public void getApplyList(Handler handler,String business,int s,int n, int... code) {

		// Builds the query in a fixed order. For business "x", s 0 and n 20 it yields
		// ?business=x&s=0&n=20. Values are not encoded, and a null business becomes the text null.
		String msg = "?business="+business+"&s="+s+"&n="+n;
		String url = HttpStringUtil.Head + HttpStringUtil.carApplyListControl + HttpStringUtil.applyList+msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取待审批列表
	public void getPendingList(Handler handler,String business, int... code) {

		// Unlike getApplyList, this sends only business, with no s or n fields.
		String msg = "?business="+business;
		String url = HttpStringUtil.Head + HttpStringUtil.carApplyListControl + HttpStringUtil.pendingList+msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取车辆列表
	public void getCarList(Handler handler,String plates_num,int s,int n, int... code) {

		// Same shape as getApplyList but keyed on plates_num. An empty plates_num still sends the
		// key with no value, for example ?plates_num=&s=0&n=10.
		String msg = "?plates_num="+plates_num+"&s="+s+"&n="+n;
		String url = HttpStringUtil.Head + HttpStringUtil.carControl + HttpStringUtil.carList+msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 提交派车申请
	public void submitApply(Handler handler, ApplyDetailBean list, int is_express, int... code) {

		String url = HttpStringUtil.Head + HttpStringUtil.carApplyControl + HttpStringUtil.submitApply;
		// PostParams.submitApply builds the request body from the bean and the is_express flag, so
		// the field names for this form are defined there.
		Post(HttpStringUtil.getUrl(url), PostParams.submitApply(list, is_express), handler, getCode(code));
	}

	// 管理员指派车辆
	public void assignedCar(Handler handler, long apply_id, long car_id, int... code) {
		RequestParams params = new RequestParams();
		// Prefixing with an empty string turns the long ids into decimal text, so 42 becomes "42"
		// before it is added to the body.
		params.addBodyParameter("apply_id", "" + apply_id);
		params.addBodyParameter("car_id", "" + car_id);

		String url = HttpStringUtil.Head + HttpStringUtil.carApplyControl + HttpStringUtil.assignedCar;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 审批
	public void approval(Handler handler, long apply_id, String approval_status, String suggestion, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		// On a String, "" + only matters for null: a null approval_status or suggestion is posted
		// as the text null instead of being passed on as null.
		params.addBodyParameter("approval_status", "" + approval_status);
		params.addBodyParameter("suggestion", "" + suggestion);
		// Approval and cancellation go to carApplyListControl. Submission, car assignment, details
		// and return confirmation go to carApplyControl. Keep that split when adding car
		// endpoints.
		String url = HttpStringUtil.Head + HttpStringUtil.carApplyListControl + HttpStringUtil.approval;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 取消申请
	public void cancelApply(Handler handler, long apply_id, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);

		String url = HttpStringUtil.Head + HttpStringUtil.carApplyListControl + HttpStringUtil.cancelApply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 获取审批详情
	public void approvalDetail(Handler handler, long apply_id, int... code) {
		// Details are fetched by GET with the id in the query, so apply_id 42 gives ?apply_id=42.
		String msg = "?apply_id=" + apply_id;
		String url = HttpStringUtil.Head + HttpStringUtil.carApplyControl + HttpStringUtil.approvalDetail + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取申请详情
	public void applyDetail(Handler handler, long apply_id, int... code) {
		String msg = "?apply_id=" + apply_id;
		String url = HttpStringUtil.Head + HttpStringUtil.carApplyControl + HttpStringUtil.applyDetail + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 申请人确认还车
	public void proposerReturnSure(Handler handler, long apply_id, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		String url = HttpStringUtil.Head + HttpStringUtil.carApplyControl + HttpStringUtil.proposerReturnSure;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 管理员修改支出金额
	public void managerPaySure(Handler handler, long apply_id, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		String url = HttpStringUtil.Head + HttpStringUtil.carApplyControl + HttpStringUtil.managerPaySure;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 管理员修改耗费油量 确认还车
	public void managerReturnSure(Handler handler, long apply_id, int... code) {
		// As in managerPaySure and proposerReturnSure, the body holds only apply_id. The three
		// methods differ only in the action constant they post to.
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		String url = HttpStringUtil.Head + HttpStringUtil.carApplyControl + HttpStringUtil.managerReturnSure;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 获取个人用户详细信息
	public void consumerInfo(Handler handler, String user_id, int... code) {

		// user_id is appended raw, so consumerInfo(h, null) produces ?user_id=null.
		String url = HttpStringUtil.Head + HttpStringUtil.consumerControl + HttpStringUtil.consumerInfo + "?user_id=" + user_id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取组织架构(部门人员)列表
	public void departUserList(Handler handler, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.consumerControl + HttpStringUtil.departUserList;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取我的群组列表
	public void groupList(Handler handler, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.groupControl + HttpStringUtil.groupList;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取群组详情
	public void groupInfo(Handler handler, String group_id, int... code) {
		// group_id goes in the query for reads, while exitGroup and the save methods put it in the
		// POST body.
		String url = HttpStringUtil.Head + HttpStringUtil.groupControl + HttpStringUtil.groupInfo + "?group_id=" + group_id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 退出群组
	public void exitGroup(Handler handler, String group_id, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("group_id", "" + group_id);

		String url = HttpStringUtil.Head + HttpStringUtil.groupControl + HttpStringUtil.exitGroup;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 保存群组信息（建群，编辑群详情）
	public void saveGroupInfo(Handler handler, String group_id, String group_name, String avatar, String details, String user_ids, int... code) {
		RequestParams params = new RequestParams();
		// Every field passes through "" +, so a null group_id, avatar or details is posted as the
		// text null instead of being left out.
		params.addBodyParameter("group_id", "" + group_id);
		params.addBodyParameter("group_name", "" + group_name);
		params.addBodyParameter("avatar", "" + avatar);
		params.addBodyParameter("details", "" + details);
		// user_ids travels as one string field, so the caller must join any list of ids into that
		// single value.
		params.addBodyParameter("user_ids", "" + user_ids);

		// These log lines echo the body fields and have no effect on what is sent.
		MyLog.I(MyApp.appName + " &group_id=" + group_id + "&group_name=" + group_name);
		MyLog.I(MyApp.appName + " &avatar=" + avatar + "&details=" + details);
		MyLog.I(MyApp.appName + " &user_ids=" + user_ids);

		String url = HttpStringUtil.Head + HttpStringUtil.groupControl + HttpStringUtil.saveGroupInfo;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 邀请加入群
	public void upGroupInfo(Handler handler, String group_id, String user_ids, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("group_id", "" + group_id);
		params.addBodyParameter("user_ids", "" + user_ids);

		MyLog.I(MyApp.appName + " &group_id=" + group_id);
		MyLog.I(MyApp.appName + " &user_ids=" + user_ids);

		// Posts to the addGroupUsers action, not a group-info update, and sends only group_id and
		// user_ids.
		String url = HttpStringUtil.Head + HttpStringUtil.groupControl + HttpStringUtil.addGroupUsers;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 获取会议室列表
	public void groupInfo(Handler handler, int... code) {
		// Overload note: groupInfo(h) and groupInfo(h, 5) pick this meeting-list form, while
		// groupInfo(h, "id") picks the group detail form above. The URL here is identical to the
		// one in getConferenceRoomList.
		String url = HttpStringUtil.Head + HttpStringUtil.meetingControl + HttpStringUtil.meetingList;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取单个会议室使用时间
	public void meetingUseTimeList(Handler handler, String meeting_id, int... code) {
		// meeting_id is appended unencoded. getConferenceRoomStatus reaches the same action but
		// sends the id under two keys.
		String url = HttpStringUtil.Head + HttpStringUtil.meetingControl + HttpStringUtil.meetingUseTimeList + "?meeting_id=" + meeting_id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取会议申请列表
	public void applyList(Handler handler, int s, int n, int... code) {
		// For the same s and n, this builds the same URL as getMyConferenceApplyList.
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyListControl + HttpStringUtil.applyList + "?s=" + s + "&n=" + n;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取待审批列表
	public void pendingList(Handler handler, int s, int n, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyListControl + HttpStringUtil.pendingList;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 审批
	public void meetingApproval(Handler handler, long apply_id, String approval_status, String suggestion, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		params.addBodyParameter("approval_status", "" + approval_status);
		params.addBodyParameter("suggestion", "" + suggestion);
		// Uses the same controller and action as conferenceApproval, so both methods send an
		// identical meeting approval.
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyListControl + HttpStringUtil.approval;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 取消申请
	public void meetingCancelApply(Handler handler, long apply_id, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyListControl + HttpStringUtil.cancelApply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 获取审批详情
	public void meetingApprovalDetail(Handler handler, long apply_id, int... code) {
		String msg = "?apply_id=" + apply_id;
		// Meeting details are read from meetingApplyControl, whereas approval and cancellation
		// post to meetingApplyListControl.
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyControl + HttpStringUtil.approvalDetail + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取申请详情
	public void meetingApplyDetail(Handler handler, long apply_id, int... code) {
		String msg = "?apply_id=" + apply_id;
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyControl + HttpStringUtil.applyDetail + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// --------------------------------------------------------
	// 数据请求
	void Post(String url, RequestParams params, Handler hander, int code) {
		if (MyApp.online) {
			http.Post(url, params, hander, code);
		} else {
			// The offline path queues a message on the Handler, built from the request code and
			// MString's HttpSuccessed value. The caller's reply handling therefore runs without
			// any server response.
			hander.sendMessage(MyMessage.getMessage(code, MString.getInstence().HttpSuccessed));
		}
	}

	/**
	 * GET counterpart of Post. It uses the same online check and the same offline message, and
	 * takes no body because any query is already inside the URL.
	 */
	void Get(String url, Handler hander, int code) {
		if (MyApp.online) {
			http.Get(url, hander, code);
		} else {
			hander.sendMessage(MyMessage.getMessage(code, MString.getInstence().HttpSuccessed));
		}

	}

	/**
	 * When online, this asks HttpRootUtil.download to save the URL's content to newpath. When
	 * offline, the Handler gets the same success message, but nothing is written to newpath.
	 */
	void DOWNLOAD(String url, String newpath, Handler hander, int code) {
		if (MyApp.online) {
			http.download(url, newpath, hander, code);
		} else {
			hander.sendMessage(MyMessage.getMessage(code, MString.getInstence().HttpSuccessed));
		}

	}

	/**
	 * Takes the varargs array as Object so each request method can pass its code parameter
	 * unchanged. Because of the cast, only an int array or null may be passed.
	 */
	int getCode(Object code) {
		// A missing code maps to 0. Calling with no trailing ints gives an empty array, and an
		// explicit (int[]) null also gives 0.
		if (code == null || ((int[]) code).length == 0)
			return 0;

		// Only the first value counts. With codes 3 and 9, the reply is tagged 3 and 9 is ignored.
		return ((int[]) code)[0];
	}

	// 修改密码
	public void updateUserPwd(Handler handler, String oldPwd, String newPwd, int... code) {
		// Old and new passwords are posted as oldPwd and newPwd, and neither is logged, unlike the
		// profile fields in updateUserInfo.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oldPwd", "" + oldPwd);
		params.addBodyParameter("newPwd", "" + newPwd);
		String url = HttpStringUtil.Head + HttpStringUtil.consumerControl + HttpStringUtil.PWD_UPDATE;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 附件上传
	public void upload(Handler handler, File file, String type, int... code) {

		RequestParams params = new RequestParams();
		// This overload of addBodyParameter takes the File object itself, not text. type goes
		// alongside it as an ordinary field.
		params.addBodyParameter("file", file);
		params.addBodyParameter("type", type);
		String url = HttpStringUtil.Head + HttpStringUtil.systemControl + HttpStringUtil.upload;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));

	}

	// 更新用户的信息
	public void updateUserInfo(Handler handler, UserInfo userInfo, int... code) {
		RequestParams params = new RequestParams();
		// Every profile field is sent on each call, including unchanged ones. A null field becomes
		// the text null, so the UserInfo needs all fields filled before it is passed in.
		params.addBodyParameter("avatar", "" + userInfo.avatar);
		params.addBodyParameter("email", "" + userInfo.email);
		params.addBodyParameter("mobilePhone", "" + userInfo.mobilePhone);
		params.addBodyParameter("room_num", "" + userInfo.room_num);
		params.addBodyParameter("inside_phone", "" + userInfo.inside_phone);
		params.addBodyParameter("outside_phone", "" + userInfo.outside_phone);
		params.addBodyParameter("sign", "" + userInfo.sign);
		// Log lines here are prefixed with MyApp.getLog(), whereas login and the group methods use
		// MyApp.appName.
		MyLog.I(MyApp.getLog() + "avatar=" + userInfo.avatar + " email=" + userInfo.email + " mobilePhone=" + userInfo.mobilePhone + " room_num=" + userInfo.room_num + " inside_phone=" + userInfo.inside_phone + " outside_phone=" + userInfo.outside_phone + " sign=" + userInfo.sign);
		String url = HttpStringUtil.Head + HttpStringUtil.consumerControl + HttpStringUtil.USER_INFO_UPDATE;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	/**
	 * 获取系统公告正文内容
	 * 
	 * @param handler
	 * @param id
	 *            系统公告ID
	 */
	public void getSysArticleContent(Handler handler, String id, int... code) {
		// The article id is sent in the query under the key id.
		String msg = "?id=" + id;
		String url = HttpStringUtil.Head + HttpStringUtil.systemControl + HttpStringUtil.getSysArticleContent + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void getConferenceRoomList(Handler handler, int... code) {
		// Builds the same URL as groupInfo(h), so either method fetches the meeting list.
		String url = HttpStringUtil.Head + HttpStringUtil.meetingControl + HttpStringUtil.meetingList;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/**
	 * @param handler
	 * @param meetId
	 *            会议室Id 可以从ConferenceRoomList中获取
	 */
	public void getConferenceRoomStatus(Handler handler, int meetId, int... code) {
		// The same id is sent under both id and meeting_id, so meetId 3 gives ?id=3&meeting_id=3.
		String msg = "?id=" + meetId + "&meeting_id=" + meetId;
		String url = HttpStringUtil.Head + HttpStringUtil.meetingControl + HttpStringUtil.meetingUseTimeList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void getMyConferenceApplyList(Handler handler, int s, int n, int... code) {
		String msg = "?s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyListControl + HttpStringUtil.applyList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/**
	 * @param is_personally
	 *            0 查询个人[默认] 1查询全部
	 */
	public void getConferenceRecordList(Handler handler, int s, int n, int is_personally, int... code) {
		// is_personally is appended as given with no check, so values other than 0 and 1 reach the
		// server unchanged.
		String msg = "?s=" + s + "&n=" + n + "&is_personally=" + is_personally;
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyListControl + HttpStringUtil.partakeApplyList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void getConferenceStatisList(Handler handler, int s, int n, int... code) {
		String msg = "?s=" + s + "&n=" + n;
		// Uses the same controller as getConferenceRecordList but the allApplyList action, and
		// sends no is_personally field.
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyListControl + HttpStringUtil.allApplyList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void getCarConferenceRecordList(Handler handler, int s, int n, int... code) {
		String msg = "?s=" + s + "&n=" + n;
		// Car counterpart of getConferenceRecordList, without is_personally. It reads
		// partakeApplyList from carApplyListControl.
		String url = HttpStringUtil.Head + HttpStringUtil.carApplyListControl + HttpStringUtil.partakeApplyList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void getCarConferenceStatisList(Handler handler, int s, int n, int... code) {
		String msg = "?s=" + s + "&n=" + n;
		// Car counterpart of getConferenceStatisList, reading allApplyList from
		// carApplyListControl.
		String url = HttpStringUtil.Head + HttpStringUtil.carApplyListControl + HttpStringUtil.allApplyList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void submitConferenceApply(Handler handler, ApplyConferenceBean bean, int is_express, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyControl + HttpStringUtil.submitApply;
		// PostParams.submitConferenceApply builds the body from the bean and is_express, and the
		// submission goes to meetingApplyControl.
		Post(HttpStringUtil.getUrl(url), PostParams.submitConferenceApply(bean, is_express), handler, getCode(code));
	}

	public void getConferenceApplyDetail(Handler handler, int applyId, int... code) {
		// applyId is sent under both apply_id and id, so 15 gives ?apply_id=15&id=15.
		// meetingApplyDetail reaches the same action but sends only apply_id.
		String msg = "?apply_id=" + applyId + "&id=" + applyId;
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyControl + HttpStringUtil.applyDetail + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));

	}

	public void getConferenceApprovalDetail(Handler handler, int applyId, int... code) {
		// Uses the same double-key query as getConferenceApplyDetail, aimed at the approvalDetail
		// action.
		String msg = "?apply_id=" + applyId + "&id=" + applyId;
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyControl + HttpStringUtil.approvalDetail + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void cancelConferenceApply(Handler handler, int applyId, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyListControl + HttpStringUtil.cancelApply;
		// The body comes from PostParams.cancelConferenceApply. It posts to the same cancelApply
		// action as meetingCancelApply, which builds its apply_id body inline.
		Post(HttpStringUtil.getUrl(url), PostParams.cancelConferenceApply(applyId), handler, getCode(code));

	}

	public void getConferencePendingList(Handler handler, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyListControl + HttpStringUtil.pendingList;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));

	}

	public void conferenceApproval(Handler handler, long apply_id, String approval_status, String suggestion, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		params.addBodyParameter("approval_status", "" + approval_status);
		params.addBodyParameter("suggestion", "" + suggestion);
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyListControl + HttpStringUtil.approval;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));

	}

	public void conferenceConfirm(Handler handler, ConferenceApplyDetail bean, int... code) {
		// conferenceConfirm and modifyConferenceApply build the same body with
		// PostParams.submitConferenceConfirm. They differ only in posting to managerSure versus
		// updateMeetingApply.
		RequestParams params = PostParams.submitConferenceConfirm(bean);
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyControl + HttpStringUtil.managerSure;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	public void getAllCarList(Handler handler, String plates_num, int s, int n, int... code) {

		// Same query as getCarList, but sent to the allCarList action.
		String msg = "?plates_num=" + plates_num + "&s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.carControl + HttpStringUtil.allCarList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void getCheckLeastVersion(Handler handler, int... code) {
		// The version check is a plain GET with no parameters, and its result reaches the caller
		// only through the Handler.
		String url = HttpStringUtil.Head + HttpStringUtil.systemControl + HttpStringUtil.sysVersion;

		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void modifyConferenceApply(Handler handler, ConferenceApplyDetail detail, int... code) {
		RequestParams params = PostParams.submitConferenceConfirm(detail);
		String url = HttpStringUtil.Head + HttpStringUtil.meetingApplyControl + HttpStringUtil.updateMeetingApply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));

	}

	/**
	 * 
	 * @param handler
	 * @param category
	 *            分类，1为办公用品 2为书籍 3为资料 4摆设
	 */
	public void assetTypeList(Handler handler, int category, int... code) {
		// category is appended as given, and the values listed in the Javadoc are not checked
		// here.
		String url = HttpStringUtil.Head + HttpStringUtil.assetControl + HttpStringUtil.assetTypeList + "?category=" + category;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));

	}

	public void assetList(Handler handler, long asset_type_id, int... code) {

		// asset_type_id is a long appended as decimal text.
		String url = HttpStringUtil.Head + HttpStringUtil.assetControl + HttpStringUtil.assetList + "?asset_type_id=" + asset_type_id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void assetApplyList(Handler handler, int s, int n, int... code) {

		String msg = "?s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.assetApplyListControl + HttpStringUtil.applyList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取待审批列表
	public void assetPendingListList(Handler handler, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.assetApplyListControl + HttpStringUtil.pendingList;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 审批
	public void assetApproval(Handler handler, long apply_id, String approval_status, String suggestion, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		params.addBodyParameter("approval_status", "" + approval_status);
		params.addBodyParameter("suggestion", "" + suggestion);
		String url = HttpStringUtil.Head + HttpStringUtil.assetApplyListControl + HttpStringUtil.approval;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 取消申请
	public void assetCancelApply(Handler handler, long apply_id, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		String url = HttpStringUtil.Head + HttpStringUtil.assetApplyListControl + HttpStringUtil.cancelApply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	public void submitApplyAssetApply(Handler handler, String asset, AssetApplyBean bean, String remark, int is_express, int... code) {
		// asset is sent as one string field. category and place_location come from the bean's
		// getters, while remark and is_express come from the arguments.
		RequestParams params = new RequestParams();
		params.addBodyParameter("asset", "" + asset);
		params.addBodyParameter("category", "" + bean.getCategory());
		params.addBodyParameter("remark", "" + remark);
		params.addBodyParameter("place_location", "" + bean.getPlaceLocation());
		params.addBodyParameter("is_express", "" + is_express);
		MyLog.I(MyApp.getLog() + " asset=" + asset + " category=" + bean.getCategory() + " place_location=" + bean.getPlaceLocation() + " remark=" + remark + " is_express=" + is_express);
		String url = HttpStringUtil.Head + HttpStringUtil.assetApplyControl + HttpStringUtil.submitApply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 获取审批详情
	public void assetApprovalDetail(Handler handler, long apply_id, int... code) {
		// Asset details come from assetApplyControl, while approval and cancellation post to
		// assetApplyListControl.
		String url = HttpStringUtil.Head + HttpStringUtil.assetApplyControl + HttpStringUtil.approvalDetail + "?apply_id=" + apply_id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取申请详情
	public void assetApplyDetail(Handler handler, long apply_id, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.assetApplyControl + HttpStringUtil.applyDetail + "?apply_id=" + apply_id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 管理员审批
	public void assetManagerSureApply(Handler handler, long apply_id, int is_sure, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		// The caller chooses is_sure here, unlike the equipment and asset-return confirmations,
		// which post 1 every time.
		params.addBodyParameter("is_sure", "" + is_sure);
		MyLog.I(MyApp.getLog() + " is_sure=" + is_sure + " apply_id=" + apply_id);
		String url = HttpStringUtil.Head + HttpStringUtil.assetApplyControl + HttpStringUtil.managerSureApply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	public void getAssetRecordList(Handler handler, int s, int n, int... code) {
		String msg = "?s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.assetApplyListControl + HttpStringUtil.partakeApplyList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void getAssetStatisList(Handler handler, int s, int n, int... code) {
		String msg = "?s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.assetApplyListControl + HttpStringUtil.allApplyList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void cookbookList(Handler handler, int... code) {
		// Plain GET of diningControl's cookbookList action, with no query.
		String url = HttpStringUtil.Head + HttpStringUtil.diningControl + HttpStringUtil.cookbookList;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void diningApplyList(Handler handler, int s, int n, int... code) {

		String msg = "?s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.diningApplyListControl + HttpStringUtil.applyList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void diningPendingList(Handler handler, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.diningApplyListControl + HttpStringUtil.pendingList;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 审批
	public void diningApproval(Handler handler, long apply_id, String approval_status, String suggestion, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		params.addBodyParameter("approval_status", "" + approval_status);
		params.addBodyParameter("suggestion", "" + suggestion);
		String url = HttpStringUtil.Head + HttpStringUtil.diningApplyListControl + HttpStringUtil.approval;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 取消申请
	public void diningCancelApply(Handler handler, long apply_id, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		String url = HttpStringUtil.Head + HttpStringUtil.diningApplyListControl + HttpStringUtil.cancelApply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	public void submitApplyDiningApply(Handler handler, DiningApplyBean bean, int is_express, int... code) {
		// The dining body takes do_what, num, dining_time, standard and remark from the bean. Each
		// value passes through "" +, so a null getter result is posted as the text null.
		RequestParams params = new RequestParams();
		params.addBodyParameter("do_what", "" + bean.getDo_what());
		params.addBodyParameter("num", "" + bean.getNum());
		params.addBodyParameter("dining_time", "" + bean.getDining_time());
		params.addBodyParameter("standard", "" + bean.getStandard());
		params.addBodyParameter("remark", "" + bean.getRemark());
		params.addBodyParameter("is_express", "" + is_express);
		MyLog.I(MyApp.getLog() + " do_what=" + bean.getDo_what() + " num=" + bean.getNum() + " dining_time=" + bean.getDining_time() + " standard=" + bean.getStandard() + " remark=" + bean.getRemark() + " is_express=" + is_express);
		String url = HttpStringUtil.Head + HttpStringUtil.diningApplyControl + HttpStringUtil.submitApply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 获取审批详情
	public void diningApprovalDetail(Handler handler, long apply_id, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.diningApplyControl + HttpStringUtil.approvalDetail + "?apply_id=" + apply_id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取申请详情
	public void diningApplyDetail(Handler handler, long apply_id, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.diningApplyControl + HttpStringUtil.applyDetail + "?apply_id=" + apply_id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 管理员审批
	public void diningManagerSureApply(Handler handler, long apply_id, int... code) {
		// Only apply_id is posted. Unlike assetManagerSureApply, there is no is_sure field.
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		String url = HttpStringUtil.Head + HttpStringUtil.diningApplyControl + HttpStringUtil.managerSureApply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	public void getDiningRecordList(Handler handler, int s, int n, int... code) {
		String msg = "?s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.diningApplyListControl + HttpStringUtil.partakeApplyList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void getDiningStatisList(Handler handler, int s, int n, int... code) {
		String msg = "?s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.diningApplyListControl + HttpStringUtil.allApplyList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	/**
	 * 系统消息列表
	 * @param handler
	 * @param s
	 * @param n
	 * @param code
	 */
	public void getSysMessList(Handler handler,int s,int n,int... code) {
		// System messages use systemControl with only s and n in the query.
		String msg = "?s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.systemControl + HttpStringUtil.sysMessList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	/**
	 * 设备申请列表
	 * @param handler
	 * @param s
	 * @param n
	 * @param code
	 */
	public void EquipMentServiceApplyList(Handler handler, int s, int n, int... code){
		// Equipment service lists reuse the shared applyList action under serviceApplyListControl.
		String msg = "?s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + 
				HttpStringUtil.serviceApplyListControl + HttpStringUtil.applyList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	/**
	 * 设备审批列表
	 * @param handler
	 * @param code
	 */
	public void EquipMentServicePendingList(Handler handler, int... code){

		String url = HttpStringUtil.Head + HttpStringUtil.serviceApplyListControl + HttpStringUtil.pendingList;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	public void EquipMentServiceApproval(Handler handler,long apply_id,
			String approval_status,String suggestion,
			int... code){
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		params.addBodyParameter("approval_status", "" + approval_status);
		params.addBodyParameter("suggestion", "" + suggestion);
		String url = HttpStringUtil.Head + 
				HttpStringUtil.serviceApplyListControl + HttpStringUtil.approval;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}
	
	public void EquipMentServiceCancelApply(Handler handler,long apply_id,
			int... code){
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		String url = HttpStringUtil.Head + 
				HttpStringUtil.serviceApplyListControl + HttpStringUtil.cancelApply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}
	
	public void submitApplyEquipMentServiceApply(Handler handler,ServiceApplyBean bean,int is_express,
			int... code){
		RequestParams params = new RequestParams();
		// service_type is sent first in every case, and the branch below picks which detail fields
		// follow it.
		params.addBodyParameter("service_type", "" + bean.getService_type());
		
		// For service_type 11, the body carries room_num and property_type. Any other type, for
		// example 3, carries repair_equipment instead, so a request never holds both sets.
		if(bean.getService_type() == 11){
			params.addBodyParameter("room_num", "" + bean.getRoom_num());
			// property_type is added as is, without the "" + conversion used for room_num.
			params.addBodyParameter("property_type", bean.getProperty_type());
			MyLog.I(MyApp.getLog() 
					+" service_type="+bean.getService_type()
					+" room_num="+bean.getRoom_num()
					+" property_type="+bean.getProperty_type()
					+" remark="+bean.getRemark()
					+" is_express="+is_express);
		}else{
			// repair_equipment is the only type-specific field in this branch, and it is also
			// added without "" +.
			params.addBodyParameter("repair_equipment", bean.getRepair_equipment());
			MyLog.I(MyApp.getLog() 
					+" service_type="+bean.getService_type()
					+" repair_equipment="+bean.getRepair_equipment()
					+" remark="+bean.getRemark()
					+" is_express="+is_express);
		}
		// remark and is_express are added after the branch, so both kinds of request carry them.
		params.addBodyParameter("remark", "" + bean.getRemark());
		params.addBodyParameter("is_express", "" + is_express);
		String url = HttpStringUtil.Head + 
				HttpStringUtil.serviceApplyControl + HttpStringUtil.submitApply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}
	
	/**
	 * 审批详情
	 * @param handler
	 * @param apply_id
	 * @param code
	 */
	public void EquipMentServiceApprovalDetail(Handler handler,long apply_id,
			int... code){
		String url = HttpStringUtil.Head + HttpStringUtil.serviceApplyControl 
				+ HttpStringUtil.approvalDetail + "?apply_id=" + apply_id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	/**
	 * 申请详情
	 * @param handler
	 * @param apply_id
	 * @param code
	 */
	public void EquipMentServiceApplyDetail(Handler handler,long apply_id,
			int... code){
		String url = HttpStringUtil.Head + HttpStringUtil.serviceApplyControl 
				+ HttpStringUtil.applyDetail + "?apply_id=" + apply_id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	public void EquipMentServiceCostAccountDetail(Handler handler,long apply_id,
			int... code){
		// Reads costAccountDetail for the apply_id. EquipMentServiceSubmitCostAccount posts to
		// submitCostAccount on the same controller.
		String url = HttpStringUtil.Head + HttpStringUtil.serviceApplyControl 
				+ HttpStringUtil.costAccountDetail + "?apply_id=" + apply_id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	public void EquipMentServiceManagerSureApply(Handler handler,long apply_id,
			int... code){
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		// is_sure is fixed at 1, so this method can only send that value.
		params.addBodyParameter("is_sure", "" + 1);
		MyLog.I(MyApp.getLog() 
				+" apply_id="+apply_id);
		String url = HttpStringUtil.Head + HttpStringUtil.serviceApplyControl 
				+ HttpStringUtil.managerSureApply ;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}
	
	public void EquipMentServiceSubmitCostAccount(Handler handler,long apply_id,
			int maintenance_budget,String maintenance_suggest,
			int... code){
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		// maintenance_budget is an int, so only whole numbers are sent. maintenance_suggest is
		// added without the "" + conversion.
		params.addBodyParameter("maintenance_budget", "" + maintenance_budget);
		params.addBodyParameter("maintenance_suggest", maintenance_suggest);
		String url = HttpStringUtil.Head + HttpStringUtil.serviceApplyControl 
				+ HttpStringUtil.submitCostAccount;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}
	
	public void getEquipMentServiceRecordList(Handler handler,
			int s,int n,int is_personally,
			int... code){
		// Adds is_personally, as getConferenceRecordList does, but on the service list controller.
		String msg = "?s=" + s + "&n=" + n  + "&is_personally=" + is_personally;
		String url = HttpStringUtil.Head + 
				HttpStringUtil.serviceApplyListControl + HttpStringUtil.partakeApplyList+msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	public void getEquipMentServiceStatisList(Handler handler,int s,int n,
							int... code){
		String msg = "?s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + 
				HttpStringUtil.serviceApplyListControl + HttpStringUtil.allApplyList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	/**
	 * 获取天气
	 * @param handler
	 * @param city
	 * @param code
	 */
	public void getWeather(Handler handler,String city,int... code){
		// Uses HttpStringUtil.Weather as the base instead of Head, with a fixed query string.
		String url = HttpStringUtil.Weather + "/weather_mini?citykey=101270101";
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	public void getWordInfo(Handler handler,String applyType,long applyTypeId,int... code){
		// applyTypeId is posted under the key applyId.
		RequestParams params = new RequestParams();
		params.addBodyParameter("applyType", "" + applyType);
		params.addBodyParameter("applyId", "" + applyTypeId);
		MyLog.I(MyApp.getLog() +"applyType="+applyType+"&applyId="+applyTypeId);
		// Posts to HeadSpeech, with the controller path and action written inline instead of taken
		// from HttpStringUtil constants.
		String url = HttpStringUtil.HeadSpeech+"/applyByAndroidDataController.do?getWordDataByApplyId";
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	public void downLoadWord(Handler handler,String path,String newPath,int... code){
		// path is appended after a slash, so path a/b.doc gives HeadSpeech + "/a/b.doc". A path
		// that already starts with a slash would produce a double slash.
		String url = HttpStringUtil.HeadSpeech +"/"+ path;
		// Goes through DOWNLOAD, so when offline the Handler reports success without any file
		// being saved to newPath.
		DOWNLOAD(url, newPath, handler, getCode(code));
	}

	public void getAppointmentList(Handler handler,int s,int n,int... code) {
		String msg = "?s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.appointmentControl + HttpStringUtil.appointmentList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	public void getAppointmentInfo(Handler handler,String id,int... code) {
		// id is a String placed raw in the query.
		String msg ="?id="+id;
		String url = HttpStringUtil.Head + HttpStringUtil.appointmentControl + HttpStringUtil.appointmentInfo + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	public void Areply(Handler handler,String id,String reply,int... code){
		// Areply, Oreply and Creply post the same id and reply fields and differ only in their
		// controller.
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", "" + id);
		params.addBodyParameter("reply", "" + reply);
		MyLog.I(MyApp.getLog() +"id="+id+"&reply="+reply);
		String url = HttpStringUtil.Head + HttpStringUtil.appointmentControl + HttpStringUtil.reply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	public void getOnlineReportingList(Handler handler,int s,int n,int... code) {
		String msg = "?s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.onlineReportingControl + HttpStringUtil.onlineReportingList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	public void getOnlineReportingInfo(Handler handler,String id,int... code) {
		String msg ="?id="+id;
		String url = HttpStringUtil.Head + HttpStringUtil.onlineReportingControl + HttpStringUtil.onlineReportingInfo + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	public void Oreply(Handler handler,String id,String reply,int... code){
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", "" + id);
		params.addBodyParameter("reply", "" + reply);
		MyLog.I(MyApp.getLog() +"id="+id+"&reply="+reply);
		String url = HttpStringUtil.Head + HttpStringUtil.onlineReportingControl + HttpStringUtil.reply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	public void getConsultingList(Handler handler,int s,int n,int... code) {
		String msg = "?s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.consultingControl + HttpStringUtil.consultingList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	public void getConsultingInfo(Handler handler,String id,int... code) {
		String msg ="?id="+id;
		String url = HttpStringUtil.Head + HttpStringUtil.consultingControl + HttpStringUtil.consultingInfo + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	
	public void Creply(Handler handler,String id,String reply,int... code){
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", "" + id);
		params.addBodyParameter("reply", "" + reply);
		MyLog.I(MyApp.getLog() +"id="+id+"&reply="+reply);
		String url = HttpStringUtil.Head + HttpStringUtil.consultingControl + HttpStringUtil.reply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	public void returnSubmitApply(Handler handler,String asset_ids,String remark,int is_express,int... code){
		RequestParams params = new RequestParams();
		// asset_ids is a single string field, so the caller joins the ids into it.
		params.addBodyParameter("asset_ids", "" + asset_ids);
		params.addBodyParameter("remark", "" + remark);
		
		params.addBodyParameter("is_express", "" + is_express);
		MyLog.I(MyApp.getLog() +"asset_ids="+asset_ids+"&remark="+remark+"&is_express="+is_express);
		String url = HttpStringUtil.Head + HttpStringUtil.assetReturnControl + HttpStringUtil.submitApply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	public void getAssetList(Handler handler,int... code) {
		// Reads the assetList action from assetReturnControl; assetList above uses an action of
		// the same name under assetControl.
		String url = HttpStringUtil.Head + HttpStringUtil.assetReturnControl + HttpStringUtil.assetList;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 审批
	public void assetReturnControlApproval(Handler handler, long apply_id, String approval_status, String suggestion, int... code) {
		// The asset-return methods mirror the asset-apply ones but use assetReturnControl for list
		// actions and details alike.
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		params.addBodyParameter("approval_status", "" + approval_status);
		params.addBodyParameter("suggestion", "" + suggestion);
		String url = HttpStringUtil.Head + HttpStringUtil.assetReturnControl + HttpStringUtil.approval;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 取消申请
	public void assetReturnControlCancelApply(Handler handler, long apply_id, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		String url = HttpStringUtil.Head + HttpStringUtil.assetReturnControl + HttpStringUtil.cancelApply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	// 获取审批详情
	public void assetReturnControlApprovalDetail(Handler handler, long apply_id, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.assetReturnControl + HttpStringUtil.approvalDetail + "?apply_id=" + apply_id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 获取申请详情
	public void assetReturnControlApplyDetail(Handler handler, long apply_id, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.assetReturnControl + HttpStringUtil.applyDetail + "?apply_id=" + apply_id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	// 管理员审批
	public void assetReturnControlManagerSureApply(Handler handler, long apply_id, int... code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("apply_id", "" + apply_id);
		// As in EquipMentServiceManagerSureApply, is_sure is fixed at 1.
		params.addBodyParameter("is_sure", "" + 1);
		MyLog.I(MyApp.getLog() 
				+" apply_id="+apply_id);
		String url = HttpStringUtil.Head + HttpStringUtil.assetReturnControl 
				+ HttpStringUtil.managerSureApply ;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}

	public void contactList(Handler handler,int s,int n,int... code){
		// The s and n query is built inline here instead of in a separate msg variable.
		String url = HttpStringUtil.Head + HttpStringUtil.deputiesContactControl+ HttpStringUtil.contactList + "?s="+s+"&n="+n;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void contactInfo(Handler handler,String id,int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.deputiesContactControl + HttpStringUtil.contactInfo + "?id=" + id;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void reply(Handler handler,String reply,String id,int... code){
		RequestParams params = new RequestParams();
		// The arguments come in the order reply then id, the reverse of Areply, Oreply and Creply.
		// Swapping them would post the id as the reply text. Both values are added directly,
		// without "" +.
		params.addBodyParameter("id", id);
		params.addBodyParameter("reply", reply);
		MyLog.I(MyApp.getLog() + " reply=" + reply);
		MyLog.I(MyApp.getLog() + " id=" + id);
		String url = HttpStringUtil.Head + HttpStringUtil.deputiesContactControl  + HttpStringUtil.reply;
		Post(HttpStringUtil.getUrl(url), params, handler, getCode(code));
	}
}
