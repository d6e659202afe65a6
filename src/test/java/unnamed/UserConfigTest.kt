/*
 * Checks the UserConfig singleton: what login, profile updates and logout store and clear, how
 * userType maps to labels and roles, how the settings JSON and strategy config become switches,
 * and which preferences are per user. UserConfig and the holders are global. @Before therefore
 * resets the login fields, setting and strategy config, and @After runs tasks posted to the main
 * looper so none leaks into the next test. UserConfig.uid selects the per-user preference keys, so
 * tests set it before saving.
 */
package unnamed

import android.os.Looper
import com.aig.pepper.proto.JalberexSysStrategyConfig.JalberexSysStrategyConfigRes
import com.aig.pepper.proto.LoginRegisterInfoOuterClass.LoginRegisterInfo
import com.aig.pepper.proto.ProfileInfoOuterClass.BindInfo
import com.aig.pepper.proto.ProfileInfoOuterClass.ProfileInfo
import com.aig.pepper.proto.StrategyQaOuterClass.StrategyQa
import com.google.protobuf.ByteString
import com.jalberex.video.chat.db.DBManager
import com.lucky.live.business.LiveHelper
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserConfigTest {
    /**
     * Settings JSON used by login; each key drives a switch checked in
     * settingsAndStrategySwitches, such as liveVipDialogRatio 20 replacing the default 50.
     */
    private val settings = """{"multilive_report":1,"liveVipDialogRatio":20,"openSwitch":1,"strategyAlert":0}"""

    /**
     * userType 60000003 is one of the two values isFemaleHost accepts, and the single bind entry
     * of type 1 makes hasBindType1 true.
     */
    private fun info() = LoginRegisterInfo.newBuilder().setUid(42).setUsername("ann").setAvatar("a.png")
        .setGender(2).setUserToken("tok").setAuthToken("auth").setM1("m1").addImHosts("im1").setCountry("US")
        .setVip(1).setAssetDiamond(300).setUserType(60000003).setSetting(settings)
        .setCrM1(ByteString.copyFromUtf8("cr")).addBindInfos(BindInfo.newBuilder().setBindType(1).setBindKey("fb"))
        .setLv(1).setPassword("pw").build()

    @Before
    fun reset() {
        UserConfig.clearUserFields()
        UserConfig.setting = null
        UserConfig.strategyConfig = null
    }

    @After
    fun runPosted() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loginKeepsSessionAndFields() {
        ChatConfig.liveEnabled = true
        LiveHelper.loggedIn = false
        UserConfig.balanceLiveData.value = 0L
        UserConfig.onLoginSuccess(info())
        // Runs the work that login posted to the main looper before anything is read.
        shadowOf(Looper.getMainLooper()).idle()
        val read = {
            with(UserConfig) {
                listOf(uid, userName, avatar, gender, userToken, country, vip, assetDiamond, userType, setting, hasBindType1())
            }
        }
        val expected = listOf(42L, "ann", "a.png", 2, "tok", "US", 1, 300L, 60000003, settings, true)
        assertEquals(expected, read())
        // crM1 is kept as Base64 text: the two bytes of cr become Y3I=.
        assertEquals("Y3I=", UserConfig.crM1Base64)
        assertEquals("pw", UserConfig.password)
        // The password is kept in memory only; nothing is written under PASSWORD_KEY.
        assertNull(UserConfig.prefs.getString(UserConfig.PASSWORD_KEY, null))
        UserConfig.clearUserFields()
        // The same values read back after clearUserFields, so login leaves them where
        // clearUserFields does not reach.
        assertEquals(expected, read())
        // Login also fills the network token response with the auth token, m1, IM hosts and uid.
        val res = RetrofitHolder.getInstance().tokenRes!!
        assertEquals(listOf("auth", "m1", listOf("im1"), 42L), listOf(res.authToken, res.m1, res.imHostsList, res.uid))
        assertNotNull(DBManager.userDb)
        assertTrue(UserConfig.isInBlackList)
        // The balance LiveData goes from 0 to the login's assetDiamond of 300.
        assertEquals(300L, UserConfig.balanceLiveData.value)
        assertTrue(LiveHelper.loggedIn)
        // The reporter gets the uid as the text 42.
        assertEquals("42", Configs.getReporter().userId)
    }

    @Test
    fun profileUpdateReplacesAndKeepsFields() {
        // Seeds an older key for bind type 1 to show that the profile update overwrites it.
        UserConfig.prefs.edit().putString("bind_1", "fb-1234").commit()
        val binds = listOf(3 to "tw-9", 1 to "fb-new").map { BindInfo.newBuilder().setBindType(it.first).setBindKey(it.second).build() }
        UserConfig.updateProfile(ProfileInfo.newBuilder().setUid(7).setUsername("bob").setAge(30).addAllBindInfos(binds).build())
        assertEquals(30, UserConfig.age)
        // bindEntities keeps the update's order, type 3 before type 1.
        assertEquals(listOf(3 to "tw-9", 1 to "fb-new"), UserConfig.bindEntities.map { it.bindType to it.bindKey })
        assertEquals("fb-new", UserConfig.prefs.getString("bind_1", null))
        UserConfig.clearUserFields()
        // Profile uid and name survive clearUserFields, like login values.
        assertEquals(7L, UserConfig.uid)
        assertEquals("bob", UserConfig.userName)
    }

    @Test
    fun logoutClearsEverything() {
        UserConfig.onLoginSuccess(info())
        // This line and the next ones put state in every place logout should reset, so each check
        // below proves one reset.
        UserConfig.setNeedConnectIm(false)
        UserRegisterHolder.registerState.value = 1
        ProfileHolder.profileData.value = ProfileInfo.getDefaultInstance()
        ProductHolder.currentProduct = "p"
        ChatroomHolder.current = 5L
        SessionCleaner.updateFcm(3)
        MMKV.defaultMMKV().encode("k", 1)
        UserConfig.logout()
        assertEquals(0L, UserConfig.uid)
        // IM connection is turned back on after it was set off.
        assertTrue(UserConfig.isConnectImOn())
        assertFalse(Configs.loggedIn)
        // Logout clears the default MMKV store, not only UserConfig's own keys.
        assertEquals(0, MMKV.defaultMMKV().decodeInt("k", 0))
        assertNull(UserRegisterHolder.registerState.value)
        assertNull(ProfileHolder.profileData.value)
        assertNull(ProductHolder.currentProduct)
        assertNull(ChatroomHolder.current)
        assertEquals(0, SessionCleaner.fcm)
    }

    @Test
    fun roleChecksAndLabels() {
        val labels = listOf("机器女", "非会员女", "陪聊女", "会员男", "非会员男", "机器男", "会员女", "陪聊男", "未知")
        // userType 60000001 upward maps to the labels in this order, and 60000009, past the known
        // ones, gets the last label. In this range isFemaleHost holds only for 60000003 and
        // 60000008, and isMaleNonMember only for 60000005.
        labels.forEachIndexed { i, label ->
            val type = 60000001 + i
            UserConfig.userType = type
            assertEquals(label, UserConfig.userTypeLabel)
            assertEquals(type == 60000003 || type == 60000008, UserConfig.isFemaleHost())
            assertEquals(type == 60000005, UserConfig.isMaleNonMember())
        }
    }

    @Test
    fun settingsAndStrategySwitches() {
        // With setting and strategyConfig null, the defaults are ratio 50, strategy alert on, and
        // multi-live and open switch off.
        assertEquals(50, UserConfig.liveVipDialogRatio)
        assertTrue(UserConfig.isStrategyAlertOn)
        assertFalse(UserConfig.isMultiLiveEnabled || UserConfig.isOpenSwitch)
        // Set before login and kept by it, so the multi switch is on; the match switch, not set in
        // the config, stays off.
        UserConfig.strategyConfig = JalberexSysStrategyConfigRes.newBuilder().setMulitSwitch(1).build()
        UserConfig.onLoginSuccess(info())
        // Login's settings JSON replaces the defaults: ratio 20, strategyAlert 0 turns the alert
        // off, and multilive_report and openSwitch at 1 turn those on.
        assertEquals(20, UserConfig.liveVipDialogRatio)
        assertFalse(UserConfig.isStrategyAlertOn)
        assertTrue(UserConfig.isMultiLiveEnabled && UserConfig.isOpenSwitch)
        assertTrue(UserConfig.isMultiSwitchOn)
        assertFalse(UserConfig.isMatchSwitchOn)
    }

    @Test
    fun timedAndPerUserPrefs() {
        UserConfig.uid = 9
        // A first call gives true and an immediate repeat gives false, so the call itself marks
        // the check as done.
        assertTrue(UserConfig.shouldRefreshTranslate(1))
        assertFalse(UserConfig.shouldRefreshTranslate(1))
        assertFalse(UserConfig.updateFeedbackState(120_000))
        assertTrue(UserConfig.updateFeedbackState(60_000))
        // Likewise, the first check today uses up the first-login flag.
        assertTrue(UserConfig.isFirstLoginToday())
        assertFalse(UserConfig.isFirstLoginToday())
        // The saved JSON carries uid 9, so support is reported for uid 9 only; after switching to
        // uid 10 it is false.
        UserConfig.saveUserSupportVip("""{"uid":9,"useVipSupport":1}""")
        assertTrue(UserConfig.isUserSupportVip())
        UserConfig.saveVisitorCount(3)
        UserConfig.saveAutoMessage("hi")
        UserConfig.saveAutoTranslate(5, true)
        UserConfig.saveQuickGiftHidden(2)
        UserConfig.saveMoreCountry(true)
        UserConfig.saveLocation(1.5, 2.5)
        UserConfig.saveMarqueeStopTime()
        assertFalse(UserConfig.isMarqueeStopExpired())
        val perUser = { with(UserConfig) { listOf(getVisitorCount(), autoMessage, isAutoTranslate(5), isQuickGiftShown(2)) } }
        assertEquals(listOf(3, "hi", true, false), perUser())
        // Switching uid switches the preference keys: uid 10 sees 0, empty text, translate off and
        // the quick gift shown. moreCountry and location are shared by all users.
        UserConfig.uid = 10
        assertEquals(listOf(0, "", false, true), perUser())
        assertFalse(UserConfig.isUserSupportVip())
        assertTrue(UserConfig.moreCountry)
        assertEquals(listOf(1.5, 2.5), listOf(UserConfig.latitude, UserConfig.longitude))
    }

    @Test
    fun storedListsAndVersionUpdate() {
        UserConfig.uid = 9
        val qa = StrategyQa.newBuilder().setTemplateId(4).setQuestion("q").addAnswerList("a").build()
        // StrategyQa entries round-trip through storage with equal contents.
        UserConfig.saveMatchResponseData(listOf(qa))
        assertEquals(listOf(qa), UserConfig.getMatchResponseData())
        assertEquals("img", UserConfig.parseBannerList("""[{"image":"img"}]""")!![0].image)
        // An empty string gives null rather than an empty list.
        assertNull(UserConfig.parseBannerList(""))
        UserConfig.showUpdate = 1
        UserConfig.logout()
        // Logout leaves showUpdate alone, unlike the fields cleared in logoutClearsEverything.
        assertEquals(1, UserConfig.showUpdate)
    }
}
