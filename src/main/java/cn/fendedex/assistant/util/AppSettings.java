/*
 * Keeps values under string keys with an expiry time. Each value is held in an in-memory map and,
 * for strings and Serializable objects, also in a file named by the key's MD5 hex. put writes the
 * file first and then the memory entry; get checks memory, falls back to the file, and fills
 * memory again from it. ScanState tracks the directory's total bytes, file count and last-use
 * times, and each successful write can evict least recently used files until both limits hold.
 * getInstance hands out one shared instance per cache directory.
 */
package cn.fendedex.assistant.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 带有效期的缓存，以字符串为键（例如整个请求 JSON）。
 * 字符串与可序列化对象写入 cacheDir/ACache 下的文件，其他对象只留在内存中。
 * 取出时已过期或不存在返回 null。总大小或个数超限时删去最久未用的文件。
 */
public class AppSettings {

	private static final long MAX_SIZE = 50 * 1024 * 1024;
	private static final int MAX_COUNT = 2000;

	/**
	 * Type tag stored after the 8-byte expiry in each file; it tells get whether the payload is
	 * UTF-8 text or Java-serialized bytes.
	 */
	private static final byte TYPE_STRING = 'S';
	private static final byte TYPE_OBJECT = 'O';

	/**
	 * Keyed by the directory's absolute path and guarded by synchronizing on the map itself.
	 */
	private static final Map<String, AppSettings> instances = new HashMap<String, AppSettings>();

	private final ScanState state;

	/** 内存中的条目：不能序列化的对象只存在这里 */
	private final Map<String, Entry> memory = Collections.synchronizedMap(new HashMap<String, Entry>());

	private static class Entry {
		final Object value;
		final long expireAt;
		/** 也写进了文件：文件被删（清除缓存）后这一条也作废 */
		final boolean onDisk;

		Entry(Object value, long expireAt, boolean onDisk) {
			this.value = value;
			this.expireAt = expireAt;
			this.onDisk = onDisk;
		}
	}

	/**
	 * 缓存目录的统计：总大小、文件数与每个文件的最近使用时间，由 CacheSizeTask 在后台算出
	 */
	static class ScanState {
		final File directory;
		final AtomicLong totalSize = new AtomicLong();
		final AtomicInteger fileCount = new AtomicInteger();
		final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

		ScanState(File directory) {
			this.directory = directory;
		}

		long sizeOf(File file) {
			return file.length();
		}

		/**
		 * oldSize is the file's length before the write, so an overwrite adds only the difference:
		 * replacing 300 bytes with 500 adds 200 and leaves fileCount unchanged. The file is
		 * touched before eviction, so it carries the newest time and is removed last.
		 */
		void added(File file, long oldSize) {
			totalSize.addAndGet(file.length() - oldSize);
			if (oldSize == 0) {
				fileCount.incrementAndGet();
			}
			touch(file);
			// Stops early when removeOldest finds no tracked file, so the loop ends even if the
			// counters stay over the limit.
			while (totalSize.get() > MAX_SIZE || fileCount.get() > MAX_COUNT) {
				if (!removeOldest()) {
					break;
				}
			}
		}

		void touch(File file) {
			long now = System.currentTimeMillis();
			file.setLastModified(now);
			fileTimes.put(file, now);
		}

		void removed(File file) {
			// The length is read before deleting, because a deleted file reports 0.
			long size = file.length();
			if (file.delete()) {
				totalSize.addAndGet(-size);
				fileCount.decrementAndGet();
			}
			// The map entry goes even when delete fails, so the eviction loop picks a different
			// file next time instead of the same one.
			fileTimes.remove(file);
		}

		private boolean removeOldest() {
			File oldest = null;
			long oldestTime = Long.MAX_VALUE;
			// Iterating a synchronizedMap needs an explicit lock on the map. The scan keeps the
			// smallest recorded time and, on ties, the first one seen.
			synchronized (fileTimes) {
				for (Map.Entry<File, Long> e : fileTimes.entrySet()) {
					if (e.getValue() < oldestTime) {
						oldestTime = e.getValue();
						oldest = e.getKey();
					}
				}
			}
			if (oldest == null) {
				return false;
			}
			removed(oldest);
			return true;
		}
	}

	private AppSettings(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		state = new ScanState(dir);
		// The background task receives the same ScanState that put and get update.
		new Thread(new CacheSizeTask(state)).start();
	}

