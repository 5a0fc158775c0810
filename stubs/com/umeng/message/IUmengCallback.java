// Stand-in for the Umeng push enable/disable callback (see PushAgent).
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
