// Stand-in for the Hyphenate chat SDK's error codes (see chat/ChatCloud): the two that EasemoLogin tells apart.
package com.hyphenate;

public class EMError {
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_AUTHENTICATION_FAILED = 202;
}
