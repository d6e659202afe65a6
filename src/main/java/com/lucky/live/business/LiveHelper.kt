/*
 * login sets loggedIn to true, then calls onDone synchronously on the caller's thread.
 */
package com.lucky.live.business

/**
 * Login to the live service.
 */
object LiveHelper {
    var loggedIn = false

    fun login(onDone: () -> Unit) {
        loggedIn = true
        onDone()
    }
}
