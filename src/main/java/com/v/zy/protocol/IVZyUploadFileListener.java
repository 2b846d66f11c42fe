package com.v.zy.protocol;

/**
 * 文件上传监听
 */
public interface IVZyUploadFileListener {
	/**
	 * Called once per request with the number of files.
	 */
	public void updateTotal(int total);
	
	/**
	 * Called before each file with its 1-based position.
	 */
	public void updateCur(int cur);
	
	/**
	 * 设置当前文件上传进度
	 * @param uploadedLength  已上传文件大小
	 * @param totalLength    文件总大小
	 */
	public void updateCurFileProgress(int uploadedLength,long totalLength);
}
