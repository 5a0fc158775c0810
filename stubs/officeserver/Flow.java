// Stand-in for the office's backend server: the apply-and-approve workflow shared by the areas.
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A request (business 11 car, 12 meeting, 13 dining, 14 service, 15 asset) gets a chain of
 * leaders by the applicant's department and post (department leader 102, leader in charge 101,
 * and the chief 100 when asked), then the area's manager. apply_status: 10 waiting for the IT
 * group's cost accounting, 11 in approval, 12 waiting for the manager, 13/14 car handed out,
 * 15 done, 16 rejected, 17 cancelled. Approval rows: "0" in progress, "1" agreed, "2" refused,
 * "3" waiting.
 */
class Flow {
    static class Apply {
        int business;
        String userId;
        /** The fields the beans read: apply_id, business, apply_status, apply_time, ... */
        JSONObject f = new JSONObject();
        /** Chain rows {user_id, post, approval_status, suggestion, sign}; the last is the manager's. */
        List<JSONObject> rows = new ArrayList<>();
        int cur;
        String managerPost;
        /** Post whose holders have this request in their pending list (manager steps). */
        String waitPost;
        /** The applicant has a step to do (car pick-up and return). */
        boolean applicantWaits;
        Set<String> actors = new HashSet<>();

        long id() {
            return f.getLongValue("apply_id");
        }

        int status() {
            return f.getIntValue("apply_status");
        }

        void status(int s) {
            f.put("apply_status", s);
        }

        JSONObject manager() {
            return rows.get(rows.size() - 1);
        }
    }

    private final Store st;
    final List<Apply> applies = new ArrayList<>();

    Flow(Store st) {
        this.st = st;
    }

    Apply get(int business, long id) {
        for (Apply a : applies)
            if (a.business == business && a.id() == id) return a;
        throw new Req.Fail("申请不存在");
    }

    /** Creates the request; with costFirst (IT maintenance) it waits in 10 for the manager (the IT group). */
    Apply submit(JSONObject u, int business, String managerPost, JSONObject f, boolean costFirst) {
        Apply a = new Apply();
        a.business = business;
        a.userId = u.getString("user_id");
        a.f = f;
        a.managerPost = managerPost;
        a.actors.add(a.userId);
        f.put("apply_id", st.nextId());
        f.put("business", business);
        f.put("apply_time", Store.now());
        f.put("is_sure", 0);
        f.put("sure_time", 0);
        if (costFirst) {
            a.rows.add(row(st.withPost(managerPost, null), managerPost));
            a.status(10);
            a.waitPost = managerPost;
        } else {
            chain(a, false);
        }
        applies.add(a);
        return a;
    }

    /** Leaders above the applicant (and the chief when asked), then the manager; starts approval. */
    void chain(Apply a, boolean chief) {
        JSONObject u = st.user(a.userId);
        String dep = u.getString("depart");
        JSONObject manager = a.rows.isEmpty() ? st.withPost(a.managerPost, null) : st.user(a.manager().getString("user_id"));
        a.rows.clear();
        if (!Store.hasPost(u, "100") && !Store.hasPost(u, "101") && !Store.hasPost(u, "102"))
            addLeader(a, st.withPost("102", dep), "102");
        if (!Store.hasPost(u, "100") && !Store.hasPost(u, "101"))
            addLeader(a, st.user(st.depart(dep).getString("charge")), "101");
        if (chief && !Store.hasPost(u, "100"))
            addLeader(a, st.withPost("100", null), "100");
        a.rows.add(row(manager, a.managerPost));
        a.cur = 0;
        if (a.rows.size() == 1) {
            toManager(a);
        } else {
            a.rows.get(0).put("approval_status", "0");
            a.status(11);
            a.waitPost = null;
        }
    }

    private void addLeader(Apply a, JSONObject leader, String post) {
        if (leader != null && !leader.getString("user_id").equals(a.userId)) a.rows.add(row(leader, post));
    }

    private static JSONObject row(JSONObject u, String post) {
        JSONObject r = new JSONObject();
        r.put("user_id", u == null ? "" : u.getString("user_id"));
        r.put("post", post);
        r.put("approval_status", "3");
        r.put("suggestion", "");
        r.put("sign", "");
        return r;
    }

    private void toManager(Apply a) {
        a.cur = a.rows.size() - 1;
        a.manager().put("approval_status", "0");
        a.status(12);
        a.waitPost = a.managerPost;
    }

    /** approval_status 1 agrees (next leader, or the manager at the end), 2 refuses (16). */
    void approve(JSONObject u, Apply a, String status, String suggestion) {
        if (!leaderTurn(a, u.getString("user_id"))) throw new Req.Fail("当前无需您审批");
        if (!status.equals("1") && !status.equals("2")) throw new Req.Fail("审批状态不正确");
        JSONObject r = a.rows.get(a.cur);
        r.put("approval_status", status);
        r.put("suggestion", suggestion);
        r.put("sign", u.getString("sign"));
        a.actors.add(u.getString("user_id"));
        if (status.equals("2")) {
            a.status(16);
        } else if (++a.cur < a.rows.size() - 1) {
            a.rows.get(a.cur).put("approval_status", "0");
        } else {
            toManager(a);
        }
    }

