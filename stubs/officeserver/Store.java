// Stand-in for the office's backend server: its state in memory, seeded from data/*.json.
package officeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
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
        return find(users, "user_id", id);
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
        JSONObject d = find(core.getJSONArray("departs"), "name", name);
        return d == null ? new JSONObject() : d;
    }

    /** The first entry whose text field key equals v; null when none. */
    static JSONObject find(JSONArray a, String key, String v) {
        for (int i = 0; i < a.size(); i++)
            if (a.getJSONObject(i).getString(key).equals(v)) return a.getJSONObject(i);
        return null;
    }

    /** The first entry whose number field key is v; null when none. */
    static JSONObject find(JSONArray a, String key, long v) {
        for (int i = 0; i < a.size(); i++)
            if (a.getJSONObject(i).getLongValue(key) == v) return a.getJSONObject(i);
        return null;
    }

    /** Puts the texts of a "files" object (path to content) among the served files, as UTF-8. */
    void serve(JSONObject texts) {
        for (Map.Entry<String, Object> e : texts.entrySet())
            files.put(e.getKey(), ((String) e.getValue()).getBytes(StandardCharsets.UTF_8));
    }

    /** Rows s..n when n is an end index, else s..s+n (n a count). */
    static JSONArray page(List<?> list, long s, long n, boolean nIsEnd) {
        JSONArray out = new JSONArray();
        long end = Math.min(list.size(), nIsEnd ? n : s + n);
        for (long i = Math.max(0, s); i < end; i++) out.add(list.get((int) i));
        return out;
    }

    /** The list's rows newest (last) first, paged by s and n with n an end index. */
    static JSONArray newestFirst(JSONArray all, long s, long n) {
        List<Object> list = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) list.add(all.get(i));
        return page(list, s, n, true);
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
            byte[] b = read(in);
            in.close();
            return (JSONObject) times(JSON.parseObject(new String(b, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("data/" + name + ".json", e);
        }
    }

    /** The rest of the stream (left open). */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int k; (k = in.read(buf)) > 0; ) b.write(buf, 0, k);
        return b.toByteArray();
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
