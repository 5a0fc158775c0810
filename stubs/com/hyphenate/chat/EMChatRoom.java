// Stand-in for the Hyphenate chat SDK's chat room (see ChatCloud). The app has no chat rooms.
package com.hyphenate.chat;

public class EMChatRoom {
    private final String name;

    EMChatRoom(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
