// Stand-in for the Hyphenate chat SDK's connection listener (see chat/ChatCloud).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
