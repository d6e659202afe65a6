/*
 * Needs no MMKV.initialize call first, unlike MMKV, but relies on BMApplication.getContext being
 * set.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalberex.video.chat.BMApplication;

/**
 * Stand-in for Tencent's MMKV key-value store, whose native library cannot load here:
 * each id is kept in a SharedPreferences file of its own.
 */
public class MMKV {
    private final SharedPreferences prefs;

    private MMKV(String id) {
        prefs = BMApplication.getContext().getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String id) {
        return new MMKV(id);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}
