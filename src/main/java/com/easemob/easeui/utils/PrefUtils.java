/*
 * Each getter and setter opens one of two private preference files through the application
 * context, so any Context can be passed in. Writes use apply, which updates the in-memory values
 * at once and saves to disk in the background, so a read right after a put already sees the new
 * value. Chat settings are stored under prefix + key; for example, prefix "g42" with key "mute" is
 * stored as "g42mute".
 */
package com.easemob.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences: plain keys in "config", chat settings in "chat_config" under a
 * prefix plus the conversation id.
 */
public class PrefUtils {

    private static final String CONFIG = "config";
    private static final String CHAT_CONFIG = "chat_config";

    /**
     * getSharedPreferences returns the same object for the same name in a process, so calling it
     * on every access does not reload the file.
     */
    private static SharedPreferences sp(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context, CONFIG).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context, CONFIG).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context, CONFIG).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context, CONFIG).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context, CONFIG).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context, CONFIG).edit().putLong(key, value).apply();
    }

    /**
     * Prefix and key are joined with no separator. Callers must keep the joined strings distinct,
     * since prefix "a1" with key "b" and prefix "a" with key "1b" both give "a1b".
     */
    public static String getStringOfChatConfig(Context context, String key, String defValue, String prefix) {
        return sp(context, CHAT_CONFIG).getString(prefix + key, defValue);
    }

    public static void putStringOfChatConfig(Context context, String key, String value, String prefix) {
        sp(context, CHAT_CONFIG).edit().putString(prefix + key, value).apply();
    }

    public static boolean getBooleanOfChatConfig(Context context, String key, boolean defValue, String prefix) {
        return sp(context, CHAT_CONFIG).getBoolean(prefix + key, defValue);
    }

    public static void putBooleanOfChatConfig(Context context, String key, boolean value, String prefix) {
        sp(context, CHAT_CONFIG).edit().putBoolean(prefix + key, value).apply();
    }

    /**
     * Removes just the one prefixed key. Later reads of it return the defValue passed in.
     */
    public static void removeChatConfig(Context context, String key, String prefix) {
        sp(context, CHAT_CONFIG).edit().remove(prefix + key).apply();
    }
}
