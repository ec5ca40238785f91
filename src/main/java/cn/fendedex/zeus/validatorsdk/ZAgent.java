/*
 * Entry point of the SDK: init stores the context and app id, loads system properties, then hands
 * the rest to a scheduled InitCallbackRunner.
 */
package cn.fendedex.zeus.validatorsdk;

import android.content.Context;

import cn.fendedex.zeus.validatorsdk.device.SystemProperties;
import cn.fendedex.zeus.validatorsdk.storage.SdkConfig;
import cn.fendedex.zeus.validatorsdk.storage.TaskScheduler;

/**
 * 启动代理
 * 
 */
public final class ZAgent {
	public static synchronized void init(Context context, String appId, IInitCallback initCallback) {
		// Any exception here is swallowed, so if one occurs before scheduling, the callback is
		// never called.
		try{
			SdkConfig.init(context, appId);
			SystemProperties.loadProperties();
			TaskScheduler.schedule(new InitCallbackRunner(initCallback));
		}catch (Exception e) {
			
		}
	}
	
	public static Boolean isNewDevice(){
		return SdkConfig.enabled;
	}
}
