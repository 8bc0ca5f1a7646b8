/*
 * Gives bound clients control of MessageService's shared socket. init registers the callback,
 * connect opens the link and stores the result in the service's connected flag, and login sends
 * only once that flag is set. Each binder reads the service's fields directly, so all bindings
 * share one socket, one JSON converter and one connection state.
 */
package com.mimelia.socket;

import android.os.Binder;

import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.bean.main.socket.CommonBean;
import com.zalsabex.zs.bean.main.socket.MessageBean;
import com.zalsabex.zs.utils.LogUtil;

public class MessageBinder extends Binder{

    final MessageService service;
    private MessageCallback messageCallback;

    public MessageBinder(MessageService service){
        this.service = service;
    }

    public boolean connect(){
        // The native connect returns 0 on success, so any other code leaves the flag false.
        service.isConnected = service.sheySocket.connect(AppConfig.serverDomain,  AppConfig.serverPort)==0;
        return service.isConnected;
    }

    public void connected(){
        this.service.isConnected = true;
    }

    public void init(MessageCallback messageCallback){
        // The callback is also kept here so that validate can still report errors after logout
        // clears the socket's copy.
        service.sheySocket.setCallback(this.messageCallback = messageCallback);
    }

    public void login(String userId){
        if(validate()){
            CommonBean commonBean = new CommonBean();
            commonBean.setAction(1);
            MessageBean messageBean = new MessageBean();
            messageBean.setUserId(userId);
            commonBean.setMsg(messageBean);
            // Locks the service's single JsonUtil so that logins from different binders take turns
            // with it; the bean is serialized twice, once to send and once to log.
            synchronized (service.jsonUtil) {
                service.sheySocket.sendJSON(service.jsonUtil.toJson(commonBean).toString());
                LogUtil.i("Login:" + service.jsonUtil.toJson(commonBean).toString());
            }
        }
    }

    public void logout(){
        service.sheySocket.logout();
    }

    public boolean validate(){
        if(!this.service.isConnected) {
            if(messageCallback != null){
                messageCallback.onError("正在连接服务器，请稍候…");
            }
            return false;
        }
        return true;
    }
}
