/*
 * Android service that owns one socket wrapper, one JSON converter and a connection flag. They are
 * package-private so MessageBinder can use them directly. Every bind returns a new binder over
 * this same state, and destroying the service closes the native socket.
 */
package com.mimelia.socket;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import util.json.JsonUtil;

public class MessageService extends Service{
    SheySocket sheySocket = new SheySocket();
    JsonUtil jsonUtil = new JsonUtil();
    boolean isConnected = false;

    @Override
    public IBinder onBind(Intent intent) {
        return new MessageBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sheySocket.close();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }
}
