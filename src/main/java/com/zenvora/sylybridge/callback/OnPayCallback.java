/*
 * Receives payment results keyed by order id. YXSDK reports plugin loading errors through
 * onPayFail, passing back the caller's own orderId.
 */
package com.zenvora.sylybridge.callback;

public interface OnPayCallback {

    /**
     * 支付成功回调
     * @param orderId 订单id
     * @param msg 支付成功返回数据
     */
    void onPaySuccess(String orderId,String msg);

    /**
     * 支付失败回调
     * @param orderId 订单id
     * @param msg 请求支付时候失败信息
     */
    void onPayFail(String orderId,String msg);

    /**
     * 用户取消回调
     * @param orderId 订单id
     * @param msg 取消信息
     */
    void onPayCancel(String orderId,String msg);
}
