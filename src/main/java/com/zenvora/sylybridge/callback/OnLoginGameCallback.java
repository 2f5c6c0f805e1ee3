/*
 * Receives the loginGame result: a token, or a message with a string code.
 */
package com.zenvora.sylybridge.callback;

public interface OnLoginGameCallback {
    void onLoginGameSuccess(String login_token);
    void onLoginGameFail(String error_msg,String code);
}
