// Stand-in for the xUtils 2 request parameters: body parameters of a POST, sent url-encoded
// (UTF-8), or as multipart form data once a File has been added.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private static final String BOUNDARY = "----RequestParamsBoundary7d93b1";
    private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void addBodyParameter(String name, String value) {
        // A name given twice keeps only its last value in this stub, unlike xUtils 2, which keeps
        // body parameters in a list and sends every one of them.
        bodyParams.put(name, value == null ? "" : value);
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public String getContentType() {
        return fileParams.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
                : "multipart/form-data; boundary=" + BOUNDARY;
    }

    /** Writes the body in the form getContentType names. */
    public void writeTo(OutputStream out) throws IOException {
        if (fileParams.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : bodyParams.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            out.write(form.toString().getBytes("UTF-8"));
            return;
        }
        for (Map.Entry<String, String> e : bodyParams.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                    + e.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> e : fileParams.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                    + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(e.getValue());
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    @Override
    public String toString() {
        return bodyParams + (fileParams.isEmpty() ? "" : " " + fileParams);
    }
}
