/*
 * Flattens three kinds of record into ordered InfoListBean rows, each made of a kind number, a
 * label and a text. Coded fields become text through FastJsonUtil.JsonToChoiceApplyTypeBeanList
 * with a code table from HttpStringCodeTableUtil, and the result is joined with an empty string so
 * that it becomes a String. Each method uses kind 0 for short fields and 1 for long text. Kind 2
 * marks file paths and 3 marks report attachments. Every list ends with a kind-4 reply row.
 */
package com.zalrevan.procuratorateinterior.utils;

import com.zalrevan.procuratorateinterior.Bean.BusinessInfoBean;
import com.zalrevan.procuratorateinterior.Bean.LayerInfoBean;
import com.zalrevan.procuratorateinterior.Bean.OnlineAdjunctBean;
import com.zalrevan.procuratorateinterior.Bean.OnlineInfoBean;
import com.zalrevan.procuratorateinterior.BeanListItem.InfoListBean;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 辅助获取数据列表
 */
public class DataListUtil {
    public static List<InfoListBean> getLayerList(LayerInfoBean itemBean) {
        List<InfoListBean> list = new ArrayList<>();
        // The numeric code is joined with "" so the lookup receives it as a string; for example,
        // apply type 2 is passed as "2".
        list.add(new InfoListBean(0, "申请类型", FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.apply_type, itemBean.getApply_type() + "") + ""));
        list.add(new InfoListBean(0, "嫌疑人姓名", itemBean.getSuspect_name()));
        list.add(new InfoListBean(0, "犯罪嫌疑人身份证", itemBean.getSuspect_card()));
        // Appending "000" multiplies the stored number by 1000 as text before it is passed to
        // TimeUtil.getTime; for example, 1500000000 becomes "1500000000000".
        list.add(new InfoListBean(0, "预约时间", TimeUtil.getTime(itemBean.getApple_date() + "000")));
        list.add(new InfoListBean(0, "律师姓名", itemBean.getLawyer_name()));
        list.add(new InfoListBean(0, "律师执业证号", itemBean.getLawyer_license()));
        list.add(new InfoListBean(0, "你的手机号码", itemBean.getLawyer_phone()));
        list.add(new InfoListBean(0, "律师身份", itemBean.getLawyer_status()));
        list.add(new InfoListBean(1, "备注", itemBean.getRemark()));

        // Kind 2 rows hold the record's file path fields rather than display text.
        list.add(new InfoListBean(2, "律师执业证", itemBean.getLawyer_license_filepath()));
        list.add(new InfoListBean(2, "委托书", itemBean.getAuthorization_filepath()));
        list.add(new InfoListBean(2, "律师函", itemBean.getLawyer_letter_filepath()));
        list.add(new InfoListBean(2, "其他附件", itemBean.getOther_filepath()));
        list.add(new InfoListBean(4, "回复信息", itemBean.getReply()));
        return list;
    }

    /**
     * Business messages carry no file rows: the contact and title fields are followed only by the
     * content row and the reply.
     */
    public static List<InfoListBean> getBusinessList(BusinessInfoBean itemBean) {
        List<InfoListBean> list = new ArrayList<>();
        list.add(new InfoListBean(0, "类别", FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.jw_type, itemBean.getType() + "") + ""));
        list.add(new InfoListBean(0, "电话", itemBean.getPhone()));
        list.add(new InfoListBean(0, "邮箱", itemBean.getMailbox()));
        list.add(new InfoListBean(0, "qq", itemBean.getQq()));
        list.add(new InfoListBean(0, "标题", itemBean.getTitle()));
        list.add(new InfoListBean(1, "内容", itemBean.getContent()));
        list.add(new InfoListBean(4, "回复信息", itemBean.getReply()));
        return list;
    }

    /**
     * Seventeen fixed rows come first, then the attachments, then the reply, so the list has 18
     * rows plus at least one attachment row; with 2 attachments it has 20.
     */
    public static List<InfoListBean> getOnlineList(OnlineInfoBean itemBean) {
        List<InfoListBean> list = new ArrayList<>();
        list.add(new InfoListBean(0, "举报人姓名", itemBean.getReport_name()));
        list.add(new InfoListBean(0, "举报人性别", FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.factor_sex, itemBean.getReport_sex() + "") + ""));
        list.add(new InfoListBean(0, "举报人电话", itemBean.getReport_phone()));
        list.add(new InfoListBean(0, "被举报人姓名", itemBean.getBereport_name()));
        list.add(new InfoListBean(0, "主题类别", FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.subject_category, itemBean.getBereport_type() + "") + ""));
        list.add(new InfoListBean(0, "被举报人性别", FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.factor_sex, itemBean.getBereport_sex() + "") + ""));
        list.add(new InfoListBean(0, "民族", FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.nation, itemBean.getBereport_nation() + "") + ""));
        list.add(new InfoListBean(0, "身份", FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.identity, itemBean.getBereport_identity() + "") + ""));
        list.add(new InfoListBean(0, "特殊身份", FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.special_identity, itemBean.getBereport_special_identity() + "") + ""));
        list.add(new InfoListBean(0, "单位、地址", itemBean.getBereport_address()));
        list.add(new InfoListBean(0, "职务", itemBean.getBereport_duty()));
        list.add(new InfoListBean(0, "职级", FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.rank_class, itemBean.getBereport_class() + "") + ""));
        list.add(new InfoListBean(0, "政治面貌", FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.politics_status, itemBean.getBereport_politics_status() + "") + ""));
        list.add(new InfoListBean(0, "涉嫌金额", itemBean.getBereport_money()));
        list.add(new InfoListBean(0, "案发区域", FastJsonUtil.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.crime_area, itemBean.getBereport_area() + "") + ""));
        // Unlike the other coded fields, nature is shown as its raw value made into a string, with
        // no code-table lookup.
        list.add(new InfoListBean(0, "涉嫌性质", itemBean.getBereport_nature() + ""));
        list.add(new InfoListBean(1, "事由摘要", itemBean.getBereport_content()));
        // Each attachment becomes one kind-3 row, labelled with the attachment name and holding
        // its path. A null or empty list instead adds a single kind-0 row with an empty value, so
        // the label still appears.
        List<OnlineAdjunctBean> data = itemBean.getAdjunct();
        if (data == null || data.size() == 0) {
            list.add(new InfoListBean(0, "材料地址", ""));
        } else {
            for (OnlineAdjunctBean b : data) {
                list.add(new InfoListBean(3, b.getAdjunct_name(), b.getPath()));
            }
        }
        list.add(new InfoListBean(4, "回复信息", itemBean.getReply()));
        return list;
    }
}
