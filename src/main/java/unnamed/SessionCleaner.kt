/*
 * fcm is read from prefs once, when the object is first used. updateFcm and clear change the
 * in-memory value and the prefs entry together, so the two stay in agreement.
 */
package unnamed

/**
 * Per-session state: the count of opened push notifications, kept in the prefs file.
 */
object SessionCleaner {
    private const val FCM_KEY = "fcm_count"

    var fcm: Int = UserConfig.getIntPref(FCM_KEY)

    fun updateFcm(count: Int) {
        fcm = count
        UserConfig.prefs.edit().putInt(FCM_KEY, count).apply()
    }

    fun clear() {
        fcm = 0
        UserConfig.prefs.edit().remove(FCM_KEY).apply()
    }
}
