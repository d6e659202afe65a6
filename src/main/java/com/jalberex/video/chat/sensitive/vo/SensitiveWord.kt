package com.jalberex.video.chat.sensitive.vo

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A word to filter; type is a bit mask of where it applies, status 1 means active.
 */
@Entity(tableName = "sensitive_word")
data class SensitiveWord(
    @PrimaryKey val id: Long,
    val content: String,
    val status: Int,
    val type: Int
)
