/*
 * Parcelable that writes msgId, cmd and data in that order and reads them back in the same order.
 * Any new field must be added at the same position in both. writeString and readString carry null,
 * so null fields survive the round trip.
 */
package com.jalberex.video.chat.push.vo

import android.os.Parcel
import android.os.Parcelable

/**
 * What a push's notification carries to NotificationBroadcastReceiver: its msgId, cmd and raw data.
 */
class PushData(
    val msgId: String?,
    val cmd: String?,
    val data: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(msgId)
        dest.writeString(cmd)
        dest.writeString(data)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PushData> {
            override fun createFromParcel(source: Parcel) =
                PushData(source.readString(), source.readString(), source.readString())

            // Returns an array of nulls of the requested size, which Parcel fills itself.
            override fun newArray(size: Int) = arrayOfNulls<PushData>(size)
        }
    }
}
