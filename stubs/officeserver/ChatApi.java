// Stand-in for the office's backend server: contacts by department and chat groups.
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.ChatCloud;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups {group_id, group_name, avatar, details, easemob_group_id, members}; every change is told
 * to the chat service under the numeric easemob_group_id.
 */
class ChatApi implements Req.Api {
    private final Store st;
    private final JSONArray groups = Store.load("chat").getJSONArray("groups");
    private long groupIds = 100;

    ChatApi(Store st) {
        this.st = st;
        for (int i = 0; i < groups.size(); i++) register(groups.getJSONObject(i));
    }

    private void register(JSONObject g) {
        ChatCloud.registerGroup(g.getString("easemob_group_id"), g.getString("group_name"), members(g));
    }

    private static List<String> members(JSONObject g) {
        return g.getJSONArray("members").toJavaList(String.class);
    }

    private static JSONObject user(JSONObject u) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"user_id", "realname", "avatar", "mobilePhone"}) o.put(k, u.getString(k));
        return o;
    }

    private JSONObject group(String id) {
        JSONObject g = Store.find(groups, "group_id", id);
        if (g == null) throw new Req.Fail("群组不存在");
        return g;
    }

    private JSONObject listed(JSONObject g) {
        JSONObject o = (JSONObject) g.clone();
        o.remove("members");
        return o;
    }

    /** Adds the user ids of "3,7," (ignoring blanks, the "-1" add cell and members already in). */
    private void add(JSONObject g, String ids) {
        JSONArray m = g.getJSONArray("members");
        for (String id : ids.split(","))
            if (st.user(id.trim()) != null && !m.contains(id.trim())) m.add(id.trim());
    }

    @Override
    public JSONObject call(String path, Req r) {
        JSONObject o = new JSONObject();
        JSONArray list = new JSONArray();
        switch (path) {
            case "consumerControl/departUserList": {
                JSONArray ds = st.core.getJSONArray("departs");
                for (int i = 0; i < ds.size(); i++) {
                    JSONObject d = new JSONObject();
                    JSONArray us = new JSONArray();
                    for (int j = 0; j < st.users.size(); j++)
                        if (st.users.getJSONObject(j).getString("depart").equals(ds.getJSONObject(i).getString("name")))
                            us.add(user(st.users.getJSONObject(j)));
                    d.put("departname", ds.getJSONObject(i).getString("name"));
                    d.put("userList", us);
                    list.add(d);
                }
                o.put("departList", list);
                return o;
            }
            case "groupControl/groupList":
                for (int i = 0; i < groups.size(); i++)
                    if (members(groups.getJSONObject(i)).contains(r.uid())) list.add(listed(groups.getJSONObject(i)));
                o.put("groupList", list);
                return o;
            case "groupControl/groupInfo": {
                JSONObject g = group(r.s("group_id"));
                for (String id : members(g)) list.add(user(st.user(id)));
                o = listed(g);
                o.put("sum_user_num", list.size());
                o.put("group_user_list", list);
                return o;
            }
            case "groupControl/saveGroupInfo": {
                JSONObject g;
                if (r.s("group_id").length() == 0 || r.s("group_id").equals("0") || r.s("group_id").equals("null")) {
                    if (r.s("group_name").length() == 0) throw new Req.Fail("请输入群组名称");
                    g = new JSONObject();
                    long id = ++groupIds;
                    g.put("group_id", id);
                    g.put("easemob_group_id", 262000000000000L + id);
                    g.put("avatar", "");
                    g.put("details", "");
                    JSONArray m = new JSONArray();
                    m.add(r.uid());
                    g.put("members", m);
                    add(g, r.s("user_ids"));
                    groups.add(g);
                } else {
                    g = group(r.s("group_id"));
                }
                if (r.s("group_name").length() > 0) g.put("group_name", r.s("group_name"));
                if (r.p.containsKey("avatar")) g.put("avatar", r.s("avatar"));
                if (r.p.containsKey("details")) g.put("details", r.s("details"));
                register(g);
                return o;
            }
            case "groupControl/addGroupUsers": {
                JSONObject g = group(r.s("group_id"));
                add(g, r.s("user_ids"));
                register(g);
                return o;
            }
            case "groupControl/exitGroup": {
                JSONObject g = group(r.s("group_id"));
                g.getJSONArray("members").remove(r.uid());
                register(g);
                return o;
            }
        }
        return null;
    }
}
