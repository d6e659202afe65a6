/*
 * Process-wide LiveData of the current profile, which observers watch and which may hold null.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.aig.pepper.proto.ProfileInfoOuterClass

object ProfileHolder {
    val profileData = MutableLiveData<ProfileInfoOuterClass.ProfileInfo?>()
}
