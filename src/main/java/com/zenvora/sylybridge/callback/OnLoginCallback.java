/*
 * Receives login outcomes: a uid on success, a message on failure, a code on logout.
 */
package com.zenvora.sylybridge.callback;

public interface OnLoginCallback {

	/**
	 * 登录成功回调
	 *
	 * @param uid 用户uid
	 */
	void onLoginSuccess(String uid);

	void onLoginFail(String error_msg);

	void onLogout(int code,String msg);
}
