/*
 * Caches the output of the getprop shell command as a key/value map. loadProperties runs the
 * command through DeviceInfo2.execShell and replaces the cache. getProperty loads lazily on first
 * use and throws if parsing yielded nothing. getPropertyNames reads the cache directly, so it
 * relies on an earlier load.
 */
package cn.fendedex.zeus.validatorsdk.device;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import cn.fendedex.zeus.validatorsdk.storage.StringUtil;

/**
 * 系统属性
 */
public final class SystemProperties {
	private static Map<String, String> properties=null;
		
	/** 
	 * @param key
	 * 			计算机配置项 名称
	 * @return 返回属性
	 * @throws Exception 
	 */
	public static String getProperty(String key) throws Exception{
		if(null==properties){
			loadProperties();
		}
		if(properties == null){
			throw new Exception("load content failed");
		}
		
		return properties.get(key);
	}
	
	public static void loadProperties(){
		StringBuffer output = new StringBuffer();
        DeviceInfo2.execShell("getprop", output);
        properties = parseProperties(output.toString());
	}
		
	/** 
	 * @param content getprop 命令的输出
	 * @return Map<String, String>
	 */
	private static synchronized Map<String, String> parseProperties(String content){
		if (StringUtil.isEmpty(content)) {
			// 内容为空
			return null;
		}
		try {
			Map<String, String> properties = new HashMap<String, String>();
			BufferedReader reader = new BufferedReader(new StringReader(content));
			String line = null;
			while ((line = reader.readLine()) != null) {
				String trimLine = StringUtil.normalize(line);
				if (StringUtil.isEmpty(trimLine)) {
					continue;
				}
				// A line "[ro.product.brand]: [abc]" splits into "[ro.product.brand" and "abc]",
				// and the bracket trims then give key ro.product.brand and value abc. Lines that
				// split into any other number of parts are skipped.
				String[] keyValue = trimLine.split("]: \\[");
				if (keyValue.length != 2) {
					continue;
				}
		
				String key = keyValue[0].replaceFirst("^\\[", "");
				String value = keyValue[1].replaceFirst("]$", "");
				properties.put(key, value);
			}
			return properties;
		} catch (Exception e) {
		}
		return null;
	}
	
	public static Set<String> getPropertyNames() {
		return properties.keySet();
    }
}
