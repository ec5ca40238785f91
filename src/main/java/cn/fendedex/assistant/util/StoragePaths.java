package cn.fendedex.assistant.util;

import android.os.Environment;

/**
 * Application存储空间路径
 */
public class StoragePaths {
    /**
     * 私有目录
     */
    public static final String ASSISTANT_DIR = "/assistant/";
    /**
     * 自定义私有目录  压缩照片
     */
    public static String COMPRESSION_DIR = Environment.getExternalStorageDirectory() + ASSISTANT_DIR + "compression/";
}
