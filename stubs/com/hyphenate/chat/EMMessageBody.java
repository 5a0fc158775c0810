// Stand-in for the Hyphenate chat SDK's message body base type (see ChatCloud).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
