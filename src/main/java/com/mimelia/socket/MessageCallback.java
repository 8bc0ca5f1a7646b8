/*
 * Client listener for socket events: connection, login and logout, messages, errors, status-code
 * failures and message ID replacement.
 */
package com.mimelia.socket;

public interface MessageCallback {
    void onLogin();

    void onMessage(String message);

    void onConnected();

    void onLogout();

    void onError(String message);

    void onFailure(int statusCode, String responseBody);

    void replaceMsg(String oldid, String realId);

}
