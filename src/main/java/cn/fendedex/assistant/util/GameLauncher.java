/*
 * Starts another app by package name through its launch intent. It also takes a screenshot by
 * running the screencap command into the screencap directory from AppHelper. captureScreen returns
 * a ResultUtil.Result built from the exit code and the process's error output, using -1 for a
 * missing file or any exception.
 */
package cn.fendedex.assistant.util;

import android.content.Context;
import android.content.Intent;

import cn.fendedex.assistant.AppHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 切回游戏、截取游戏画面
 */
public class GameLauncher {

	/**
	 * 打开指定包名的应用（回到游戏），未安装时不做任何事
	 */
	public static void launch(Context context, String packageName) {
		// Null when the package is not installed or has no launcher activity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			// NEW_TASK lets a non-Activity context start the activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 用系统的 screencap 截屏，存为截图目录下的 name.png
	 */
	public static ResultUtil.Result captureScreen(String name) {
		File dir = new File(AppHelper.getScreencapDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Built by plain concatenation, so getScreencapDir must end with a path separator.
		String path = AppHelper.getScreencapDir() + name + ".png";
		try {
			Process process = Runtime.getRuntime().exec(new String[] { "screencap", "-p", path });
			// The error stream is drained before waitFor, so a full pipe cannot stall the process.
			String output = read(process.getErrorStream());
			int code = process.waitFor();
			// An exit code of 0 with no file on disk is reported as -1.
			if (code == 0 && !new File(path).exists()) {
				code = -1;
			}
			return new ResultUtil.Result(code, output);
		} catch (Exception e) {
			return new ResultUtil.Result(-1, e.getMessage());
		}
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		// Decoded with the platform default charset.
		return out.toString();
	}
}
