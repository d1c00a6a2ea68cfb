package com.pelbedex.sdk.notify.data;

/**
 * 请求数据返回状态
 * @see success 成功取得数据
 * @see too_fast_request 调用太快
 * @see today_max 今日弹出数量已达上限
 * @see miss_layout_file 缺少配置文件
 * @see miss_activity_reg 权限错误,未注册activity
 * @see miss_service_reg 权限错误,未注册service
 * @see miss_permission_internet 权限错误,未注册internet权限
 * @see miss_permission_access_network_state 权限错误,未注册获取网络权限
 * @see network_not_available 网络不通
 * @see publisherid_empty publishId为空或获取到的ApiKey为空
 * @see network_error 网络错误
 * @see return_empty 取得数据为空
 * @see parser_error 数据解析错误
 */
public enum NotifyReceiveState {
	success,

	too_fast_request,
	today_max,

	miss_layout_file,
	miss_activity_reg,
	miss_service_reg,

	miss_permission_internet,
	miss_permission_access_network_state,
	
	network_not_available,
	publisherid_empty,
	network_error,
	return_empty,
	/**
	 * The fetch task reports parser_error for request errors and also for an empty content list.
	 */
	parser_error
}
