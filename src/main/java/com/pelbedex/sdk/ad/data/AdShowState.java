package com.pelbedex.sdk.ad.data;

public enum AdShowState {
	// 广告内容错误
	ad_content_error,
	// 广告资源下载错误
	resource_down_error,
	// 广告容器忙，还没处理完一个广告，又来了一个广告
	adcontain_busy,
	// 成功
	success;
}
