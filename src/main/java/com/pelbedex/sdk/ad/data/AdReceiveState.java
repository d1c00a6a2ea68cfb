package com.pelbedex.sdk.ad.data;

/**
 * Fetch outcomes. DownloadTimerTask checks the first four in this order and reports the first one
 * that fails.
 */
public enum AdReceiveState {
	// 没有权限：网络连接权限
	no_internet_permission,
	// 没有权限：网络状态权限
	no_network_state_permission,
	// 无网络
	net_not_aviliable,
	// 尚未输入发布者Id
	not_set_publisherid,
	// 没有广告填充
	no_ad_fill,
	// 广告内容错误
	ad_content_error,
	// 广告资源下载错误
	resource_down_error,
	// 广告容器忙，还没处理完一个广告，又来了一个广告
	adcontain_busy,
	// 所有检测过关，可以请求广告
	success;
}
