// Stand-in for the Hyphenate chat SDK's file body (see ChatCloud): sender and receivers share the
// device, so the body keeps the sender's local file.
package com.hyphenate.chat;

public class EMFileMessageBody extends EMMessageBody {
    private final String localUrl;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
