/*
 * Checks dependency injection under Robolectric. Fragments attached to a live RecordRewardActivity
 * must come out injected with the app component's shared factory and executors. The view model
 * factory must build a fresh CountryViewModel on each call. Each user's database must keep its own
 * sensitive words.
 */
package com.jalberex.video.chat.di

import androidx.fragment.app.Fragment
import com.jalberex.video.chat.BMApplication
import com.jalberex.video.chat.business.login.SelectLoginRegisterFragment
import com.jalberex.video.chat.business.login.selectcountry.CountryViewModel
import com.jalberex.video.chat.business.mine.complete.CompleteInformationFragment
import com.jalberex.video.chat.business.pay.DiamondDialogFragment
import com.jalberex.video.chat.business.pay.VipDialogFragment
import com.jalberex.video.chat.business.pay.VipIntroductionFragment
import com.jalberex.video.chat.business.profile.ProfileAvatarContentFragment
import com.jalberex.video.chat.business.record.reward.RecordRewardActivity
import com.jalberex.video.chat.db.DBManager
import com.jalberex.video.chat.sensitive.vo.SensitiveWord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InjectionTest {
    /**
     * The cast requires the manifest's application to be BMApplication, which exposes appComponent
     * to the assertions below.
     */
    private val app = RuntimeEnvironment.getApplication() as BMApplication

    /**
     * commitNow attaches the fragment synchronously, so any injection done on attach has run
     * before the assertion; a failure there surfaces as an exception from this call.
     */
    private fun attach(fragment: Fragment) {
        val activity = Robolectric.buildActivity(RecordRewardActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        assertTrue(fragment.isAdded)
    }

    @Test
    fun contributedFragmentsAreInjectedOnAttach() {
        // Passes when each attach completes without an exception and the fragment ends up added.
        listOf(CompleteInformationFragment(), VipDialogFragment(), VipIntroductionFragment(), DiamondDialogFragment())
            .forEach { attach(it) }
    }

    @Test
    fun membersInjectorsFillFragmentsWithAppInstances() {
        val profile = ProfileAvatarContentFragment().also { attach(it) }
        val login = SelectLoginRegisterFragment().also { attach(it) }
        assertNotNull(profile.androidInjector)
        assertNotNull(login.androidInjector)
        // assertSame holds only if the component returns the same instance on every call and the
        // fragments received exactly those instances.
        assertSame(app.appComponent.viewModelFactory(), profile.viewModelFactory)
        assertSame(app.appComponent.viewModelFactory(), login.viewModelFactory)
        assertSame(app.appComponent.appExecutors(), profile.appExecutors)
        assertSame(app.appComponent.appExecutors(), login.appExecutors)
    }

    @Test
    fun viewModelFactoryBuildsANewCountryViewModelEachTime() {
        val factory = app.appComponent.viewModelFactory()
        // assertNotSame expects every create call to return a new CountryViewModel rather than a
        // cached one.
        assertNotSame(factory.create(CountryViewModel::class.java), factory.create(CountryViewModel::class.java))
    }

    @Test
    fun sensitiveWordsAreStoredPerUser() {
        // Rows written through user 1001's store must stay invisible to user 1002, which the last
        // assertion checks.
        val dao = DBManager.openUserDb(1001).sensitiveWordDao()
        dao.insertSensitiveWords(listOf(SensitiveWord(1, "bad", 1, 0b01), SensitiveWord(2, "worse", 1, 0b10), SensitiveWord(3, "old", 0, 0b11)))
        // Only rows whose third argument is nonzero are listed, so "old", stored with 0, is
        // absent.
        assertEquals(listOf("bad", "worse"), dao.getAllSensitiveWords()!!.map { it.content })
        // A lookup needs both content and type to match: "bad" was stored as 0b01, so 0b10 finds
        // nothing. "old" is not found even under the type it was stored with.
        assertEquals(1, dao.findWordByContentAndType(0b01, "bad")!!.size)
        assertEquals(0, dao.findWordByContentAndType(0b10, "bad")!!.size)
        assertEquals(0, dao.findWordByContentAndType(0b11, "old")!!.size)
        // Inserting id 1 again, now with 0, replaces the earlier "bad" row instead of adding a
        // second one, so only "worse" stays listed.
        dao.insertSensitiveWords(listOf(SensitiveWord(1, "bad", 0, 0b01)))
        assertEquals(listOf("worse"), dao.getAllSensitiveWords()!!.map { it.content })
        assertTrue(DBManager.openUserDb(1002).sensitiveWordDao().getAllSensitiveWords()!!.isEmpty())
    }
}