    /** The manager's confirmation at 12. */
    void confirm(JSONObject u, Apply a) {
        if (a.status() != 12 || !Store.hasPost(u, a.managerPost)) throw new Req.Fail("当前无需您确认");
        finish(u, a);
    }

    /** Done (15) by the manager u. */
    void finish(JSONObject u, Apply a) {
        actBy(u, a).put("approval_status", "1");
        a.status(15);
        a.f.put("is_sure", 1);
        a.f.put("sure_time", Store.now());
        a.waitPost = null;
        a.applicantWaits = false;
    }

    /** Marks u as the manager acting on the request; returns the manager row. */
    JSONObject actBy(JSONObject u, Apply a) {
        JSONObject m = a.manager();
        m.put("user_id", u.getString("user_id"));
        m.put("sign", u.getString("sign"));
        a.actors.add(u.getString("user_id"));
        return m;
    }

    void cancel(JSONObject u, Apply a) {
        if (!a.userId.equals(u.getString("user_id"))) throw new Req.Fail("只能取消自己的申请");
        if (a.status() < 10 || a.status() > 12) throw new Req.Fail("当前状态不能取消");
        a.status(17);
        a.waitPost = null;
    }

    /** In approval (11) and the current row is the leader uid's. */
    private static boolean leaderTurn(Apply a, String uid) {
        return a.status() == 11 && a.cur < a.rows.size() - 1 && a.rows.get(a.cur).getString("user_id").equals(uid);
    }

    /** 1 = waiting for u as a handler, 2 = waiting for u as the applicant, 0 = not waiting. */
    private int waits(Apply a, JSONObject u) {
        String uid = u.getString("user_id");
        if (leaderTurn(a, uid)) return 1;
        if (a.waitPost != null && Store.hasPost(u, a.waitPost)) return 1;
        return a.applicantWaits && a.userId.equals(uid) ? 2 : 0;
    }

    /**
     * which: apply (own), pending (waiting for u), partake (took part; is_personally "0" = own
     * only), all. Newest first, paged by s and n.
     */
    JSONArray list(JSONObject u, int business, String which, Req r, boolean nIsEnd) {
        String uid = u.getString("user_id");
        List<JSONObject> out = new ArrayList<>();
        for (int i = applies.size() - 1; i >= 0; i--) {
            Apply a = applies.get(i);
            if (a.business != business) continue;
            boolean own = a.userId.equals(uid);
            int ro = own ? 1 : 2;
            if (which.equals("apply") && !own) continue;
            if (which.equals("partake") && !(own || (!r.s("is_personally").equals("0") && a.actors.contains(uid)))) continue;
            if (which.equals("pending")) {
                int w = waits(a, u);
                if (w == 0) continue;
                ro = w == 1 ? 2 : 1;
            }
            JSONObject o = (JSONObject) a.f.clone();
            o.put("proposer", st.name(a.userId));
            o.put("avatar", st.user(a.userId).getString("avatar"));
            o.put("apply_user_id", Long.parseLong(a.userId));
            o.put("ro", ro);
            o.put("is_cost_account", a.status() == 10 ? 1 : 0);
            out.add(o);
        }
        return which.equals("pending") ? Store.page(out, 0, out.size(), true) : Store.page(out, r.l("s"), r.l("n"), nIsEnd);
    }

    /** The approval chain as ApprovalBackBean rows, the applicant first. */
    JSONArray rows(Apply a) {
        JSONArray out = new JSONArray();
        JSONObject first = new JSONObject();
        first.put("user_id", a.userId);
        first.put("post", "申请人");
        first.put("approval_status", "");
        first.put("suggestion", "");
        first.put("sign", "");
        List<JSONObject> all = new ArrayList<>();
        all.add(first);
        all.addAll(a.rows);
        for (JSONObject r : all) {
            JSONObject o = (JSONObject) r.clone();
            JSONObject u = st.user(r.getString("user_id"));
            o.put("approvers", u == null ? "" : u.getString("realname"));
            o.put("avatar", u == null ? "" : u.getString("avatar"));
            out.add(o);
        }
        return out;
    }

    /** The actions every area answers alike ("control/action"); null when the action is not one of them. */
    JSONObject common(String path, Req r, int business, boolean nIsEnd) {
        String action = path.substring(path.indexOf('/') + 1);
        JSONObject o = new JSONObject();
        switch (action) {
            case "applyList":
            case "pendingList":
            case "partakeApplyList":
            case "allApplyList":
                o.put("applyList", list(r.user, business, action.replace("ApplyList", "").replace("List", ""), r, nIsEnd));
                return o;
            case "approval":
                approve(r.user, get(business, r.l("apply_id")), r.s("approval_status"), r.s("suggestion"));
                return o;
            case "cancelApply":
                cancel(r.user, get(business, r.l("apply_id")));
                return o;
            case "approvalDetail":
                o.put("approvalDetail", rows(get(business, r.l("apply_id"))));
                return o;
            case "applyDetail":
                return (JSONObject) get(business, r.l("apply_id")).f.clone();
        }
        return null;
    }
}
