/*
 * A Room DAO for sensitive_word. Inserts replace conflicting rows, and the queries return only
 * rows with status 1. The lookup keeps rows whose type shares a bit with the mask, so mask 2
 * matches type 3.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalberex.video.chat.sensitive.vo.SensitiveWord

@Dao
interface SensitiveWordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSensitiveWords(sensitiveWords: List<SensitiveWord>)

    @Query("SELECT * FROM sensitive_word WHERE status = 1")
    fun getAllSensitiveWords(): List<SensitiveWord>?

    @Query("SELECT * FROM sensitive_word WHERE content=:word AND status = 1 And type & :type >0")
    fun findWordByContentAndType(type: Int, word: String): List<SensitiveWord>?
}
