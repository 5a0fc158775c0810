// Stand-in for the office's backend server: messages from the public side (lawyer appointments,
// online reports, consulting, NPC deputies), each with a reply.
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Lists are newest first and take n as an end index, as the four list screens send it. */
class OutpushApi implements Req.Api {
    private final JSONObject data = Store.load("outpush");

    OutpushApi(Store st) {
        // Attachment files are served under HeadSpeech.
        for (Map.Entry<String, Object> e : data.getJSONObject("files").entrySet())
            st.files.put(e.getKey(), ((String) e.getValue()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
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
            List<Object> list = new ArrayList<>();
            for (int i = items.size() - 1; i >= 0; i--) list.add(items.get(i));
            o.put(action, Store.page(list, r.l("s"), r.l("n"), true));
            return o;
        }
        JSONObject item = null;
        for (int i = 0; i < items.size(); i++)
            if (items.getJSONObject(i).getString("id").equals(r.s("id"))) item = items.getJSONObject(i);
        if (item == null) throw new Req.Fail("信息不存在");
        if (action.endsWith("Info")) return (JSONObject) item.clone();
        if (!action.equals("reply")) return null;
        if (r.s("reply").length() == 0) throw new Req.Fail("回复内容不能为空");
        item.put("reply", r.s("reply"));
        return o;
    }
}
