package com.pelbedex.sdk.notify.data;

/**
 * Callbacks come from the fetch task, which checks for a null listener before every call.
 */
public interface NotifyListener {
	/**
	 * 从服务器成功取得数据时响应方法
	 */
	public void onNotifyReceiveSuccess();
	/**
	 * 从服务器获取数据失败时响应方法
	 * @param state
	 */
	public void onNotifyReceiveFail(NotifyReceiveState state);
	/**
	 * 成功显示信息时响应方法
	 */
	public void onNotifyShowSuccess();
	/**
	 * 显示信息失败时响应方法
	 * @param state
	 */
	public void onNotifyShowFail(NotifyShowState state);
}
