// Stand-in for the xUtils 2 request type: only the method names a call is sent with.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
