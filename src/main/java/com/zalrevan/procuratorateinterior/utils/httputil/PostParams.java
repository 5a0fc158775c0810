/*
 * Builds xUtils RequestParams form bodies for application requests: an ordinary apply form, a
 * conference apply, a conference confirmation and a conference cancellation. Each static method
 * copies values from a bean, or takes a bare id, and adds them as body parameters under fixed
 * server key names. It then returns the params for the caller to send, and no state is kept
 * between calls. The conference apply and confirm methods send the same eighteen bean fields.
 * Confirm adds apply_id and apply adds is_express. Three of the four methods write the outgoing
 * values to the log.
 */
package com.zalrevan.procuratorateinterior.utils.httputil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.zalrevan.procuratorateinterior.Bean.ApplyConferenceBean;
import com.zalrevan.procuratorateinterior.Bean.ApplyDetailBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceApplyDetail;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;

public class PostParams {

    /**提交申请表
     * @param is_express	是否快递机要文件
     * */
    public static  RequestParams submitApply(ApplyDetailBean list,int is_express){

        // Values go in as body parameters, and appending "" turns each getter result into text
        // before it is added.
        RequestParams params=new RequestParams();
        params.addBodyParameter("plan_star_time", list.getPlan_star_time()+"");
        params.addBodyParameter("plan_end_time", list.getPlan_end_time()+"");
        params.addBodyParameter("destination",list.getDestination()+"");
        // address and remark are added exactly as the getters return them, without the ""
        // conversion the other fields get.
        params.addBodyParameter("address",list.getAddress());
        params.addBodyParameter("do_what",list.getDo_what()+"");
        params.addBodyParameter("remark",list.getRemark());
        // is_express comes from the argument rather than the bean, so one bean can be sent with
        // either flag value.
        params.addBodyParameter("is_express",is_express+"");

        MyLog.I(MyApp.getLog()+"submitApplylist="+JSON.toJSONString(list));
        String ps;

        // ps repeats the same fields in query-string form, for example
        // "?plan_star_time=...&is_express=1", and is used only for the log line below, not added
        // to params.
        ps= "?plan_star_time="+list.getPlan_star_time();

        ps+="&plan_end_time="+list.getPlan_end_time();
        ps+="&destination="+list.getDestination();
        ps+="&address="+list.getAddress();
        ps+="&do_what="+list.getDo_what();
        ps+="&remark="+list.getRemark();
        ps+="&is_express="+is_express;

        MyLog.I(MyApp.getLog()+"params=\n"+ps);
        return params;
    }



    /*会议类申请*/
    public static  RequestParams submitConferenceApply(ApplyConferenceBean bean,int is_express){
        // contents is the only field here added without the "" conversion, so it goes in exactly
        // as the bean returns it.
        RequestParams params=new RequestParams();

        params.addBodyParameter("plan_star_time",bean.getPlan_star_time()+"");//	申请开始时间
        params.addBodyParameter("plan_end_time",bean.getPlan_end_time()+"");//	申请结束时间
        params.addBodyParameter("meeting_id",bean.getMeeting_id()+"");
        params.addBodyParameter("contents",bean.getContents());//	申请内容
        params.addBodyParameter("unit_staff",bean.getUnit_staff()+"");//	单位人员
        params.addBodyParameter("unit_person_num",bean.getUnit_person_num()+"");//	单位人数
        params.addBodyParameter("tc_leader",bean.getTc_leader()+"");//	分管局领导
        params.addBodyParameter("tc_leader_num",bean.getTc_leader_num()+"");//	分管局领导需要几份报告的人数
        params.addBodyParameter("tc_dp",bean.getTc_dp()+"");//	局领导
        params.addBodyParameter("tc_dp_num",bean.getTc_dp_num()+"");//	如上
        params.addBodyParameter("is_slogans",bean.getIs_slogans()+"");//	是否需要标语
        params.addBodyParameter("slogans",bean.getSlogans()+"");//	需要标语的具体要求
        params.addBodyParameter("is_microphone",bean.getIs_microphone()+"");//	是否需要话筒
        params.addBodyParameter("is_service",bean.getIs_service()+"");//	是否需要服务
        params.addBodyParameter("is_acard",bean.getIs_acard()+"");//	是否需要车辆代办
        params.addBodyParameter("acard",bean.getAcard()+"");//	车辆代办信息
        params.addBodyParameter("budget",bean.getBudget()+"");//	预算
        params.addBodyParameter("meeting_type",bean.getMeeting_type()+"");

        // As in submitApply, the express flag comes from the caller rather than from the bean.
        params.addBodyParameter("is_express",is_express+"");//	是否快递机要文件

        MyLog.D(params.toString());

        return params;
    }

    /**
     * apply_id identifies the existing conference application being confirmed. The other keys
     * match submitConferenceApply, except that is_express is not sent.
     */
    public static  RequestParams submitConferenceConfirm(ConferenceApplyDetail bean){
        RequestParams params=new RequestParams();

        params.addBodyParameter("apply_id",bean.getApply_id()+"");//			id
        params.addBodyParameter("plan_star_time",bean.getPlan_star_time()+"");//	申请开始时间
        params.addBodyParameter("plan_end_time",bean.getPlan_end_time()+"");//	申请结束时间
        params.addBodyParameter("meeting_id",bean.getMeeting_id()+"");
        params.addBodyParameter("contents",bean.getContents());//	申请内容
        params.addBodyParameter("unit_staff",bean.getUnit_staff()+"");//	单位人员
        params.addBodyParameter("unit_person_num",bean.getUnit_person_num()+"");//	单位人数
        params.addBodyParameter("tc_leader",bean.getTc_leader()+"");//	分管局领导
        params.addBodyParameter("tc_leader_num",bean.getTc_leader_num()+"");//	分管局领导需要几份报告的人数
        params.addBodyParameter("tc_dp",bean.getTc_dp()+"");//	局领导
        params.addBodyParameter("tc_dp_num",bean.getTc_dp_num()+"");//	如上
        params.addBodyParameter("is_slogans",bean.getIs_slogans()+"");//	是否需要标语
        params.addBodyParameter("slogans",bean.getSlogans()+"");//	需要标语的具体要求
        params.addBodyParameter("is_microphone",bean.getIs_microphone()+"");//	是否需要话筒
        params.addBodyParameter("is_service",bean.getIs_service()+"");//	是否需要服务
        params.addBodyParameter("is_acard",bean.getIs_acard()+"");//	是否需要车辆代办
        params.addBodyParameter("acard",bean.getAcard()+"");//	车辆代办信息
        params.addBodyParameter("budget",bean.getBudget()+"");//	预算
        params.addBodyParameter("meeting_type",bean.getMeeting_type()+"");

        MyLog.D(params.toString());

        return params;
    }

    /**
     * Cancelling needs only the application id, converted to text.
     */
    public static RequestParams cancelConferenceApply(int apply_id) {
        RequestParams params=new RequestParams();

        params.addBodyParameter("apply_id",apply_id+"");

        return params;
    }
}
