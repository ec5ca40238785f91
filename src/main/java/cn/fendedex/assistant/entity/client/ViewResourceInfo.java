/*
 * Plain version record for a view resource package, not a LitePal model: an integer version, a
 * file name and a long update time.
 */
package cn.fendedex.assistant.entity.client;

/**
 * 视图资源包的版本记录（view_resource 表）
 */
public class ViewResourceInfo {

	/**
	 * An integer, so versions compare numerically.
	 */
	private int version;
	private String filename;
	private long updateTime;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
