// Stand-in for the office's backend server: its state in memory, seeded from data/*.json.
package officeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Users, departments, code tables, sessions (openIdent to user_id) and served files. Time values
 * in the data files may be written "now-2d" or "now+3h"; they become epoch seconds at load.
 */
class Store {
    final JSONObject core = load("core");
    final JSONArray users = core.getJSONArray("users");
    final Map<String, String> sessions = new HashMap<>();
    /** Files served under HeadSpeech, by relative path. */
    final Map<String, byte[]> files = new HashMap<>();
    final Flow flow = new Flow(this);
    private long ids = 100;

    synchronized long nextId() {
        return ++ids;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    JSONObject user(String id) {
        for (int i = 0; i < users.size(); i++)
            if (users.getJSONObject(i).getString("user_id").equals(id)) return users.getJSONObject(i);
        return null;
    }

    String name(String id) {
        JSONObject u = user(id);
        return u == null ? "" : u.getString("realname");
    }

    static boolean hasPost(JSONObject u, String post) {
        return post != null && Arrays.asList(u.getString("post").split(",")).contains(post);
    }

    /** The first user holding the post, optionally in one department; null when none. */
    JSONObject withPost(String post, String depart) {
        for (int i = 0; i < users.size(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (hasPost(u, post) && (depart == null || depart.equals(u.getString("depart")))) return u;
        }
        return null;
    }

    JSONObject depart(String name) {
        JSONArray ds = core.getJSONArray("departs");
        for (int i = 0; i < ds.size(); i++)
            if (ds.getJSONObject(i).getString("name").equals(name)) return ds.getJSONObject(i);
        return new JSONObject();
    }

    /** Rows s..n when n is an end index, else s..s+n (n a count). */
    static JSONArray page(List<?> list, long s, long n, boolean nIsEnd) {
        JSONArray out = new JSONArray();
        long end = Math.min(list.size(), nIsEnd ? n : s + n);
        for (long i = Math.max(0, s); i < end; i++) out.add(list.get((int) i));
        return out;
    }

    /** The public fields of a user (no password). */
    static JSONObject info(JSONObject u) {
        JSONObject o = (JSONObject) u.clone();
        o.remove("pwd");
        return o;
    }

    static JSONObject load(String name) {
        try {
            InputStream in = Store.class.getResourceAsStream("data/" + name + ".json");
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int k; (k = in.read(buf)) > 0; ) b.write(buf, 0, k);
            in.close();
            return (JSONObject) times(JSON.parseObject(b.toString("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException("data/" + name + ".json", e);
        }
    }

    private static final Pattern REL = Pattern.compile("now([+-]\\d+)([dh])");

    private static Object times(Object o) {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            for (String k : new ArrayList<>(j.keySet())) j.put(k, times(j.get(k)));
        } else if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            for (int i = 0; i < a.size(); i++) a.set(i, times(a.get(i)));
        } else if (o instanceof String) {
            Matcher m = REL.matcher((String) o);
            if (m.matches())
                return now() + Long.parseLong(m.group(1)) * (m.group(2).equals("d") ? 86400 : 3600);
        }
        return o;
    }
}
