// Stand-in for the Hyphenate chat SDK's chat-room manager (see ChatCloud): there are no chat rooms.
package com.hyphenate.chat;

public class EMChatRoomManager {
    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }
}
