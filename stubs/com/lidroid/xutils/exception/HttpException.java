// Stand-in for the xUtils 2 HTTP error: the exception code is 0 for a refused connection or an
// I/O error (timeouts included), otherwise the HTTP status the server answered with.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
