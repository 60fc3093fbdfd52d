package com.jalromex.tv.net.listener;

import java.io.File;

public interface FileTransferListener {

	/**
	 * 文件发送完毕时自动调用，回调通知上层
	 * @param networkFile
	 */
	public void onUploadComplete(File networkFile);
	
	/**
	 * 文件发送过程中调用，回调通知上层发送进度
	 * @param percentage
	 */
	public void onUploadProgress(double percentage, String fileName);
	
	/**
	 * 文件接收过程中调用，回调通知上层接收进度
	 * @param percentage
	 */
	public void onDownloadProgress(double percentage, String fileName);
	
	
	/**
	 * 当完整接收到一个文件后自动调用，通知上层文件已下载完毕
	 * @param networkFile
	 */
	public void onDownloadComplete(File networkFile);
	
}
