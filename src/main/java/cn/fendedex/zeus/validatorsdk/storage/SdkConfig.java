/*
 * Holds the process-wide SDK state: the application context, a main-thread handler, the storage
 * directories and cached values. init fills in the context and handler and points both report
 * classes at one endpoint.
 */
package cn.fendedex.zeus.validatorsdk.storage;

import android.content.Context;
import android.os.Handler;

import cn.fendedex.zeus.validatorsdk.http.report.DeviceReport;
import cn.fendedex.zeus.validatorsdk.http.report.InitRequest;

import java.util.List;

public final class SdkConfig {
	public static Context context = null;
	public static Handler handler = null;
	/**
	 * init does not set dirs, so it stays null until other code assigns it. Paths in IdStore that
	 * check dirs skip file storage while it is null or empty.
	 */
	public static volatile List<String> dirs = null;
	public static volatile String cachedId = null;
	
	public static Boolean enabled = null;
	
	/**
	 * 初始化SDK
	 */
	public static synchronized boolean init(Context context,String apiUrl){	
		
		// Returns false only for a null context. It stores the application context rather than the
		// caller's, and because the method is synchronized, concurrent init calls run one after
		// another.
		if(context==null)return false;	
		SdkConfig.context = context.getApplicationContext();
		if(SdkConfig.context != null)
			SdkConfig.handler = new Handler(SdkConfig.context.getMainLooper());
		InitRequest.url = apiUrl;
		DeviceReport.url = apiUrl;
		return true;
	}
}
