package com.pelbedex.sdk.tool.net;

public interface HttpDownProgressListener {

	/**
	 * Called when the target file can't be opened or no body could be saved.
	 */
	public void onDownFailed();

	/**
	 * 数据下载完成的回调
	 */
	public void onDownFinished();

	/**
	 * 数据下载进度的回调
	 * 
	 * @param progress
	 *            当前的下载百分比
	 */
	public void onDownProgressChanged(int progress);

	/**
	 * Http数据总长度的回调
	 * 
	 * @param totalLength
	 */
	public void onTotalLengthGet(long totalLength);
}
