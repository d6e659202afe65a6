/*
 * An eagerly created singleton: every getInstance call returns the same object, whose tokenRes
 * stays null until a caller assigns it.
 */
package unnamed

import com.aig.pepper.proto.UserTokenGet

/**
 * Holds the network session's token data.
 */
class RetrofitHolder private constructor() {
    var tokenRes: UserTokenGet.Res? = null

    companion object {
        private val instance = RetrofitHolder()

        @JvmStatic
        fun getInstance(): RetrofitHolder = instance
    }
}
