/*
 * Started service that takes no binding: onBind returns null, so clients cannot bind to it.
 */
package com.zalrevan.procuratorateinterior.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 启动时开启的服务（与ServiceA成对）
 */
public class ServiceB extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
