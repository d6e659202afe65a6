/*
 * Lets callers pass preference values as Any: the runtime type of the default picks the typed
 * getter, and the type of the value picks the typed setter. Named files come from
 * UserConfig.getNamedPrefs.
 */
package unnamed

import com.tencent.mmkv.MMKV

/**
 * Typed reads and writes on the app's SharedPreferences files ("prefs" unless named) and MMKV stores.
 */
object SharedPrefsHelper {

    fun get(key: String, default: Any?): Any? = getPref(key, default, "prefs")

    fun put(value: Any?, key: String) {
        putPref(value, key, "prefs")
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getPref(key: String, default: T, name: String): T {
        val prefs = UserConfig.getNamedPrefs(name)
        // For example, get("k", 5) reads an Int and returns 5 when the key is absent. A null
        // default reads a String, and any other default must itself be a String for the cast to
        // hold.
        return when (default) {
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Boolean -> prefs.getBoolean(key, default)
            is Float -> prefs.getFloat(key, default)
            else -> prefs.getString(key, default as String?)
        } as T
    }

    fun putPref(value: Any?, key: String, name: String): Boolean {
        val editor = UserConfig.getNamedPrefs(name).edit()
        when (value) {
            // Null removes the key. Types without a typed setter are saved through toString(), so
            // the Double 1.5 is stored as "1.5".
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // commit writes synchronously and reports whether the write succeeded.
        return editor.commit()
    }

    fun getFrom(key: String, default: Int, mmkv: MMKV): Int = mmkv.decodeInt(key, default)

    fun putTo(value: Int, key: String, mmkv: MMKV) {
        mmkv.encode(key, value)
    }

    fun mmkvWithId(owner: Any, id: String): MMKV = MMKV.mmkvWithID(id)
}
