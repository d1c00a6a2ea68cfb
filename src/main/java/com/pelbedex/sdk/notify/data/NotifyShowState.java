package com.pelbedex.sdk.notify.data;

/**
 * 显示通知调用结果
 * @see app_had_install 该应用已经安装
 * @see bitmap_download_error 图片下载错误,其中包括对应的图片地址为空
 * @see content_view_type_error 时效值配置错误,若时效值在通知栏配置的可显示范围之内,导致这个问题的原因是跟注册权限与Activity权限相关 
 * @see shortcut_had_create 快捷方式已经建立
 * @see shortcut_create_error 快捷方式创建错误
 */
public enum NotifyShowState {
	app_had_install,
	bitmap_download_error,
	/**
	 * Also reported when the fetched view type is not 5, 6, 9 or 10.
	 */
	content_view_type_error,
	shortcut_had_create,
	shortcut_create_error
}
