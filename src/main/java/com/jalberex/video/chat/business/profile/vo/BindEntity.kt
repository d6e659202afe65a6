/*
 * Copies a BindInfo protobuf's bindType and bindKey into mutable fields. The no-arg constructor
 * leaves them at 0 and null.
 */
package com.jalberex.video.chat.business.profile.vo

import com.aig.pepper.proto.ProfileInfoOuterClass

/**
 * An account bound to the user: its type and key.
 */
class BindEntity() {
    var bindType: Int = 0
    var bindKey: String? = null

    constructor(info: ProfileInfoOuterClass.BindInfo) : this() {
        bindType = info.bindType
        bindKey = info.bindKey
    }
}
