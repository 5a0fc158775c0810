// Stand-in for the Hyphenate chat SDK's image body (see ChatCloud): the picture's local file.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMFileMessageBody {
    EMImageMessageBody(String localUrl) {
        super(localUrl);
    }
}
