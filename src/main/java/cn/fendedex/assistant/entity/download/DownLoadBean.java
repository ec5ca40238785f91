/*
 * LitePal row for one download task, saved through TaskChecker. It carries the source URL, cover
 * image and game id, the state code, sizes, speed and progress, a creation time string and a
 * checked flag. Only id and time lack setters.
 */
package cn.fendedex.assistant.entity.download;

import org.litepal.crud.DataSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一个下载任务。title 同时是保存的文件名。
 * state 的取值见 DownLoadController（3 下载中，4 完成，5 失败）
 */
public class DownLoadBean extends DataSupport {

	/**
	 * int primary key filled by LitePal; TaskChecker.delete takes this id.
	 */
	private int id;
	private String title;
	private String fileUrl;
	private String img;
	private String gameId;
	private int state;
	/**
	 * progress is stored apart from curSize and totSize, so an update should set all three to keep
	 * them consistent.
	 */
	private int progress;
	private long totSize;
	private long curSize;
	private long speed;
	private String time;
	private boolean checked;

	/**
	 * The no-arg constructor stamps time at minute precision with a fixed locale, so the text does
	 * not vary with the device language.
	 */
	public DownLoadBean() {
		// 创建任务的时间，在下载列表中显示
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public long getTotSize() {
		return totSize;
	}

	public void setTotSize(long totSize) {
		this.totSize = totSize;
	}

	public long getCurSize() {
		return curSize;
	}

	public void setCurSize(long curSize) {
		this.curSize = curSize;
	}

	public long getSpeed() {
		return speed;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public String getTime() {
		return time;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
