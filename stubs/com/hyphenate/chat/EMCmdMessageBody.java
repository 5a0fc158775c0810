// Stand-in for the Hyphenate chat SDK's command body (see ChatCloud): an action with no visible
// content.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }
}
