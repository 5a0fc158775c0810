// Stand-in for the office's backend server: the week's menu and working-meal requests (business 13).
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

/** The canteen manager (106) confirms a meal request. Lists take n as a count. */
class DiningApi implements Req.Api {
    private static final int DINING = 13;
    private final Store st;
    /** Seven days of dishes, Monday first. */
    private final JSONArray week = Store.load("dining").getJSONArray("week");

    DiningApi(Store st) {
        this.st = st;
    }

    @Override
    public JSONObject call(String path, Req r) {
        JSONObject o = new JSONObject();
        switch (path) {
            case "diningControl/cookbookList": {
                // Today and the three days before and after it, each at local midnight.
                JSONArray list = new JSONArray();
                for (int d = -3; d <= 3; d++) {
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    c.add(Calendar.DAY_OF_MONTH, d);
                    JSONObject day = (JSONObject) week.getJSONObject((c.get(Calendar.DAY_OF_WEEK) + 5) % 7).clone();
                    day.put("cookbook_id", d + 4);
                    day.put("cookbook_date", c.getTimeInMillis() / 1000);
                    list.add(day);
                }
                o.put("cookbookList", list);
                return o;
            }
            case "diningApplyControl/submitApply": {
                JSONObject f = new JSONObject();
                f.put("do_what", r.s("do_what"));
                f.put("num", r.l("num"));
                f.put("dining_time", r.l("dining_time"));
                f.put("standard", r.s("standard"));
                f.put("remark", r.s("remark"));
                f.put("is_express", r.l("is_express"));
                o.put("apply_id", st.flow.submit(r.user, DINING, "106", f, false).id());
                return o;
            }
            case "diningApplyControl/managerSureApply":
                st.flow.confirm(r.user, st.flow.get(DINING, r.l("apply_id")));
                return o;
        }
        return st.flow.common(path, r, DINING, false);
    }
}