	public static AppSettings getInstance(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		synchronized (instances) {
			AppSettings settings = instances.get(dir.getAbsolutePath());
			if (settings == null) {
				settings = new AppSettings(dir);
				instances.put(dir.getAbsolutePath(), settings);
			}
			return settings;
		}
	}

	/**
	 * 保存，seconds 秒后过期
	 */
	public void put(String key, Object value, int seconds) {
		// The long literal keeps the multiplication out of int range: 3,000,000 seconds is
		// 3,000,000,000 ms. Zero or negative seconds give an entry that get already treats as
		// expired.
		long expireAt = System.currentTimeMillis() + seconds * 1000L;
		boolean onDisk = false;
		if (value instanceof String) {
			onDisk = write(key, TYPE_STRING, ((String) value).getBytes(utf8()), expireAt);
		} else if (value instanceof Serializable) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				out.writeObject(value);
				out.close();
				onDisk = write(key, TYPE_OBJECT, bytes.toByteArray(), expireAt);
			} catch (IOException e) {
				// 序列化不了的对象只留在内存中
				remove(fileOf(key));
			}
		} else {
			// Any earlier file for the key is dropped here, so get cannot return a stale disk copy
			// once the memory entry is gone.
			remove(fileOf(key));
		}
		// The memory entry is stored in every case; onDisk records whether the file write
		// succeeded.
		memory.put(key, new Entry(value, expireAt, onDisk));
	}

	public void putCache(String key, Object value, int seconds) {
		put(key, value, seconds);
	}

	public void saveCache(String key, String value, Integer seconds) {
		put(key, value, seconds);
	}

	/**
	 * 取出未过期的值，不存在或已过期返回 null
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		long now = System.currentTimeMillis();
		Entry entry = memory.get(key);
		if (entry != null) {
			// A memory entry counts only while it is unexpired and, if it was written to disk,
			// while its file still exists. Eviction by ScanState therefore also invalidates it.
			if (now < entry.expireAt && (!entry.onDisk || fileOf(key).exists())) {
				return (T) entry.value;
			}
			memory.remove(key);
		}
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				long expireAt = in.readLong();
				byte type = in.readByte();
				// File layout is an 8-byte expiry, a 1-byte type, then the payload; an expired
				// file is deleted on read.
				if (now >= expireAt) {
					in.close();
					remove(file);
					return null;
				}
				// The payload is whatever follows the 9 header bytes: a 109-byte file yields 100
				// bytes.
				byte[] data = new byte[(int) (file.length() - 9)];
				in.readFully(data);
				Object value;
				if (type == TYPE_STRING) {
					value = new String(data, utf8());
				} else {
					ObjectInputStream objIn = new ObjectInputStream(new ByteArrayInputStream(data));
					value = objIn.readObject();
				}
				// Caches the loaded value in memory and refreshes the file's last-use time, so
				// eviction treats it as recently used.
				memory.put(key, new Entry(value, expireAt, true));
				state.touch(file);
				return (T) value;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure, such as a truncated file or an unknown class, deletes the file and
			// reports a miss.
			remove(file);
			return null;
		}
	}

	public <T> T getCache(String key) {
		return get(key);
	}

	private boolean write(String key, byte type, byte[] data, long expireAt) {
		File file = fileOf(key);
		// Captured before the output stream truncates the file, so added() can adjust the totals
		// by the change in size.
		long oldSize = file.exists() ? file.length() : 0;
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeLong(expireAt);
				out.writeByte(type);
				out.write(data);
			} finally {
				out.close();
			}
			state.added(file, oldSize);
			return true;
		} catch (IOException e) {
			// A failed write removes the partial file and returns false, leaving the value only in
			// memory.
			remove(file);
			return false;
		}
	}

	private void remove(File file) {
		if (file.exists()) {
			state.removed(file);
		}
	}

	/** 键的 MD5 作文件名 */
	private File fileOf(String key) {
		try {
			// Produces 32 lowercase hex characters; b & 0xff turns a negative byte such as -1 into
			// 255, formatted as ff.
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(utf8()));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return new File(state.directory, sb.toString());
		} catch (Exception e) {
			// Falls back to a name from String.hashCode if MD5 cannot be used.
			return new File(state.directory, String.valueOf(key.hashCode()));
		}
	}

	private static java.nio.charset.Charset utf8() {
		return java.nio.charset.Charset.forName("UTF-8");
	}
}
