/*
 * Sends each message to the android.util.Log method of the same level; the one-argument overloads
 * use DEFAULT_TAG in place of a caller's tag.
 */
package com.cig.log

import android.util.Log

/**
 * The app's log, written through android.util.Log.
 */
object PPLog {
    private const val DEFAULT_TAG = "PPLog"

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun i(msg: String) {
        Log.i(DEFAULT_TAG, msg)
    }

    fun e(msg: String) {
        Log.e(DEFAULT_TAG, msg)
    }
}
