// Stand-in for the Hyphenate chat SDK's options (see ChatCloud). The in-process service never logs
// in by itself, and it has no invitations to accept, so both settings change nothing.
package com.hyphenate.chat;

public class EMOptions {
    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setAutoLogin(boolean autoLogin) {
    }
}
