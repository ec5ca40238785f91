/*
 * Keeps one identifier per host app, stored both in SharedPreferences file "ZA" and in ZA.dat text
 * files of key=value lines under SdkConfig.dirs. loadOrCreateId gives a valid file copy precedence
 * over the preference copy, and it creates and stores a new id only when neither copy passes
 * isValidId. Every path reads SdkConfig.context, so SdkConfig.init must be called first.
 */
package cn.fendedex.zeus.validatorsdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.fendedex.zeus.validatorsdk.codec.Hasher;
import cn.fendedex.zeus.validatorsdk.device.DeviceInfo2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public final class IdStore {

	public static String loadOrCreateId() {
		SharedPreferences prefs = SdkConfig.context.getSharedPreferences("ZA", Context.MODE_PRIVATE);
		String localId = prefs.getString(prefKey(), null);
		String sdcardId = null;
		String key = prefKey();
		
		if (SdkConfig.dirs != null && SdkConfig.dirs.size() > 0) {
 			// The break leaves only the inner loop, so a matching line in a later directory's
 			// ZA.dat overwrites one found in an earlier directory.
 			for (String dir : SdkConfig.dirs) {
		        File f = new File(dir+(dir.endsWith("/")?"":"/") + "ZA.dat");
		        if (f.exists()) {
		        	String l = FileUtils.readFile(f);
		        	String[] kvs = l.split("\n");
		        	for(String kv : kvs){
		        		String[] pair = kv.split("=",2);
		        		if(pair.length==2 && pair[0].equals(key)){
		        			sdcardId = pair[1];
		        			break;
		        		}
		        	}
		        }
	     	}
		}
		
		String id = null;
		if (StringUtil.isEmpty(localId) && StringUtil.isEmpty(sdcardId)) {
		    id = createId();
		    saveToPrefs(id); 
		    if (SdkConfig.dirs != null && SdkConfig.dirs.size() > 0) {
		    	saveId(id);
		    }
		} else {
		    if (isValidId(sdcardId)) {
				// A valid file id is copied into preferences when the two differ, so both stores
				// agree afterwards.
				if (!sdcardId.equals(localId))
					saveToPrefs(sdcardId);
		    	id = sdcardId;
		    }
		    else {
		        if (isValidId(localId)) {
		            id = localId;
		        }
		        else {
		        	id = createId();
				    saveToPrefs(id);
				    saveId(id);
		        } 
		    }
		}
		return id;
	}

	/**
	 * Writes to the first directory that already has a ZA.dat, or to the first listed directory
	 * otherwise. It keeps the other apps' entries in that file and replaces only this app's line.
	 * Lines are written in HashMap order, and the split limit of 2 keeps any "=" inside a value
	 * intact.
	 */
	public static void saveId(String id) {
	    String mainDir = SdkConfig.dirs.get(0);	    
        File f = new File(mainDir + (mainDir.endsWith("/") ? "" : "/") + "ZA.dat");//默认存储在第一个目录
        File targetFile = f;
        Map<String,String> idMap = new HashMap<String,String>();
 		for (String dir : SdkConfig.dirs) {
 			f = new File(dir+(dir.endsWith("/")?"":"/") + "ZA.dat");
 	        if (f.exists()) {
 	        	targetFile = f;
 	        	String l = FileUtils.readFile(f);
	        	String[] kvs = l.split("\n");
	        	for(String kv : kvs){
	        		String[] pair = kv.split("=",2);
	        		if(pair.length==2){
	        			idMap.put(pair[0], pair[1]);
	        		}
	        	}
 	        	break;
 	        }
 		}
 		idMap.put(prefKey(), id);
 		StringBuffer content = new StringBuffer();
 		for (String k : idMap.keySet()) {
 			content.append(k).append("=").append(idMap.get(k)).append("\n");
 		}
 		FileUtils.writeFile(targetFile,content.toString());
	}

	private static String createId() {
		String model  = Build.MODEL;
		String model_prop = DeviceInfo2.getModelProp();
		String device_id = DeviceInfo2.getDeviceId2();
		String android_id = DeviceInfo2.getAndroidId();
		int height = DeviceInfo2.getScreenHeight();
		int width = DeviceInfo2.getScreenWidth();
		String serial = DeviceInfo2.getSerial();
		String serial_prop = DeviceInfo2.getSerialNoProp();

	    // The size is formatted height first, for example 1920x1080.
	    String temp = Hasher.hash(String.format("%s%s%s%s%s%s%s%dx%d", SdkConfig.context.getPackageName(), model,
	    		model_prop, device_id, android_id, serial, serial_prop, Integer.valueOf(height), Integer.valueOf(width)));
	    // The result has the form hash-crc, where crc is the unsigned decimal CRC32 of the hash
	    // text, in the range 0..4294967295. isValidId checks this form.
	    return temp + "-" + crc32Of(temp);
	}

	private static String crc32Of(String data) {
	    CRC32 crc32 = new CRC32();
	    crc32.update(data.getBytes());
	    return String.valueOf(crc32.getValue());
	}

	/**
	 * The key depends on the package name, so several apps can share one ZA.dat file without
	 * overwriting each other's ids.
	 */
	private static String prefKey() {
		return "ZA_ID" + Hasher.hash(SdkConfig.context.getPackageName());
	}

	/**
	 * An id is valid only if splitting it on "-" gives exactly two parts and the second part
	 * equals the CRC32 of the first.
	 */
	private static boolean isValidId(String id) {  
		if(StringUtil.isEmpty(id)){
			return false;
		}
		String[] arr = id.split("-");
	    return (arr.length == 2 && crc32Of(arr[0]).equals(arr[1]));
	}

	private static void saveToPrefs(String id) { 
		android.content.SharedPreferences.Editor editor = SdkConfig.context.getSharedPreferences("ZA", Context.MODE_PRIVATE).edit();
		editor.putString(prefKey(), id);
		// commit() writes synchronously, so the value is on disk before loadOrCreateId returns.
		editor.commit();
	}
}
