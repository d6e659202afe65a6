/*
 * A Dagger module whose three @ContributesAndroidInjector methods generate subcomponents, so the
 * VIP, VIP introduction and diamond dialog fragments can receive members injection through
 * dagger.android.
 */
package unnamed

import com.jalberex.video.chat.business.pay.DiamondDialogFragment
import com.jalberex.video.chat.business.pay.VipDialogFragment
import com.jalberex.video.chat.business.pay.VipIntroductionFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PayDialogProvider {
    @ContributesAndroidInjector
    abstract fun getVipDialogFragment(): VipDialogFragment

    @ContributesAndroidInjector
    abstract fun getVipIntroductionFragment(): VipIntroductionFragment

    @ContributesAndroidInjector
    abstract fun getDiamondDialogFragment(): DiamondDialogFragment
}
