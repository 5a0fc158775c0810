// Stand-in for the Umeng push agent (a push service is not rebuilt): one agent per application;
// register answers with a device token made once per install; enable/disable and the aliases keep
// their state and report success. deliver is how a push reaches the device: when push is enabled
// and the alias is registered, it starts the service set with setPushIntentServiceClass with the
// message JSON in the intent's "body" extra.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final Set<String> aliases = new CopyOnWriteArraySet<String>();
    private volatile boolean enabled = true;
    private volatile Class<? extends UmengMessageService> serviceClass;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(getRegistrationId());
    }

    public String getRegistrationId() {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        return token;
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    /** Whether push is on (it is from the start, until disable). */
    public boolean isPushCheck() {
        return enabled;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        aliases.add(alias);
        callback.onMessage(true, "alias added");
    }

    /** The device is the only one in the process, so an exclusive alias is a plain alias. */
    public void addExclusiveAlias(String alias, String type, UTrack.ICallBack callback) {
        addAlias(alias, type, callback);
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callback) {
        aliases.remove(alias);
        callback.onMessage(true, "alias removed");
    }

    public void deliver(String alias, String bodyJson) {
        if (enabled && aliases.contains(alias) && serviceClass != null) {
            context.startService(new Intent(context, serviceClass).putExtra("body", bodyJson));
        }
    }
}
