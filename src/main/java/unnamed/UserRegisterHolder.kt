/*
 * Process-wide registration state: two LiveData values that observers watch, and a request builder
 * kept between steps, which is a var so a new builder can replace it.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.aig.pepper.proto.LoginRegisterInfoOuterClass
import com.aig.pepper.proto.UserRegister

/**
 * State of the registration in progress.
 */
object UserRegisterHolder {
    val registerState = MutableLiveData<Int?>()
    val registerResult = MutableLiveData<LoginRegisterInfoOuterClass.LoginRegisterInfo?>()
    var requestBuilder: UserRegister.UserRegisterReq.Builder = UserRegister.UserRegisterReq.newBuilder()
}
