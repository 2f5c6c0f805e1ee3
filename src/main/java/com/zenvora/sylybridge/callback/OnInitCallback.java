/*
 * Receives the outcome of YXSDK.init: success, or a failure message.
 */
package com.zenvora.sylybridge.callback;

public interface OnInitCallback {

    /**
     * sdk初始化成功回调
     */
    void onInitSuccess();

    /**
     * sdk初始化失败回调
     * @param error_msg 初始化失败的错误信息
     */
    void onInitFail(String error_msg);


}
