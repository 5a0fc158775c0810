// Stand-in for the office's backend server: property service and IT maintenance requests (business 14).
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Property service (service_type 11) waits for the property manager (105): he approves (11), then
 * confirms (12), as the process screen tells the applicant ("请等待管理员确认" at 11).
 * IT maintenance (12) waits in 10 for the IT group's (113) cost accounting: under 500 it is done
 * at once, from 500 the department leader and the leader in charge approve, from 10,000 also the
 * chief; then the IT group confirms. Lists take n as a count.
 */
class ServiceApi implements Req.Api {
    private static final int SERVICE = 14;
    private final Store st;

    ServiceApi(Store st) {
        this.st = st;
    }

    @Override
    public JSONObject call(String path, Req r) {
        JSONObject o = new JSONObject();
        switch (path) {
            case "serviceApplyControl/submitApply": {
                boolean property = r.l("service_type") == 11;
                JSONObject f = new JSONObject();
                f.put("service_type", r.l("service_type"));
                f.put("room_num", property ? r.l("room_num") : 0);
                f.put("property_type", property ? r.s("property_type") : "");
                f.put("repair_equipment", property ? "" : r.s("repair_equipment"));
                f.put("remark", r.s("remark"));
                f.put("is_express", r.l("is_express"));
                f.put("maintenance_budget", "");
                f.put("maintenance_suggest", "");
                Flow.Apply a = st.flow.submit(r.user, SERVICE, property ? "105" : "113", f, !property);
                if (property) {
                    JSONObject m = a.manager(), review = (JSONObject) m.clone();
                    m.put("approval_status", "3");
                    review.put("approval_status", "0");
                    a.rows.clear();
                    a.rows.add(review);
                    a.rows.add(m);
                    a.cur = 0;
                    a.status(11);
                    a.waitPost = null;
                }
                o.put("apply_id", a.id());
                return o;
            }
            case "serviceApplyControl/submitCostAccount": {
                Flow.Apply a = st.flow.get(SERVICE, r.l("apply_id"));
                if (a.status() != 10 || !Store.hasPost(r.user, "113")) throw new Req.Fail("当前无需核算费用");
                long budget = r.l("maintenance_budget");
                a.f.put("maintenance_budget", "" + budget);
                a.f.put("maintenance_suggest", r.s("maintenance_suggest"));
                a.f.put("accountant", r.uid());
                a.actors.add(r.uid());
                if (budget < 500) st.flow.finish(r.user, a);
                else st.flow.chain(a, budget >= 10000);
                return o;
            }
            case "serviceApplyControl/costAccountDetail": {
                Flow.Apply a = st.flow.get(SERVICE, r.l("apply_id"));
                boolean done = a.f.containsKey("accountant");
                JSONObject accountant = done ? st.user(a.f.getString("accountant")) : st.withPost("113", null);
                JSONArray rows = new JSONArray();
                rows.add(costRow(st.user(a.userId), "申请人", "1", "", 0));
                rows.add(costRow(accountant, "113", done ? "1" : "0", a.f.getString("maintenance_suggest"), 1));
                o.put("maintenance_budget", a.f.getString("maintenance_budget"));
                o.put("maintenance_suggest", a.f.getString("maintenance_suggest"));
                o.put("apply_service_id", a.id());
                o.put("costAccountDetail", rows);
                return o;
            }
            case "serviceApplyControl/managerSureApply":
                st.flow.confirm(r.user, st.flow.get(SERVICE, r.l("apply_id")));
                return o;
        }
        return st.flow.common(path, r, SERVICE, false);
    }

    private static JSONObject costRow(JSONObject u, String post, String status, String suggestion, int seq) {
        JSONObject o = new JSONObject();
        o.put("post", post);
        o.put("approval_status", status);
        o.put("approvers", u == null ? "" : u.getString("realname"));
        o.put("avatar", u == null ? "" : u.getString("avatar"));
        o.put("suggestion", suggestion);
        o.put("sign", u == null || !status.equals("1") ? "" : u.getString("sign"));
        o.put("seq", seq);
        return o;
    }
}
