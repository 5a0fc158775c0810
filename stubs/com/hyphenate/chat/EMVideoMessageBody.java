// Stand-in for the Hyphenate chat SDK's video body (see ChatCloud): the video file, its thumbnail
// and its length in seconds.
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final String thumbnailPath;
    private final int length;

    EMVideoMessageBody(String localUrl, String thumbnailPath, int length) {
        super(localUrl);
        this.thumbnailPath = thumbnailPath;
        this.length = length;
    }
}
