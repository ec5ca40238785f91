package cn.fendedex.assistant.util;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 可序列化的HashMap
 */
public class SerializableHashMap<K, V> extends HashMap<K, V> implements Serializable {
}
