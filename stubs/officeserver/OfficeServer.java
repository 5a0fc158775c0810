// Stand-in for the office's backend server (API root, HeadSpeech files and print, weather),
// for runs and tests of the app. JDK HttpServer + fastjson; state in memory, seeded from data/*.json.
package officeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the paths as HttpUtil builds them: Head + "/control/action" (GET query or url-encoded
 * form POST, upload as multipart), HeadSpeech = Head + "/gx_cloud" (files by path, and the print
 * call), and the weather at Head + "/weather_mini". Every call but login and sysType (which the
 * login screen asks before logging in) needs a valid openIdent, else {"code":"NOTLOGIN"}.
 */
public class OfficeServer {
    private final Store st = new Store();
    private final Map<String, Req.Api> apis = new HashMap<>();
    private final PrintApi print = new PrintApi(st);
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer server;

    private OfficeServer(int port) throws IOException {
        route(new CoreApi(st), "oauthControl", "consumerControl", "systemControl");
        route(new ChatApi(st), "consumerControl/departUserList", "groupControl");
        route(new CarApi(st), "carControl", "carApplyListControl", "carApplyControl");
        route(new MeetingApi(st), "meetingControl", "meetingApplyListControl", "meetingApplyControl");
        route(new AssetApi(st), "assetControl", "assetApplyListControl", "assetApplyControl", "assetReturnControl");
        route(new DiningApi(st), "diningControl", "diningApplyListControl", "diningApplyControl");
        route(new ServiceApi(st), "serviceApplyListControl", "serviceApplyControl");
        route(new OutpushApi(st), "appointmentControl", "onlineReportingControl", "consultingControl", "deputiesContactControl");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.setExecutor(pool);
        server.start();
    }

    private void route(Req.Api api, String... keys) {
        for (String k : keys) apis.put(k, api);
    }

    /** Starts on the port (0 = a free one). */
    public static OfficeServer start(int port) {
        try {
            return new OfficeServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdown();
    }

    public static void main(String[] args) {
        OfficeServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        String head = "http://127.0.0.1:" + s.getPort();
        System.out.println("office.head=" + head);
        System.out.println("office.headspeech=" + head + "/gx_cloud");
        System.out.println("office.weather=" + head);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            Req r = parse(ex);
            JSONObject out;
            if (path.startsWith("/gx_cloud/") && !path.endsWith(".do")) {
                synchronized (st) {
                    body = st.files.get(path.substring("/gx_cloud/".length()));
                }
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                } else {
                    String guess = URLConnection.guessContentTypeFromName(path);
                    type = guess == null ? "application/octet-stream" : guess;
                }
            } else {
                if (path.equals("/weather_mini")) {
                    // The forecast of the city key asked for; an unknown key gets the service's failure status.
                    out = st.core.getJSONObject("weather").getJSONObject(r.s("citykey"));
                    if (out == null) out = JSON.parseObject("{\"status\":1002,\"desc\":\"invalid-citykey\"}");
                } else {
                    out = new JSONObject();
                    String key = path.startsWith("/gx_cloud/") ? "print" : path.substring(1);
                    synchronized (st) {
                        String uid = st.sessions.get(r.s("openIdent"));
                        r.user = uid == null ? null : st.user(uid);
                        if (r.user == null && !key.equals("oauthControl/login") && !key.equals("systemControl/sysType")) {
                            out.put("code", "NOTLOGIN");
                            out.put("msg", "未登录或登录已失效，请重新登录");
                        } else {
                            try {
                                Req.Api api = apis.containsKey(key) ? apis.get(key) : apis.get(key.split("/")[0]);
                                JSONObject payload = key.equals("print") ? print.print(r) : api == null ? null : api.call(key, r);
                                if (payload == null) {
                                    status = 404;
                                    throw new Req.Fail("接口不存在");
                                }
                                out.put("code", "SUCCESS");
                                out.put("msg", "操作成功");
                                out.putAll(payload);
                            } catch (Req.Fail f) {
                                out.put("code", "EXCEPTION");
                                out.put("msg", f.getMessage());
                            }
                        }
                    }
                }
                body = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = "{\"code\":\"EXCEPTION\",\"msg\":\"服务器内部错误\"}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.host = ex.getRequestHeaders().getFirst("Host");
        form(r.p, ex.getRequestURI().getRawQuery());
        byte[] b = Store.read(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) multipart(r, b, ct.substring(ct.indexOf("boundary=") + 9));
        else form(r.p, new String(b, StandardCharsets.UTF_8));
        return r;
    }

    private static void form(Map<String, String> p, String s) throws IOException {
        if (s == null || s.length() == 0) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Fields and the one file of a multipart/form-data body. */
    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                r.file = data.getBytes(StandardCharsets.ISO_8859_1);
                r.fileName = new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            } else if (name != null) {
                r.p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("; " + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
