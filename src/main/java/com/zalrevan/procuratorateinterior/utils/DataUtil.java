/*
 * Builds the lists of beans that the app's screens show: drawer menu entries filtered by a role
 * string, form rows for a car request, profile rows taken from a UserInfo, and countdown and
 * vehicle rows taken from a request. Code values are turned into display text by FastJsonUtil
 * lookups against HttpStringCodeTableUtil tables, while labels and the image-path prefix come from
 * the MString singleton. Every method is static and keeps no state, and every method that returns
 * a list builds a new ArrayList on each call.
 */
package com.zalrevan.procuratorateinterior.utils;

import com.zalrevan.procuratorateinterior.Bean.ApplyDetailBean;
import com.zalrevan.procuratorateinterior.Bean.ApplyListBean;
import com.zalrevan.procuratorateinterior.Bean.UserInfo;
import com.zalrevan.procuratorateinterior.BeanListItem.AdressBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ApplyCarItemBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ApplyItemBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ApprovalBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceApplyTypeBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceDataBean;
import com.zalrevan.procuratorateinterior.BeanListItem.DrawerListBean;
import com.zalrevan.procuratorateinterior.BeanListItem.EditBean;
import com.zalrevan.procuratorateinterior.BeanListItem.PersonInfoItem;
import com.zalrevan.procuratorateinterior.BeanListItem.ProcessAdressBean;
import com.zalrevan.procuratorateinterior.BeanListItem.RemarkBean;
import com.zalrevan.procuratorateinterior.BeanListItem.TimeBean;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.listeners.ListenerSet;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataUtil {

	/**
	 * 抽屉主页，功能数据
	 *
	 * @return
	 */
	public static List<DrawerListBean> getFunctions(String role) {
		List<DrawerListBean> list = new ArrayList<>();
		// Each entry's image path is this prefix followed by a fixed numeric string, and the third
		// constructor argument is 0 for every entry.
		String urlhead = MString.getInstence().LOCALIMAGEHEAD;
		list.add(new DrawerListBean(urlhead + "2130903221", MString.getInstence().MyApply, 0, ListenerSet.founction_apply));
		list.add(new DrawerListBean(urlhead + "2130903222", MString.getInstence().WaitForProcessing, 0, ListenerSet.founction_waitforprocessing));
		list.add(new DrawerListBean(urlhead + "2130903223", MString.getInstence().Record, 0, ListenerSet.founction_record));
		// The role string is matched with contains, so a code anywhere in it counts: a value such
		// as "100,111" takes this branch and also gets the entry added at the end. When codes from
		// both sets are present, only this first branch runs, so Statistics is still added once.
		if (role.contains("101") || role.contains("100") || role.contains("102") || role.contains("103")) {
			list.add(new DrawerListBean(urlhead + "2130903224", MString.getInstence().Statistics, 0, ListenerSet.founction_statis));
			list.add(new DrawerListBean(urlhead + "2130903226", MString.getInstence().CarInfo, 0, ListenerSet.founction_carinfo));
		} else if (role.contains("104") || role.contains("105") || role.contains("106") || role.contains("108") || role.contains("109") || role.contains("110") || role.contains("113")) {
			// Roles in this second set get Statistics but not CarInfo.
			list.add(new DrawerListBean(urlhead + "2130903224", MString.getInstence().Statistics, 0, ListenerSet.founction_statis));
		}
		// Added for every role, after any role-specific entries.
		list.add(new DrawerListBean(urlhead + "2130903228", MString.getInstence().Notification, 0, ListenerSet.founction_Notification));
		// This check is separate from the branches above, so this entry can appear together with
		// either of them.
		if(role.contains("111")){
			list.add(new DrawerListBean(urlhead + "2130903229", MString.getInstence().outApp, 0, ListenerSet.founction_outfication));
		}
		return list;
	}

	/**
	 * 申请类型列表
	 *
	 * @return
	 */
	public static List<ChoiceApplyTypeBean> getApplyTypeList() {

		// The list is whatever the parser produces from the business code table.
		List<ChoiceApplyTypeBean> list = FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.business);

		return list;

	}

	/**
	 * 用车申请列表,演示
	 *
	 * @return
	 */
	public static List<ApplyItemBean> getApplyList() {
		List<ApplyItemBean> list = new ArrayList<>();
		// Times come from System.currentTimeMillis() at call time, so they differ on each call.
		list.add(new ApplyItemBean("张三", "", "成都市外/偏远地域公务用车", 0,
				9, "晚餐", System.currentTimeMillis(), 1,
				1));
		// Start and end come from two separate clock reads, so the end is at least 10001 ms after
		// the start.
		list.add(new ApplyItemBean("李四", "", "高新食堂/工作餐", 1,
				System.currentTimeMillis(),
				System.currentTimeMillis() + 10001L,
				0, 1));
		list.add(new ApplyItemBean("赵五", "", "高新食堂/工作餐", 4,
				System.currentTimeMillis(),
				System.currentTimeMillis() + 10001L,
				0, 2));
		list.add(new ApplyItemBean("赵五", "", "高新食堂/工作餐", 2,
				System.currentTimeMillis(),
				System.currentTimeMillis() + 10001L,
				0, 3));
		list.add(new ApplyItemBean("张三", "", "成都市外/偏远地域公务用车",
				0, 9,
				"晚餐", System.currentTimeMillis(), 1,
				0));
		return list;
	}

	/**
	 * 请求用车生成申请单条目
	 *
	 * @return
	 */
	public static List<ApplyCarItemBean> getApplyCarList() {
		List<ApplyCarItemBean> list = new ArrayList<>();

		// The first constructor argument runs from 0 to 4 here, one value per row kind: address,
		// edit, time, choice and remark.
		list.add(new ApplyCarItemBean(0, new AdressBean("目的地",
				1)));
		list.add(new ApplyCarItemBean(1, new EditBean("具体位置", "")));
		// A new form starts with both times at 0L.
		list.add(new ApplyCarItemBean(2, new TimeBean("用车时间", 0L, 0L)));
		// The reason options are parsed from the doWhat code table, and both string values start
		// empty.
		list.add(new ApplyCarItemBean(3, new ChoiceBean("用车事由",
				FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.doWhat), "","")));
		list.add(new ApplyCarItemBean(4, new RemarkBean("")));
		return list;
	}

	/**
	 * 用车明细,测试数据
	 *
	 * @return
	 */
	public static List<ApplyCarItemBean> getApprovalDetailList() {
		List<ApplyCarItemBean> list = new ArrayList<>();

		// Every row here uses 1 as the first argument, and destination and reason are plain text
		// in an EditBean rather than a choice row.
		list.add(new ApplyCarItemBean(1, new EditBean("目的地", "成都区域内")));
		list.add(new ApplyCarItemBean(1, new EditBean("具体位置", "成都市看守所")));
		// Both times are read from new Date() at call time.
		list.add(new ApplyCarItemBean(1, new TimeBean("用车时间", new Date().getTime(), new Date().getTime())));
		list.add(new ApplyCarItemBean(1, new EditBean("用车事由", "办案用车")));
		list.add(new ApplyCarItemBean(1, new RemarkBean("测试中")));
		return list;
	}

	/**
	 * 申请单审批清单,测试数据
	 *
	 * @return
	 */
	public static List<ApplyCarItemBean> getApplyCarApprovalList() {
		List<ApplyCarItemBean> list = new ArrayList<>();

		// The last argument is 0 for the first row and 1 for the other three.
		list.add(new ApplyCarItemBean(0, new ApprovalBean("申请人", "陈甲", "", 0)));
		list.add(new ApplyCarItemBean(0, new ApprovalBean("部门领导", "孙乙", "", 1)));
		list.add(new ApplyCarItemBean(0, new ApprovalBean("分管领导", "钱丙", "", 1)));
		list.add(new ApplyCarItemBean(0, new ApprovalBean("车辆管理员", "吴丁", "", 1)));
		return list;
	}


	/**
	 * 基本信息数据
	 *
	 * @param info
	 * @return
	 */
	public static List<PersonInfoItem> getUserInfolList(UserInfo info, String pwd) {
		List<PersonInfoItem> list = new ArrayList<>();
		// Prepending "" turns the lookup result into a string, so a null result becomes the text
		// "null" and the check below catches it.
		String role = "" + FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.post, info.getPost());
		// A post with no match in the table shows as the default title.
		if (role == null || role.equals("null")) role = "工作人员";
		// Every row except password and signature uses type 1 with flag 2.
		list.add(new PersonInfoItem("部门", info.getDepart(), 1, 2));
		list.add(new PersonInfoItem("职务/岗位", role, 1, 2));
		list.add(new PersonInfoItem("常用移动电话(24小时工作电话)", info.mobilePhone, 1, 2));
		list.add(new PersonInfoItem("外线电话", info.outside_phone, 1, 2));
		list.add(new PersonInfoItem("内线电话", info.inside_phone, 1, 2));
		list.add(new PersonInfoItem("内网邮箱", info.email, 1, 2));
		list.add(new PersonInfoItem("房间号", info.room_num, 1, 2));
		// The password is not read from info, so the caller passes it in.
		list.add(new PersonInfoItem("登录密码", pwd, 2, 1));
		list.add(new PersonInfoItem("电子签名", info.getSign(), 4, 2));
		return list;
	}

	/**
	 * 基本信息数据 用于显示
	 *
	 * @param info
	 * @return
	 */
	public static List<PersonInfoItem> getUserInfoList(UserInfo info) {
		List<PersonInfoItem> list = new ArrayList<>();
		// Null lookup results are handled the same way as in getUserInfolList.
		String role = "" + FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.post, info.getPost());
		if (role == null || role.equals("null")) role = "工作人员";
		list.add(new PersonInfoItem("部门", info.getDepart(), 1, 2));
		list.add(new PersonInfoItem("职务/岗位", role, 1, 2));
		// Unlike getUserInfolList, the two phone rows use type 5, and no password or signature row
		// is added.
		list.add(new PersonInfoItem("常用移动电话（24小时工作电话)", info.mobilePhone, 5, 2));
		list.add(new PersonInfoItem("外线电话", info.outside_phone, 5, 2));
		list.add(new PersonInfoItem("内线电话", info.inside_phone, 1, 2));
		list.add(new PersonInfoItem("内网邮箱", info.email, 1, 2));
		list.add(new PersonInfoItem("房间号", info.room_num, 1, 2));
		return list;
	}

	/**
	 * 用户角色名称列表
	 *
	 * @param info
	 * @return
	 */
	public static List<String> getUserRoleList(UserInfo info) {
		List<String> roleList = new ArrayList<>();
		// No roles are returned when post is null, empty, "0" or "null" (case-insensitive); the
		// empty branch just leaves the list empty.
		if (info.post == null || info.post.equalsIgnoreCase("0") || info.post.length() == 0 || info.post.equalsIgnoreCase("null")) {
		} else {
			// post holds comma-separated codes, so "101,105" yields two names in that order.
			String rolestrs[] = info.post.split(",");
			for (String str : rolestrs) {
				// Empty pieces, such as the middle one in "101,,105", are skipped.
				if (str == null || str.length() <= 0 || str.equalsIgnoreCase("null")) {
				} else {
					// Each code's lookup result is stored through toString, so a null result
					// throws NullPointerException here.
					roleList.add(FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.post, str).toString());
				}
			}
		}
		return roleList;
	}

	/**
	 * 可编辑的用户信息数据
	 *
	 * @param info
	 * @return
	 */
	public static List<PersonInfoItem> getUserInfoEditlList(UserInfo info) {

		List<PersonInfoItem> list = new ArrayList<>();
		// Every row here uses flag 1, where the display lists use 2; avatar uses type 3 and
		// signature type 4.
		list.add(new PersonInfoItem("头像设置", info.avatar, 3, 1));
		list.add(new PersonInfoItem("常用移动电话（24小时工作电话)", info.mobilePhone, 1, 1));
		list.add(new PersonInfoItem("外线电话", info.outside_phone, 1, 1));
		list.add(new PersonInfoItem("内线电话", info.inside_phone, 1, 1));
		list.add(new PersonInfoItem("内网邮箱", info.email, 1, 1));
		list.add(new PersonInfoItem("房间号", info.room_num, 1, 1));
		list.add(new PersonInfoItem("电子签名", info.getSign(), 4, 1));

		return list;
	}

	/**
	 * 测试数据
	 *
	 * @return
	 */
	public static List<ChoiceDataBean> getChoiceData() {
		List<ChoiceDataBean> list = new ArrayList<>();
		// Each option pairs a label with a numeric id, from 122 to 125.
		list.add(new ChoiceDataBean("病假", 122));
		list.add(new ChoiceDataBean("事假", 123));
		list.add(new ChoiceDataBean("工作", 124));
		list.add(new ChoiceDataBean("考察", 125));
		return list;
	}

	/**
	 * Returns an empty list for a null detail, and otherwise one countdown row holding the planned
	 * start time as text.
	 */
	public static List<ProcessAdressBean> getProcessBean_ToExamine(ApplyDetailBean single) {
		List<ProcessAdressBean> adressList;
		if (single == null) adressList = new ArrayList<>();
		else {
			adressList = new ArrayList<>();
			adressList.add(new ProcessAdressBean("距离用车时间还有", MString.getInstence().processtime, single.getPlan_star_time() + "", R.color.green50));
		}
		return adressList;
	}

	/**
	 * Does the same as getProcessBean_ToExamine but reads from an ApplyListBean.
	 */
	public static List<ProcessAdressBean> getProcessBean_Distribution(ApplyListBean single) {
		List<ProcessAdressBean> adressList;
		if (single == null) adressList = new ArrayList<>();
		else {
			adressList = new ArrayList<>();
			adressList.add(new ProcessAdressBean("距离用车时间还有", MString.getInstence().processtime, single.getPlan_star_time() + "", R.color.green50));
		}
		return adressList;
	}

	public static List<ProcessAdressBean> getProcessBean_Receive(ApplyDetailBean single) {
		List<ProcessAdressBean> adressList;
		if (single == null) adressList = new ArrayList<>();
		else {
			adressList = new ArrayList<>();
			// Pickup location and assigned vehicle come before the countdown row.
			adressList.add(new ProcessAdressBean("领车地点", MString.getInstence().processadress, MString.getInstence().GetSystemAdress, R.color.gray30));
			// Plate number and brand are joined by two tabs; a null value shows as "null".
			adressList.add(new ProcessAdressBean("分配车辆", MString.getInstence().processbrand, single.getPlates_num() + "\t\t" + single.getBrand(), R.color.gray30));
			adressList.add(new ProcessAdressBean("距离用车时间还有", MString.getInstence().processtime, single.getPlan_star_time() + "", R.color.green50));
		}
		return adressList;
	}

	public static List<ProcessAdressBean> getProcessBean_Return(ApplyDetailBean single) {
		List<ProcessAdressBean> adressList;
		if (single == null) adressList = new ArrayList<>();
		else {
			adressList = new ArrayList<>();
			adressList.add(new ProcessAdressBean("领车地点", MString.getInstence().processadress, MString.getInstence().GetSystemAdress, R.color.gray30));
			adressList.add(new ProcessAdressBean("分配车辆", MString.getInstence().processbrand, single.getPlates_num() + "\t\t" + single.getBrand(), R.color.gray30));
			// Counts down to the planned end time rather than the start.
			adressList.add(new ProcessAdressBean("距离还车时间还有", MString.getInstence().processtime, single.getPlan_end_time() + "", R.color.green50));
		}
		return adressList;
	}

	/**
	 * This overload takes no user and always returns the same three role titles.
	 */
	public static List<String> getUserRoleList() {
		List<String> strs = new ArrayList<>();
		strs.add("部门领导");
		strs.add("分管领导");
		strs.add("车辆管理员");
		return strs;
	}

	/**
	 * 用车明细
	 * @param item
	 * @return
	 */
	public static List<ApplyCarItemBean> getApprovalDetailList(ApplyDetailBean item) {
		List<ApplyCarItemBean> list = new ArrayList<>();
		// The destination code is made into a string by appending it to "" and then looked up; a
		// null lookup result throws on toString.
		list.add(new ApplyCarItemBean(1, new EditBean("目的地", FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.destination, item.getDestination() + "").toString())));
		list.add(new ApplyCarItemBean(1, new EditBean("具体位置", item.getAddress())));
		// Appending "000" multiplies the value by 1000 in text form, so 1600000000 becomes
		// 1600000000000; a null or non-numeric value makes parseLong throw NumberFormatException.
		list.add(new ApplyCarItemBean(1, new TimeBean("用车时间", Long.parseLong(item.getPlan_star_time() + "000"), Long.parseLong(item.getPlan_end_time() + "000"))));
		// The reason code is looked up the same way as the destination, in the doWhat table.
		list.add(new ApplyCarItemBean(1, new EditBean("用车事由", FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.doWhat, item.getDo_what() + "").toString())));
		list.add(new ApplyCarItemBean(1, new RemarkBean(item.getRemark())));
		return list;
	}
}
