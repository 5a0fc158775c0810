// Stand-in for the office's backend server: meeting rooms and their bookings (business 12).
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A booking holds its room from submit until it is refused or cancelled (meetingUseTimeList); the
 * app checks a new slot against those. The room manager (104) may change the booking and confirms
 * it. Lists take n as a count, as the meeting screens send it.
 */
class MeetingApi implements Req.Api {
    private static final int MEETING = 12;
    private static final String TEXT = "contents,unit_staff,tc_leader,tc_dp,slogans,acard";
    private static final String NUMBER = "unit_person_num,tc_leader_num,tc_dp_num,is_slogans,is_microphone,is_service,is_acard,meeting_type";
    private final Store st;
    private final JSONArray rooms = Store.load("meeting").getJSONArray("rooms");

    MeetingApi(Store st) {
        this.st = st;
    }

    private boolean holds(Flow.Apply a, long room) {
        return a.business == MEETING && a.f.getLongValue("meeting_id") == room && a.status() >= 11 && a.status() <= 15;
    }

    /** Fills the form fields from the request, refusing an unknown room. */
    private void form(JSONObject f, Req r) {
        JSONObject room = Store.find(rooms, "meeting_id", r.l("meeting_id"));
        if (room == null) throw new Req.Fail("请选择会议室");
        r.copy(f, TEXT, NUMBER);
        f.put("budget", r.d("budget"));
        f.put("meeting_id", room.getIntValue("meeting_id"));
        f.put("meeting_name", room.getString("name"));
        f.put("plan_star_time", r.l("plan_star_time"));
        f.put("plan_end_time", r.l("plan_end_time"));
    }

    @Override
    public JSONObject call(String path, Req r) {
        JSONObject o = new JSONObject();
        switch (path) {
            case "meetingControl/meetingList":
                o.put("meetingList", rooms);
                return o;
            case "meetingControl/meetingUseTimeList": {
                JSONArray times = new JSONArray();
                for (Flow.Apply a : st.flow.applies)
                    if (holds(a, r.l("meeting_id"))) {
                        JSONObject t = new JSONObject();
                        t.put("plan_star_time", a.f.getLongValue("plan_star_time"));
                        t.put("plan_end_time", a.f.getLongValue("plan_end_time"));
                        times.add(t);
                    }
                o.put("times", times);
                return o;
            }
            case "meetingApplyControl/submitApply": {
                JSONObject f = new JSONObject();
                form(f, r);
                f.put("is_express", r.l("is_express"));
                f.put("meeting_apply_time", Store.now());
                o.put("apply_id", st.flow.submit(r.user, MEETING, "104", f, false).id());
                return o;
            }
            case "meetingApplyControl/updateMeetingApply":
            case "meetingApplyControl/managerSureApply": {
                Flow.Apply a = st.flow.get(MEETING, r.l("apply_id"));
                if (a.status() != 12 || !Store.hasPost(r.user, "104")) throw new Req.Fail("当前无需您确认");
                form(a.f, r);
                if (path.endsWith("managerSureApply")) st.flow.confirm(r.user, a);
                return o;
            }
        }
        return st.flow.common(path, r, MEETING, false);
    }
}
