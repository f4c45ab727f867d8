// Stand-in for MMKV (com.tencent.mmkv.MMKV, com.tencent:mmkv): the served library's native code cannot load on
// the JVM, so this keeps the values in memory. Only the members this app calls.
package com.tencent.mmkv;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV {
    private static MMKV defaultInstance;
    private static String rootDir;

    private final Map<String, Object> values = new HashMap<>();

    private MMKV() {
    }

    /** Returns the root directory the store would use (files/mmkv under the app's files dir). */
    public static String initialize(Context context) {
        // Only records the path: nothing is created on disk and no native library is loaded here.
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        // Works even when initialize was never called, unlike MMKV, which throws
        // IllegalStateException then; values live only in this map and are lost with the process.
        if (defaultInstance == null) {
            defaultInstance = new MMKV();
        }
        return defaultInstance;
    }

    public synchronized boolean encode(String key, long value) {
        values.put(key, value);
        return true;
    }

    public synchronized boolean encode(String key, int value) {
        values.put(key, value);
        return true;
    }

    public synchronized boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    public synchronized boolean encode(String key, Set<String> value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, new HashSet<>(value));
        }
        return true;
    }

    public synchronized long decodeLong(String key, long defaultValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public synchronized int decodeInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public synchronized String decodeString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    @SuppressWarnings("unchecked")
    public synchronized Set<String> decodeStringSet(String key) {
        Object value = values.get(key);
        return value instanceof Set ? new HashSet<>((Set<String>) value) : null;
    }

    public synchronized MMKV remove(String key) {
        values.remove(key);
        return this;
    }
}
