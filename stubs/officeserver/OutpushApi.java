// Stand-in for the office's backend server: messages from the public side (lawyer appointments,
// online reports, consulting, NPC deputies), each with a reply.
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Lists are newest first and take n as an end index, as the four list screens send it. */
class OutpushApi implements Req.Api {
    private final JSONObject data = Store.load("outpush");

    OutpushApi(Store st) {
        // Attachment files are served under HeadSpeech.
        st.serve(data.getJSONObject("files"));
        // Older copies of the seeds (ids up to 15), so that each list has a second page of 12.
        for (String c : new String[]{"appointmentControl", "onlineReportingControl", "consultingControl", "deputiesContactControl"}) {
            JSONArray items = data.getJSONArray(c);
            for (int id = items.size() + 1, n = items.size(); id <= 15; id++) {
                JSONObject o = (JSONObject) items.getJSONObject(items.size() - n + (id - 1) % n).clone();
                o.put("id", id);
                items.add(0, o);
            }
        }
    }

    @Override
    public JSONObject call(String path, Req r) {
        String control = path.substring(0, path.indexOf('/')), action = path.substring(path.indexOf('/') + 1);
        JSONArray items = data.getJSONArray(control);
        if (items == null) return null;
        JSONObject o = new JSONObject();
        if (action.endsWith("List")) {
            o.put(action, Store.newestFirst(items, r.l("s"), r.l("n")));
            return o;
        }
        JSONObject item = Store.find(items, "id", r.s("id"));
        if (item == null) throw new Req.Fail("信息不存在");
        if (action.endsWith("Info")) return (JSONObject) item.clone();
        if (!action.equals("reply")) return null;
        if (r.s("reply").length() == 0) throw new Req.Fail("回复内容不能为空");
        item.put("reply", r.s("reply"));
        return o;
    }
}
