/*
 * Enum whose single constant, FCM, is the only channel listed.
 */
package com.quavalin.pppush

/**
 * The push channels a token or a message comes from.
 */
enum class PP_PUSH_TYPE {
    FCM
}
