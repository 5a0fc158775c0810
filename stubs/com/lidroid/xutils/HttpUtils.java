// Stand-in for the xUtils 2 HTTP client: real HTTP through HttpURLConnection on a worker thread,
// with the callbacks posted to the main thread (onStart, then onSuccess or onFailure). Text is
// UTF-8. A failure has code 0 for a refused connection or an I/O error ("timed out" in the
// message for a timeout), otherwise the HTTP status.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Runs each request on a new thread through HttpURLConnection, unlike xUtils, which uses Apache
 * HttpClient and a thread pool; send returns nothing to cancel the request with, and onLoading
 * progress is never reported.
 */
public class HttpUtils {
    private int soTimeout = 15000;
    private long cacheExpiry = 60000;

    public void configSoTimeout(int timeout) {
        soTimeout = timeout;
    }

    /** 0 turns the HTTP cache off. */
    public void configCurrentHttpCacheExpiry(long expiry) {
        cacheExpiry = expiry;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        run(callBack, new Call<T>() {
            @SuppressWarnings("unchecked")
            @Override
            ResponseInfo<T> call() throws Exception {
                HttpURLConnection conn = open(url);
                if (method == HttpRequest.HttpMethod.POST) {
                    RequestParams body = params != null ? params : new RequestParams();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", body.getContentType());
                    OutputStream out = conn.getOutputStream();
                    body.writeTo(out);
                    out.close();
                }
                status(conn);
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                copy(conn.getInputStream(), text);
                return new ResponseInfo<T>((T) text.toString("UTF-8"));
            }
        });
    }

    /**
     * Saves the answer to target. autoResume: asks for the rest with a Range header when target
     * already holds data. autoRename: saves under the Content-Disposition file name, in target's
     * folder, when the server sends one.
     */
    public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
                         RequestCallBack<File> callBack) {
        run(callBack, new Call<File>() {
            @Override
            ResponseInfo<File> call() throws Exception {
                File file = new File(target);
                HttpURLConnection conn = open(url);
                if (autoResume && file.length() > 0) {
                    conn.setRequestProperty("Range", "bytes=" + file.length() + "-");
                }
                int code = status(conn);
                String disposition = conn.getHeaderField("Content-Disposition");
                if (autoRename && disposition != null && disposition.contains("filename=")) {
                    String name = disposition.substring(disposition.indexOf("filename=") + 9).split(";")[0].replace("\"", "").trim();
                    if (name.length() > 0) {
                        file = new File(file.getParentFile(), name);
                    }
                }
                copy(conn.getInputStream(), new FileOutputStream(file, code == HttpURLConnection.HTTP_PARTIAL));
                return new ResponseInfo<File>(file);
            }
        });
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(encode(url)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(soTimeout);
        // Only switches the platform connection cache on or off, and the expiry is never applied,
        // whereas xUtils keeps GET results in its own in-memory cache for that long.
        conn.setUseCaches(cacheExpiry > 0);
        return conn;
    }

    /** Percent-encodes what can't stand in a URL as written (non-ASCII text, spaces), as the library's client does. */
    private static String encode(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            if (b > 32 && b < 127) {
                sb.append((char) b);
            } else {
                sb.append(String.format("%%%02X", b & 0xff));
            }
        }
        return sb.toString();
    }

    /** The status code; a status outside 2xx is thrown as an HttpException carrying it. */
    private static int status(HttpURLConnection conn) throws IOException, HttpException {
        int code = conn.getResponseCode();
        if (code < 200 || code > 299) {
            String reason = conn.getResponseMessage();
            throw new HttpException(code, reason != null ? reason : "HTTP " + code);
        }
        return code;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
    }

    private abstract static class Call<T> {
        abstract ResponseInfo<T> call() throws Exception;
    }

    private static <T> void run(final RequestCallBack<T> callBack, final Call<T> call) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResponseInfo<T> info = call.call();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (Exception e) {
                    final HttpException error = e instanceof HttpException ? (HttpException) e
                            : new HttpException(0, (e instanceof SocketTimeoutException ? "timed out: " : "") + e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(error, error.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
