// Stand-in for the office's backend server: login, user info, system data, notices, upload.
package officeserver;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

class CoreApi implements Req.Api {
    private final Store st;

    CoreApi(Store st) {
        this.st = st;
        // The update package that sysVersion advertises is served under HeadSpeech.
        st.serve(st.core.getJSONObject("files"));
    }

    @Override
    public JSONObject call(String path, Req r) {
        JSONObject o = new JSONObject();
        JSONObject core = st.core;
        switch (path) {
            case "oauthControl/login": {
                if (r.s("username").length() == 0 || r.s("pwd").length() == 0) throw new Req.Fail("请输入用户名和密码");
                JSONObject u = Store.find(st.users, "username", r.s("username"));
                if (u == null || !u.getString("pwd").equals(r.s("pwd"))) throw new Req.Fail("用户名或密码错误");
                String ident = UUID.randomUUID().toString().replace("-", "");
                st.sessions.put(ident, u.getString("user_id"));
                o = Store.info(u);
                o.put("openIdent", ident);
                return o;
            }
            case "consumerControl/consumerInfo": {
                JSONObject u = r.s("user_id").length() == 0 ? r.user : st.user(r.s("user_id"));
                if (u == null) throw new Req.Fail("用户不存在");
                return Store.info(u);
            }
            case "consumerControl/upConsumerPwd":
                if (!r.user.getString("pwd").equals(r.s("oldPwd"))) throw new Req.Fail("原密码错误");
                if (r.s("newPwd").length() == 0) throw new Req.Fail("新密码不能为空");
                r.user.put("pwd", r.s("newPwd"));
                return o;
            case "consumerControl/upConsumerInfo":
                for (String k : "avatar,email,mobilePhone,room_num,inside_phone,outside_phone,sign".split(","))
                    if (r.p.containsKey(k)) r.user.put(k, r.s(k));
                return o;
            case "systemControl/baseConfig":
                o.put("baseConfig", core.getJSONArray("baseConfig"));
                return o;
            case "systemControl/sysType": {
                JSONObject codes = core.getJSONObject("codes");
                for (String id : r.s("typegroupid").split("\\|"))
                    if (codes.containsKey(id)) o.put(id, codes.getJSONArray(id));
                return o;
            }
            case "systemControl/sysVersion": {
                JSONObject v = (JSONObject) core.getJSONObject("version").clone();
                v.put("download_addr", "http://" + r.host + "/gx_cloud/" + v.getString("download_addr"));
                o.put("sysVersion", v);
                return o;
            }
            case "systemControl/getSysArticleContent": {
                JSONObject a = core.getJSONObject("articles").getJSONObject(r.s("id"));
                if (a == null) throw new Req.Fail("文章不存在");
                o.put("articleContent", a);
                return o;
            }
            case "systemControl/sysMessList":
                o.put("sysMessList", Store.newestFirst(core.getJSONArray("notices"), r.l("s"), r.l("n")));
                return o;
            case "systemControl/upload": {
                if (r.file == null) throw new Req.Fail("请选择文件");
                String ext = r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : "";
                String p = "upload/" + (r.s("type").length() == 0 ? "00" : r.s("type")) + "/" + st.nextId() + ext;
                st.files.put(p, r.file);
                o.put("path", p);
                return o;
            }
        }
        return null;
    }
}
