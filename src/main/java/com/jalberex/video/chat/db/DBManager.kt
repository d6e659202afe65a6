/*
 * Keeps at most one Room database open, named user_<uid>.db. openUserDb returns the open one when
 * the uid matches; otherwise it closes that one and opens the database for the new uid.
 */
package com.jalberex.video.chat.db

import androidx.room.Room
import com.jalberex.video.chat.BMApplication

/**
 * Opens each user's own database and hands out the one open now.
 */
object DBManager {
    var userDb: UserDatabase? = null
        private set
    private var userDbUid: Long? = null

    @Synchronized
    fun openUserDb(uid: Long): UserDatabase {
        val open = userDb
        if (open != null && userDbUid == uid) {
            return open
        }
        // Example: openUserDb(7) then openUserDb(9) closes user_7.db and opens user_9.db.
        // getContext()!! throws if BMApplication.onCreate hasn't run.
        open?.close()
        val db = Room.databaseBuilder(BMApplication.getContext()!!, UserDatabase::class.java, "user_$uid.db")
            .allowMainThreadQueries()
            .build()
        userDb = db
        userDbUid = uid
        return db
    }
}
