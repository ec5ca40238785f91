/*
 * Mutable state of one image upload: source path, returned path, message, progress and an
 * uploading flag, plus the progress view that displays it.
 */
package cn.fendedex.assistant.entity.image;

import cn.fendedex.assistant.widget.RoundProgressBar;

/**
 * 一张待上传图片的状态
 */
public class ImageUploadEntity {

	private String sourcePath; // 本地图片路径
	private String uploadPath; // 上传后服务端返回的地址
	private String uploadMsg;
	private int progress;
	/**
	 * uploading and progress are independent fields, so changing one does not update the other.
	 */
	private boolean uploading;
	/**
	 * Holding a view here means this entity keeps that view, and its context, reachable for as
	 * long as the entity lives.
	 */
	private RoundProgressBar roundProgressBar; // 显示进度的控件

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public String getUploadPath() {
		return uploadPath;
	}

	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}

	public String getUploadMsg() {
		return uploadMsg;
	}

	public void setUploadMsg(String uploadMsg) {
		this.uploadMsg = uploadMsg;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public boolean isUploading() {
		return uploading;
	}

	public void setUploading(boolean uploading) {
		this.uploading = uploading;
	}

	public RoundProgressBar getRoundProgressBar() {
		return roundProgressBar;
	}

	public void setRoundProgressBar(RoundProgressBar roundProgressBar) {
		this.roundProgressBar = roundProgressBar;
	}

}
