/*
 * Records view-resource version info once a download finishes: setVersion must be called before
 * HttpDownloader.MSG_FINISHED arrives, because handleMessage stores that version with a fixed file
 * name and the current time through LocalDataStore. Other messages are ignored.
 */
package cn.fendedex.assistant.handler;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.entity.client.ViewResourceInfo;
import cn.fendedex.assistant.http.base.connection.HttpDownloader;

import java.util.Date;

public class ViewResourceHandler extends Handler {
	
	private int version;
	
	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case HttpDownloader.MSG_FINISHED:
			// 保存视图资源的版本信息
			ViewResourceInfo info = new ViewResourceInfo();
			info.setFilename("view_resources.zip");
			info.setVersion(version);
			info.setUpdateTime(new Date().getTime());
			
			LocalDataStore.saveViewResourceInfo(info);
			break;
		}
	}
}
