/*
 * Static helpers that read and write whole files, streams, serialized objects and JPEG images.
 * Failure is reported as false or null rather than thrown, except by readObject and writeObject.
 * Every writer creates missing parent directories first, and the overwrite flag decides whether an
 * existing target is left alone. Several methods are plain aliases that forward to one
 * implementation, such as writeFile and the byte-array writeToFile forwarding to writeBytes.
 */
package cn.fendedex.assistant.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 文件读写工具
 */
public class FileUtil {

	/** 压缩上传图片时的 JPEG 质量 */
	private static final int UPLOAD_QUALITY = 80;

	public static boolean isFileExists(String path) {
		// A null path counts as missing instead of throwing.
		return path != null && new File(path).exists();
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		// False both when the file is absent and when deletion fails.
		return file.exists() && file.delete();
	}

	/** 把 from 改名为 to，to 已存在时先删除 */
	public static boolean renameFile(String from, String to) {
		File src = new File(from);
		if (!src.exists()) {
			return false;
		}
		File dest = new File(to);
		// The existing target is deleted first, and the result of that delete is not checked.
		if (dest.exists()) {
			dest.delete();
		}
		return src.renameTo(dest);
	}

	/** 复制文件，目标已存在时覆盖 */
	public static boolean copyFile(String from, String to) {
		try {
			// A missing source throws FileNotFoundException, which becomes false here; otherwise
			// copyStreamToFile closes the input.
			return copyStreamToFile(new FileInputStream(from), to, true);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 把输入流写到文件，写完关闭输入流
	 * @param overwrite 目标已存在时是否覆盖；为 false 且目标已存在时不写，返回 false
	 */
	public static boolean copyStreamToFile(InputStream in, String path, boolean overwrite) {
		File file = new File(path);
		try {
			// Refusing to overwrite still closes the input stream through the outer finally.
			if (file.exists() && !overwrite) {
				return false;
			}
			makeParent(file);
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				out.flush();
			} finally {
				// Errors on close are swallowed, so true is returned once the bytes are written
				// and flushed.
				IoUtils.closeQuietly(out);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			// The input is closed on every path, so callers must not reuse the stream.
			IoUtils.closeQuietly(in);
		}
	}

	public static boolean writeToFile(InputStream in, String path, boolean overwrite) {
		return copyStreamToFile(in, path, overwrite);
	}

	/**
	 * 把字节写到文件
	 * @param overwrite 目标已存在时是否覆盖；为 false 且目标已存在时不写，返回 false
	 */
	public static boolean writeBytes(byte[] data, String path, boolean overwrite) {
		File file = new File(path);
		// An existing file with overwrite false is left untouched and reported as false.
		if (file.exists() && !overwrite) {
			return false;
		}
		makeParent(file);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			IoUtils.closeQuietly(out);
		}
	}

	public static boolean writeFile(byte[] data, String path, boolean overwrite) {
		return writeBytes(data, path, overwrite);
	}

	public static boolean writeToFile(byte[] data, String path, boolean overwrite) {
		return writeBytes(data, path, overwrite);
	}

	/** 读出整个文件，失败返回 null */
	public static byte[] readBytes(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// Reads to end of stream; a missing or unreadable file gives null.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			IoUtils.closeQuietly(in);
		}
	}

	/** 以 UTF-8 读出整个文件，失败返回 null */
	public static String readText(File file) {
		byte[] data = readBytes(file);
		if (data == null) {
			return null;
		}
		try {
			// The catch covers UnsupportedEncodingException, which this String constructor
			// declares.
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public static String readFile(File file) {
		return readText(file);
	}

	/** 读出 writeObject 写下的对象 */
	public static Object readObject(String path) throws IOException, ClassNotFoundException {
		// Exceptions propagate to the caller, unlike the other readers here.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
		try {
			return in.readObject();
		} finally {
			IoUtils.closeQuietly(in);
		}
	}

	/** 把可序列化的对象写到文件（覆盖） */
	public static void writeObject(Object obj, String path) throws IOException {
		File file = new File(path);
		makeParent(file);
		// FileOutputStream truncates an existing file, so the previous object is replaced.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(obj);
			out.flush();
		} finally {
			IoUtils.closeQuietly(out);
		}
	}

	/**
	 * 把图片以 JPEG 原质量存到压缩目录，返回保存的路径，失败返回 null
	 */
	public static String saveBitmap(Bitmap bitmap, String fileName) {
		return saveJpeg(bitmap, fileName, 100);
	}

	/**
	 * 把图片压缩成 JPEG 存到压缩目录（用于上传），返回保存的路径，失败返回 null
	 */
	public static String saveCompressedBitmap(Bitmap bitmap, String fileName) {
		return saveJpeg(bitmap, fileName, UPLOAD_QUALITY);
	}

	private static String saveJpeg(Bitmap bitmap, String fileName, int quality) {
		// The file goes to StoragePaths.COMPRESSION_DIR under the given name and replaces any
		// earlier file of that name.
		File file = new File(StoragePaths.COMPRESSION_DIR, fileName);
		makeParent(file);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// compress returns false when encoding fails, and null is returned then.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
				return null;
			}
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} finally {
			IoUtils.closeQuietly(out);
		}
	}

	private static void makeParent(File file) {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			// The mkdirs result is ignored. If it fails, opening the file throws, and the caller
			// sees false, null, or an exception from writeObject.
			dir.mkdirs();
		}
	}
}
