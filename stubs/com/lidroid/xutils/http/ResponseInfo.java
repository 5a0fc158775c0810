// Stand-in for the xUtils 2 reply: result is the whole body as a String for send, the saved file
// for download.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
