// Stand-in for the office's backend server: one request as the areas see it.
package officeserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a call (query and form or multipart fields), the logged-in user, an uploaded
 * file, and the host the app called (for absolute links).
 */
class Req {
    JSONObject user;
    Map<String, String> p = new HashMap<>();
    byte[] file;
    String fileName = "";
    String host = "";

    String s(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    long l(String k) {
        try {
            return (long) Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    double d(String k) {
        try {
            return Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Puts the fields of the comma lists into f under the same keys: texts as s(k), numbers as l(k). */
    void copy(JSONObject f, String texts, String numbers) {
        for (String k : texts.split(",")) f.put(k, s(k));
        for (String k : numbers.split(",")) f.put(k, l(k));
    }

    String uid() {
        return user.getString("user_id");
    }

    /** A refused call: answered as {"code":"EXCEPTION","msg":text}. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** One area: answers "control/action" with the payload keys (null = none), or throws Fail. */
    interface Api {
        JSONObject call(String path, Req r) throws Exception;
    }
}
