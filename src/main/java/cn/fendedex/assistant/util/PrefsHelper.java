/*
 * Thin wrapper around one SharedPreferences instance, either the default preferences or a named
 * private file, obtained through the two static factories because the constructor is private.
 * Getters pass the caller's default through when a key is absent. Each put opens an editor, writes
 * one key and commits it synchronously, so the value is stored when the call returns.
 */
package cn.fendedex.assistant.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 简易配置工具
 */
public class PrefsHelper {

    /**
     * Null until setPrefs runs. Every accessor dereferences it, so an instance must come from a
     * factory or have setPrefs called first.
     */
    private SharedPreferences prefs;

    /**
     * Public, so the wrapped preferences can be swapped after creation.
     */
    public void setPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private PrefsHelper() {
    }

    /**
     * 获取默认的配置
     *
     * @param context
     * @return
     */
    public static PrefsHelper getDefaultPrefs(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        PrefsHelper prefsHelper = new PrefsHelper();
        prefsHelper.setPrefs(prefs);
        return prefsHelper;
    }

    /**
     * 获取自定义的配置
     *
     * @param context
     * @param key
     * @return
     */
    public static PrefsHelper getPrefs(Context context, String key) {
        // Here key names the preferences file, not an entry inside it. MODE_PRIVATE restricts the
        // file to this app.
        SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        PrefsHelper prefsHelper = new PrefsHelper();
        prefsHelper.setPrefs(prefs);
        return prefsHelper;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit() writes synchronously on the calling thread and returns a success flag, which is
        // ignored here; the other put methods behave the same way.
        prefs.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).commit();
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long dedfValue) {
        return prefs.getLong(key, dedfValue);
    }

}
