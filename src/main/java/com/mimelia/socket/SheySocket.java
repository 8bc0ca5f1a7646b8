/*
 * Java side of a native socket library that loads once, when the class initializes. connect, send,
 * sendJSON and close run natively, while recivedMessage, connected and error turn incoming events
 * into calls on the one registered MessageCallback. logout sends an action 2 request and then
 * drops the callback, so events are not delivered again until setCallback runs.
 */
package com.mimelia.socket;

import com.zalsabex.zs.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import util.json.JsonUtil;

public class SheySocket {

    private MessageCallback callback = null;

    public void recivedMessage(String message){
        JsonUtil jsonUtil = new JsonUtil();
        LogUtil.i("长链接" + message);
        try {
            JSONObject json = new JSONObject(message);
            // Only a message whose data field reads as 1, whether the number or the string "1",
            // reaches the callback; {"data":2} is dropped. Invalid JSON, a missing field or a null
            // callback all end in the empty catch.
            if(json.has("data")&&String.valueOf(json.get("data")).equals("1")){
                callback.onMessage(message);
            }
        }catch (Exception e){
        }
    }

    public void connected(String message){
        LogUtil.i("message : "+message);
        if(callback != null )
            callback.onConnected();
    }

    public void error(String message){
        if(callback != null )
            callback.onError(message);
    }

    public void logout(){
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends {"action":2}; the callback is cleared afterwards even if building or sending
            // the request fails.
            jsonObject.put("action",2);
            sendJSON(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.callback = null;
    }

    /**
     * 断开连接
     */
    public native int close();
    /**
     * 连接服务器
     * @param domain 服务器域名
     * @param port 服务器端口
     * @return 值为0为连接成功
     */
    public native int connect(String domain, int port);

    /**
     * 单纯的发送消息
     * @param message 要发送的消息
     * @param len 消息的大小
     */
    public native int send(String message, int len);

    /**
     * 发送JSON字符串
     * @param json 要发送的消息
     */
    public native int sendJSON(String json);



    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    static {
        // Must load before any native method runs; a missing library fails class initialization
        // with UnsatisfiedLinkError.
        System.loadLibrary("sheysocket");
    }
}
