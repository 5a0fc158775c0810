// Stand-in for the Hyphenate chat SDK's client (see ChatCloud): login accepts any non-empty user
// and password; the callbacks run on a worker thread.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

/**
 * Backs the client with ChatCloud's in-process state: login checks only that the user name and
 * password are non-empty, and init does nothing, whereas the Hyphenate client authenticates
 * against its server.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();

    public static EMClient getInstance() {
        return instance;
    }

    /** Nothing to set up: the chat service is in-process. */
    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    /** On success the connection listeners hear onConnected after the callback. */
    public void login(final String userName, String password, final EMCallBack callback) {
        final boolean valid = userName != null && userName.length() > 0 && password != null && password.length() > 0;
        if (valid) {
            ChatCloud.currentUser = userName;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    callback.onError(1, "user name or password is empty");
                    return;
                }
                callback.onSuccess();
                for (EMConnectionListener listener : ChatCloud.connectionListeners) {
                    listener.onConnected();
                }
            }
        }).start();
    }

    public void logout(boolean unbindToken) {
        ChatCloud.currentUser = null;
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        logout(unbindToken);
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        }).start();
    }

    public void addConnectionListener(EMConnectionListener listener) {
        ChatCloud.connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        ChatCloud.connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }
}
