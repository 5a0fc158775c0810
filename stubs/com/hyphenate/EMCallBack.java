// Stand-in for the Hyphenate chat SDK's result callback (see chat/ChatCloud): called on a worker thread.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
