/*
 * Room database with one table, sensitive_word built from SensitiveWord, reached through
 * sensitiveWordDao(). Schema version 1, not exported.
 */
package com.jalberex.video.chat.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.jalberex.video.chat.sensitive.vo.SensitiveWord
import unnamed.SensitiveWordDao

@Database(entities = [SensitiveWord::class], version = 1, exportSchema = false)
abstract class UserDatabase : RoomDatabase() {
    abstract fun sensitiveWordDao(): SensitiveWordDao
}
