/*
 * Keeps the signed-in user's profile, tokens and many per-user flags in one process-wide object,
 * and mirrors them into SharedPreferences and MMKV through SharedPrefsHelper. Most profile getters
 * read through: when the in-memory field is empty they load it from storage, so values return
 * after a restart without an explicit load. Login and profile data come in through onLoginSuccess,
 * applyLoginInfo or applyProfileInfo, which first set the fields and then call
 * persistProfileFields. logout clears the fields, wipes the "prefs" file and the default MMKV, and
 * resets the registration holders. Many keys, and some file names, carry the uid, so those helpers
 * should run only after uid is set.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import android.util.Base64
import androidx.lifecycle.MediatorLiveData
import com.aig.pepper.proto.JalberexSysStrategyConfig
import com.aig.pepper.proto.LoginRegisterInfoOuterClass
import com.aig.pepper.proto.MediaInfoOuterClass
import com.aig.pepper.proto.ProfileInfoOuterClass
import com.aig.pepper.proto.StrategyQaOuterClass
import com.aig.pepper.proto.UserRegister
import com.aig.pepper.proto.UserTokenGet
import com.cig.log.PPLog
import com.jalberex.video.chat.BMApplication
import com.jalberex.video.chat.business.profile.vo.BindEntity
import com.jalberex.video.chat.common.vo.DeepLinkInfo
import com.jalberex.video.chat.common.vo.UserSettings
import com.jalberex.video.chat.db.DBManager
import com.jalberex.video.chat.widget.banner.BannerModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lucky.live.business.LiveHelper
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * A Kotlin object, so every field here is shared across the process; only saveBindInfos is
 * synchronized, and only lastMarqueeStop is volatile.
 */
object UserConfig {

    /**
     * Used as the MMKV instance id for versionMmkv, not as a key inside a store.
     */
    const val VERSION_UPDATE_KEY = "versionUpdate"
    const val SWITCH_ON = 1
    const val GENDER_MALE = 1
    const val GENDER_FEMALE = 2
    /**
     * Storage keys for the read-through fields below. Each getter casts what it reads to a fixed
     * type (Long for uid and assetDiamond, Int for gender, vip and the flags, String for text), so
     * the stored value under a key must keep that type or the cast fails.
     */
    const val UID_KEY = "uid"
    const val USERNAME_KEY = "username"
    const val AVATAR_KEY = "avatar"
    const val GENDER_KEY = "gender"
    const val PASSWORD_KEY = "password"
    const val USER_TOKEN_KEY = "userToken"
    const val COUNTRY_KEY = "country"
    const val LANGUAGE_KEY = "language"
    const val VIP_KEY = "vip"
    const val ASSET_DIAMOND_KEY = "assetDiamond"
    const val USER_TYPE_KEY = "userType"
    const val CITY_CODE_KEY = "cityCode"
    const val SHOW_MATCH_KEY = "showMatch"
    const val CHECK_FACE_KEY = "checkFace"
    const val AUTO_APPLY_KEY = "autoApply"
    /**
     * The stored key keeps this spelling; changing it would hide values that are already saved.
     */
    const val NO_STRATEGY_KEY = "noStratege"
    const val SETTING_KEY = "setting"
    const val TIMESTAMP_KEY = "timestamp"
    const val MINE_PROTO_DIALOG_SHOW_KEY = "MINE_PROTO_DIALOG_SHOW"
    const val LOCAL_DEVELOP_EXTRA_KEY = "local_develop_user_extra_info"
    const val USER_SUPPORT_VIP_KEY = "is_user_support_vip"
    const val VISITOR_COUNT_KEY = "visitor_count"
    const val MORE_COUNTRY_KEY = "more_country"
    const val SHOW_UPDATE_KEY = "showUpdate"
    const val GPS_ID_KEY = "gps_id"
    const val ADJUST_ATTRIBUTION_KEY = "adjust_attribution"
    const val INSTALL_INFO_KEY = "install_info"
    const val LAST_SENSITIVE_UPDATE_KEY = "lastUpdateSensitiveWordTime"
    const val LATITUDE_KEY = "latitude"
    const val LONGITUDE_KEY = "longitude"
    const val MAIN_PROMPT_KEY = "main_prompt"
    const val MATCH_RESPONSE_KEY = "match_response_request_data"
    const val UNREGISTER_SWITCH_KEY = "unregister_switch"
    const val IN_BLACK_LIST_KEY = "is_user_in_black_list"

    val showProtoDialogKey: String = "is_show_proto_dialog"

    /**
     * User type codes compared with userType. isFemaleHost and isSpecialFemale accept both
     * chat-companion codes, and userTypeLabel maps each code to a display label, with a fallback
     * label for any other value.
     */
    private const val FEMALE_MACHINE = 60000001
    private const val FEMALE_NON_MEMBER = 60000002
    private const val FEMALE_CHAT_COMPANION = 60000003
    private const val MALE_MEMBER = 60000004
    private const val MALE_NON_MEMBER = 60000005
    private const val MALE_MACHINE = 60000006
    private const val FEMALE_MEMBER = 60000007
    private const val MALE_CHAT_COMPANION = 60000008

    // MMKV instance holding the version update state
    val versionMmkv: MMKV by lazy { SharedPrefsHelper.mmkvWithId(this, VERSION_UPDATE_KEY) }

    val deepLinkInfo: DeepLinkInfo by lazy { DeepLinkInfo() }

    /**
     * Diamond balance for observers. onLoginSuccess, applyProfileInfo and updateAssetDiamond fill
     * it with postValue, so callers on any thread can update it and observers get the value later
     * on the main thread.
     */
    val balanceLiveData = MediatorLiveData<Long>()

    // Time the marquee was last stopped; -1 means not loaded yet
    @Volatile
    private var lastMarqueeStop = -1L

    /**
     * Returned by getToken when no user token is held.
     */
    var fallbackText: String = ""

    /**
     * When set, it is handed to Globals.applyStrategyConfig on every saveBindInfos call. This
     * field and the ones down to briefVoice are never persisted.
     */
    var strategyConfig: JalberexSysStrategyConfig.JalberexSysStrategyConfigRes? = null
    /**
     * Kept in memory only, like the fields down to briefVoice; after a process restart they stay
     * null until the next login or profile update.
     */
    var primaryChatroomHost: String? = null
    var backupChatroomHosts: List<String>? = null
    var crId: Long? = null
    var crM1Base64: String? = null
    var authToken: String? = null
    var m1: String? = null
    var imHosts: List<String>? = null
    var signature: String? = null
    var location: String? = null
    var age: Int? = null
    var birthday: Long? = null
    var occupation: Int? = null
    var affection: Int? = null
    var education: Int? = null
    var height: Int? = null
    var weight: Int? = null
    var videoChat: MediaInfoOuterClass.MediaInfo? = null
    var sweetVoice: MediaInfoOuterClass.MediaInfo? = null
    var interest: String? = null  // 兴趣
    var briefVoice: String? = null

    /**
     * Unlike the other cached fields, 0 also counts as missing here, so a zero uid goes back to
     * storage on every read. Setting uid to null only drops the cache, and the next read returns
     * whatever UID_KEY holds.
     */
    var uid: Long? = null
        get() {
            if (field == null || field == 0L) {
                field = SharedPrefsHelper.get(UID_KEY, 0L) as Long?
            }
            return field
        }

    /**
     * Same read-through rule for the fields below: a null field is loaded from storage with an
     * empty or zero default. Assigning null therefore does not erase anything; the next read
     * simply reloads the stored value.
     */
    var userName: String? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(USERNAME_KEY, "") as String?
            }
            return field
        }

    var avatar: String? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(AVATAR_KEY, "") as String?
            }
            return field
        }

    var gender: Int? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(GENDER_KEY, 0) as Int?
            }
            return field
        }

    var password: String? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(PASSWORD_KEY, "") as String?
            }
            return field
        }

    var userToken: String? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(USER_TOKEN_KEY, "") as String?
            }
            return field
        }

    var country: String? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(COUNTRY_KEY, "") as String?
            }
            return field
        }

    var language: String? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(LANGUAGE_KEY, "") as String?
            }
            return field
        }

    var vip: Int? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(VIP_KEY, 0) as Int?
            }
            return field
        }

    var assetDiamond: Long? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(ASSET_DIAMOND_KEY, 0L) as Long?
            }
            return field
        }

    /**
     * Non-null, with 0 as the missing marker. The stored value is read as Number and then
     * converted, so an Int or a Long under USER_TYPE_KEY both work; for example a stored 60000004L
     * becomes 60000004.
     */
    var userType: Int = 0
        get() {
            if (field == 0) {
                field = (SharedPrefsHelper.get(USER_TYPE_KEY, 0) as Number).toInt()
            }
            return field
        }

    var cityCode: String? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(CITY_CODE_KEY, "") as String?
            }
            return field
        }

    var showMatch: Int? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(SHOW_MATCH_KEY, 0) as Int?
            }
            return field
        }

    var checkFace: Int? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(CHECK_FACE_KEY, 0) as Int?
            }
            return field
        }

    var autoApply: Int? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(AUTO_APPLY_KEY, 0) as Int?
            }
            return field
        }

    var noStratege: Int? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(NO_STRATEGY_KEY, 0) as Int?
            }
            return field
        }

    var setting: String? = null
        get() {
            if (field == null) {
                field = SharedPrefsHelper.get(SETTING_KEY, "") as String?
            }
            return field
        }

    /**
     * Storage is the source of truth here: every read goes back to TIMESTAMP_KEY, and the setter
     * stores 0 for null. Setting null and then reading gives 0L.
     */
    var timestamp: Long? = null
        get() {
            field = SharedPrefsHelper.get(TIMESTAMP_KEY, 0L) as Long?
            return field
        }
        set(value) {
            SharedPrefsHelper.put(value ?: 0L, TIMESTAMP_KEY)
            field = value
        }

    /**
     * Write-through like timestamp, but the setter passes null on to storage unchanged instead of
     * replacing it with 0.
     */
    var unregisterSwitch: Int? = null
        get() {
            field = SharedPrefsHelper.get(UNREGISTER_SWITCH_KEY, 0) as Int?
            return field
        }
        set(value) {
            SharedPrefsHelper.put(value, UNREGISTER_SWITCH_KEY)
            field = value
        }

    /**
     * Read fresh from versionMmkv on every access, not from the default store. The setter updates
     * the field before writing.
     */
    var showUpdate: Int = 0
        get() {
            field = SharedPrefsHelper.getFrom(SHOW_UPDATE_KEY, 0, versionMmkv)
            return field
        }
        set(value) {
            field = value
            SharedPrefsHelper.putTo(value, SHOW_UPDATE_KEY, versionMmkv)
        }

    // Falls back to a stored "bind_1" key when the list is still empty
    var bindEntities: ArrayList<BindEntity> = ArrayList()
        get() {
            if (field.size == 0) {
                val savedKey = prefs.getString("bind_1", "")
                if (!savedKey.isNullOrEmpty()) {
                    // Only runs while the list is empty, so it adds at most one entry. "bind_1" is
                    // the key that saveBindInfos writes as "bind_$bindType" for type 1.
                    field.add(BindEntity().apply {
                        bindType = 1
                        bindKey = savedKey
                    })
                }
            }
            return field
        }

    /**
     * Computed once and then cached until set to null, which logout does. The SIM country ISO
     * comes first and the locale country is the fallback; either one is only the default for the
     * COUNTRY_KEY entry in prefs. So a country saved by saveCountry wins, and the detected code is
     * used only when nothing was saved.
     */
    var detectedCountry: String? = null
        get() {
            if (field == null) {
                var countryCode: String
                try {
                    // A missing context, a failing service or a failing cast all end in the catch,
                    // which leaves an empty code and so falls through to the locale lookup.
                    val systemService = BMApplication.getContext()!!.getSystemService(Context.TELEPHONY_SERVICE)
                    countryCode = (systemService as TelephonyManager).simCountryIso
                } catch (e: Exception) {
                    PPLog.e(e.toString())
                    countryCode = ""
                }
                if (countryCode == "") {
                    countryCode = AppUtils.getLocaleCountry(BMApplication.getContext()!!)
                }
                field = prefs.getString(COUNTRY_KEY, countryCode)
            }
            return field
        }

    /**
     * Opens the "prefs" file on each access through getNamedPrefs; logout clears this whole file.
     */
    val prefs: SharedPreferences
        get() = getNamedPrefs("prefs")

    val envPrefs: SharedPreferences
        get() = getNamedPrefs("env_url")

    /**
     * Gives "0" when no uid is known, so per-user stores opened while signed out all share the "0"
     * name.
     */
    val uidString: String
        get() = (uid ?: 0L).toString()

    val uidOrZero: Long
        get() = uid ?: 0L

    /**
     * Stored in a store named by the uid string, so each account keeps its own count.
     */
    fun saveVisitorCount(visitors: Int) {
        SharedPrefsHelper.putPref(visitors, VISITOR_COUNT_KEY, uidString)
    }

    fun getVisitorCount(): Int {
        return SharedPrefsHelper.getPref(VISITOR_COUNT_KEY, 0, uidString)
    }

    fun getIntPref(key: String): Int {
        return prefs.getInt(key, 0)
    }

    @Synchronized
    fun saveBindInfos(infos: List<ProfileInfoOuterClass.BindInfo>?) {
        strategyConfig?.let { Globals.applyStrategyConfig(it) }
        // Assigned whole, so the getter's fall-back to the stored "bind_1" does not slip in first
        bindEntities = infos?.mapTo(ArrayList()) { info -> BindEntity(info) } ?: ArrayList()
        bindEntities.find {
            it.bindType == 1
        }?.apply {
            prefs.edit().putString("bind_$bindType", bindKey!!).apply()
        }
    }

    /**
     * Goes through the bindEntities getter, so it can return true after a restart purely from the
     * stored "bind_1" key.
     */
    fun hasBindType1(): Boolean {
        return bindEntities.find { it.bindType == 1 } != null
    }

    /**
     * Expects stored JSON such as {"uid":42,"useVipSupport":1}. With a current uid of 42 this
     * returns true; with uid 7, a flag other than 1, a missing key or malformed JSON it returns
     * false.
     */
    fun isUserSupportVip(): Boolean {
        val userSupport = SharedPrefsHelper.get(USER_SUPPORT_VIP_KEY, "") as String?
        if (!userSupport.isNullOrEmpty()) {
            try {
                val json = JSONObject(userSupport)
                val supportUid = json.getLong("uid")
                val currentUid = uid
                if (currentUid != null && supportUid == currentUid) {
                    return json.getInt("useVipSupport") == 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun saveUserSupportVip(userSupportVip: String) {
        SharedPrefsHelper.put(userSupportVip, USER_SUPPORT_VIP_KEY)
    }

    /**
     * Read as Number so a value stored as Int or Long both convert.
     */
    val lastSensitiveUpdateTime: Long
        get() = (SharedPrefsHelper.get(LAST_SENSITIVE_UPDATE_KEY, 0L) as Number).toLong()

    fun markSensitiveWordUpdate() {
        SharedPrefsHelper.put(System.currentTimeMillis(), LAST_SENSITIVE_UPDATE_KEY)
    }

    /**
     * Null and empty tokens are treated the same way: both give fallbackText.
     */
    fun getToken(): String {
        return if (userToken.isNullOrEmpty()) {
            fallbackText
        } else {
            userToken!!
        }
    }

    /**
     * Uses a 10-minute window (600000 ms) per id, and records the time only when it returns true.
     * If the last refresh was at t, a call at t+5min gives false and leaves the time as it was; a
     * call at t+11min gives true and resets the window.
     */
    fun shouldRefreshTranslate(id: Long): Boolean {
        val lastTime = prefs.getLong("chat_translate_$id", 0L)
        if (lastTime != 0L && System.currentTimeMillis() - lastTime <= 10 * 60 * 1000) {
            return false
        }
        saveChatTranslateTime(id)
        return true
    }

    fun saveChatTranslateTime(id: Long) {
        prefs.edit().putLong("chat_translate_$id", System.currentTimeMillis()).apply()
    }

    /**
     * Updates observers, the cache and the "prefs" file in one call; this path skips
     * persistProfileFields.
     */
    fun updateAssetDiamond(diamond: Long) {
        balanceLiveData.postValue(diamond)
        assetDiamond = diamond
        prefs.edit().putLong(ASSET_DIAMOND_KEY, diamond).apply()
    }

    val genderValue: Int
        get() = gender ?: 0

    val isFemale: Boolean
        get() = gender == GENDER_FEMALE

    val vipLevel: Int
        get() = vip ?: 0

    /**
     * Takes a Long user type and is true for both chat-companion codes, the male one included.
     */
    fun isSpecialFemale(userType: Long): Boolean {
        return userType == FEMALE_CHAT_COMPANION.toLong() || userType == MALE_CHAT_COMPANION.toLong()
    }

    /**
     * Same test as isSpecialFemale, applied to the current userType property.
     */
    fun isFemaleHost(): Boolean {
        return userType == FEMALE_CHAT_COMPANION || userType == MALE_CHAT_COMPANION
    }

    fun isFemaleHostShowMatch(): Boolean {
        return isFemaleHost() && showMatch == 1
    }

    fun isMaleNonMember(): Boolean {
        return userType == MALE_NON_MEMBER
    }

    val userTypeLabel: String
        get() {
            return when (userType) {
                FEMALE_MACHINE -> {
                    "机器女"
                }
                FEMALE_NON_MEMBER -> {
                    "非会员女"
                }
                FEMALE_CHAT_COMPANION -> {
                    "陪聊女"
                }
                MALE_MEMBER -> {
                    "会员男"
                }
                MALE_NON_MEMBER -> {
                    "非会员男"
                }
                MALE_MACHINE -> {
                    "机器男"
                }
                FEMALE_MEMBER -> {
                    "会员女"
                }
                MALE_CHAT_COMPANION -> {
                    "陪聊男"
                }

                else -> {
                    "未知"
                }
            }
        }

    /**
     * Order matters here. The user database opens for info.uid (0 when info is null) before the
     * fields change. The token response is built straight from info. The black-list flag is saved
     * last, once applyLoginInfo has set uid, so it lands in the new user's store.
     */
    fun onLoginSuccess(info: LoginRegisterInfoOuterClass.LoginRegisterInfo?) {
        PPLog.i("Login", " save Login profile" + info?.assetDiamond.toString())
        Configs.loggedIn = true
        DBManager.openUserDb(info?.uid ?: 0L)
        RetrofitHolder.getInstance().tokenRes =
            UserTokenGet.Res.newBuilder()
                .setAuthToken(info?.authToken)
                .setM1(info?.m1)
                .addAllImHosts(info?.imHostsList)
                .setUserToken(info?.userToken)
                .setUid(info?.uid ?: 0L)
                .build()
        // Sets and persists every field and the bindings before the balance is posted and live
        // login starts.
        applyLoginInfo(info)
        balanceLiveData.postValue(info?.assetDiamond)
        if (ChatConfig.isLiveEnabled()) {
            LiveHelper.login { }
        }

        saveBlackListFlag(info?.lv)
    }

    /**
     * Copies login data into the fields, then persists them all in one pass. cityCode is not in
     * the login data, so persistProfileFields writes whatever is already cached or loaded for it.
     */
    fun applyLoginInfo(info: LoginRegisterInfoOuterClass.LoginRegisterInfo?) {
        uid = info?.uid
        userName = info?.username
        avatar = info?.avatar
        gender = info?.gender
        password = info?.password
        userToken = info?.userToken
        country = info?.country
        language = info?.language
        vip = info?.vip
        assetDiamond = info?.assetDiamond
        // A null info sets 0, which the userType getter treats as missing, so the next read
        // reloads the stored type.
        userType = info?.userType ?: 0
        showMatch = info?.showMatch
        authToken = info?.authToken.toString()
        m1 = info?.m1.toString()
        imHosts = info?.imHostsList
        checkFace = info?.checkFace
        autoApply = info?.autoApply
        noStratege = info?.noStratege
        setting = info?.setting
        crId = info?.crId
        // The crM1 bytes are kept as Base64 without line breaks.
        crM1Base64 = Base64.encodeToString(info?.crM1?.toByteArray(), Base64.NO_WRAP)
        backupChatroomHosts = info?.backupChatroomHostsList
        primaryChatroomHost = info?.primaryChatroomHost
        // This setter writes to storage at once, unlike the fields persisted later by
        // persistProfileFields.
        unregisterSwitch = info?.userCancellationButtonStatus
        saveBindInfos(info?.bindInfosList)

        // Runs after all the assignments. A field that was set to null is read back through its
        // getter, which reloads the old stored value, so a null coming from info leaves that key
        // unchanged.
        persistProfileFields()
        Configs.getReporter().setUserId(uid.toString())
    }

    /**
     * Writes each field through its getter, so fields that are null in memory re-store their
     * current stored value. Fields outside this list, such as signature or authToken, are never
     * written.
     */
    fun persistProfileFields() {
        SharedPrefsHelper.put(uid, UID_KEY)
        SharedPrefsHelper.put(userName, USERNAME_KEY)
        SharedPrefsHelper.put(avatar, AVATAR_KEY)
        SharedPrefsHelper.put(gender, GENDER_KEY)
        // The password stays in memory only; a stored copy is removed.
        SharedPrefsHelper.put(null, PASSWORD_KEY)
        SharedPrefsHelper.put(userToken, USER_TOKEN_KEY)
        SharedPrefsHelper.put(country, COUNTRY_KEY)
        SharedPrefsHelper.put(language, LANGUAGE_KEY)
        SharedPrefsHelper.put(vip, VIP_KEY)
        SharedPrefsHelper.put(assetDiamond, ASSET_DIAMOND_KEY)
        SharedPrefsHelper.put(userType, USER_TYPE_KEY)
        SharedPrefsHelper.put(cityCode, CITY_CODE_KEY)
        SharedPrefsHelper.put(showMatch, SHOW_MATCH_KEY)
        SharedPrefsHelper.put(checkFace, CHECK_FACE_KEY)
        SharedPrefsHelper.put(autoApply, AUTO_APPLY_KEY)
        SharedPrefsHelper.put(noStratege, NO_STRATEGY_KEY)
        SharedPrefsHelper.put(setting, SETTING_KEY)
    }

    fun updateProfile(profile: ProfileInfoOuterClass.ProfileInfo?) {
        applyProfileInfo(profile)
    }

    /**
     * Covers profile data only; tokens, hosts and language are left as they are. The balance is
     * posted with 0 when no diamond value is known.
     */
    fun applyProfileInfo(profile: ProfileInfoOuterClass.ProfileInfo?) {
        uid = profile?.uid
        userName = profile?.username
        avatar = profile?.avatar
        gender = profile?.gender
        signature = profile?.signature
        location = profile?.location
        country = profile?.country
        age = profile?.age
        birthday = profile?.birthday
        occupation = profile?.occupation
        affection = profile?.affection
        education = profile?.education
        height = profile?.height
        weight = profile?.weight
        vip = profile?.vip
        assetDiamond = profile?.assetDiamond
        userType = profile?.userType ?: 0
        cityCode = profile?.cityCode
        interest = profile?.interest
        videoChat = profile?.videoChat
        sweetVoice = profile?.sweetVoice
        briefVoice = profile?.briefVoice
        // When the profile has no type-1 binding, the earlier "bind_1" entry in prefs stays, and
        // the bindEntities getter re-adds it on the next read.
        saveBindInfos(profile?.bindInfosList)
        persistProfileFields()
        balanceLiveData.postValue(assetDiamond ?: 0L)
    }

    /**
     * Clears memory only. Read-through getters such as userName reload from storage on their next
     * read unless the storage is cleared too, which logout does right after this.
     */
    fun clearUserFields() {
        userToken = null
        password = null
        language = null
        authToken = null
        m1 = null
        imHosts = null
        uid = null
        userName = null
        avatar = null
        gender = null
        signature = null
        location = null
        country = null
        age = null
        birthday = null
        occupation = null
        affection = null
        education = null
        height = null
        weight = null
        vip = null
        assetDiamond = null
        userType = 0
        cityCode = null
        interest = null
        ProductHolder.currentProduct = null
        ProductHolder.productState.setProductInfoEntity(null)
        crId = null
        crM1Base64 = null
        // Through the setter this also writes 0 under UNREGISTER_SWITCH_KEY.
        unregisterSwitch = 0
        // Cleared in place; the getter restores an entry from "bind_1" while that key is still in
        // prefs.
        bindEntities.clear()
        // Resets to the not-loaded marker so that getMarqueeStopTime reads storage again.
        lastMarqueeStop = -1L
    }

    /**
     * Stored in a file named by the uid string, under a key that also holds the uid;
     * hasFeedbackShown reads this value back.
     */
    fun markFeedbackStateNew() {
        getNamedPrefs(uidString).edit().putLong(
            "FeedBackShowStateNew_$uidOrZero", 1L
        ).apply()
    }

    /**
     * Adds diff to the stored total and returns true once it reaches 180000 ms. For example,
     * 100000 stored plus a diff of 90000 gives 190000, which returns true.
     */
    fun updateFeedbackState(diff: Long): Boolean {
        val feedbackTime = getFeedbackTime() + diff
        getNamedPrefs(uidString).edit().putLong(
            "FeedBackShowStateTime_$uidOrZero", feedbackTime
        ).apply()
        PPLog.i("UserConfig当前用户使用时间$feedbackTime")
        return feedbackTime >= 3 * 60 * 1000
    }

    fun getFeedbackTime(): Long {
        return getNamedPrefs(uidString).getLong(
            "FeedBackShowStateTime_$uidOrZero", 0L
        )
    }

    /**
     * True once markFeedbackStateNew has stored 1 for the current uid.
     */
    fun hasFeedbackShown(): Boolean {
        return getNamedPrefs(uidString).getLong(
            "FeedBackShowStateNew_$uidOrZero", 0L
        ) > 0L
    }

    fun shouldShowFeedback(): Boolean {
        return !hasFeedbackShown()
    }

    /**
     * detectedCountry is reset so that it is detected again, and the fields are cleared before the
     * stores are wiped so their getters can't reload old values.
     */
    fun logout() {
        LoginStateManager.reset()
        Configs.loggedIn = false
        detectedCountry = null
        clearUserFields()
        // Wipes the whole "prefs" file, including "bind_1", the saved country and the translate
        // and marquee times. The files named by uid, "config", "auto_message" and "env_url" are
        // not touched here.
        prefs.edit().clear().apply()
        MMKV.defaultMMKV().clear()
        resetRegistrationState()
    }

    /**
     * Clears the register and profile holders and installs a fresh request builder, so the next
     * registration starts empty.
     */
    fun resetRegistrationState() {
        UserRegisterHolder.registerState.setValue(null)
        UserRegisterHolder.registerResult.setValue(null)
        UserRegisterHolder.requestBuilder = UserRegister.UserRegisterReq.newBuilder()
        ProfileHolder.profileData.setValue(null)
        DataCleaner.clear()
        ChatroomHolder.current = null
        SessionCleaner.clear()
    }

    fun saveLoginTime(spName: String = "prefs", time: String) {
        getNamedPrefs(spName).edit().putString("login_time", time).apply()
    }

    /**
     * Has a side effect: it saves today's date, so the first call of a day returns true and later
     * calls that day return false. Any error gives false. The date is formatted in the default
     * locale.
     */
    fun isFirstLoginToday(spName: String = "prefs"): Boolean {
        return try {
            val lastDateStr = getNamedPrefs(spName).getString("login_time", "")
            val currentDateStr =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            saveLoginTime(spName, currentDateStr)
            lastDateStr != currentDateStr
        } catch (e: Exception) {
            PPLog.e(e.toString())
            false
        }
    }

    /**
     * Same as isFirstLoginToday, but with Locale.US so the date always uses ASCII digits; it reads
     * and writes the same "login_time" key.
     */
    fun isFirstLoginTodayUs(spName: String = "prefs"): Boolean {
        return try {
            val lastDateStr = getNamedPrefs(spName).getString("login_time", "")
            val currentDateStr =
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            saveLoginTime(spName, currentDateStr)
            lastDateStr != currentDateStr
        } catch (e: Exception) {
            PPLog.e(e.toString())
            false
        }
    }

    /**
     * Stored as the string "true" or "false", keyed by both the target and the current uid.
     */
    fun saveAutoTranslate(target: Long, auto: Boolean) {
        prefs.edit()
            .putString("autoTranslate_" + target + "_" + uidOrZero, auto.toString())
            .apply()
    }

    /**
     * A missing or empty value gives false; otherwise parseBoolean returns true only for "true",
     * ignoring case.
     */
    fun isAutoTranslate(target: Long): Boolean {
        val value = prefs.getString(
            "autoTranslate_" + target + "_" + uidOrZero,
            ""
        )
        return if (value != null && value != "") {
            java.lang.Boolean.parseBoolean(value)
        } else false
    }

    /**
     * Kept in the "auto_message" file under a key prefixed with the uid.
     */
    val autoMessage: String
        get() = getNamedPrefs("auto_message").getString(
            "${uidOrZero}_AutoString",
            ""
        ) ?: ""

    fun saveAutoMessage(message: String) {
        getNamedPrefs("auto_message").edit()
            .putString("${uidOrZero}_AutoString", message).apply()
    }

    fun setNeedConnectIm(needConnectIm: Boolean) {
        prefs.edit().putBoolean("needConnectIM", needConnectIm).apply()
    }

    /**
     * Defaults to true when it was never set.
     */
    fun isConnectImOn(): Boolean {
        return prefs.getBoolean("needConnectIM", true)
    }

    fun setRecommendUnReadMessage(state: String = "") {
        prefs.edit().putString("RecommendUnReadMessage_$uidOrZero", state).apply()
    }

    fun isRecommendUnReadEmpty(): Boolean {
        return prefs.getString("RecommendUnReadMessage_$uidOrZero", "") == ""
    }

    /**
     * Kept in the "config" store, which logout does not clear.
     */
    fun markInstalled() {
        SharedPrefsHelper.putPref("installed", INSTALL_INFO_KEY, "config")
    }

    fun getInstallInfo(): String {
        return SharedPrefsHelper.getPref(INSTALL_INFO_KEY, "", "config")
    }

    var adjustAttribution: String
        get() {
            return SharedPrefsHelper.getPref(ADJUST_ATTRIBUTION_KEY, "", "config")
        }
        set(str: String) {
            SharedPrefsHelper.putPref(str, ADJUST_ATTRIBUTION_KEY, "config")
        }

    var gpsId: String
        get() {
            return SharedPrefsHelper.getPref(GPS_ID_KEY, "", "config")
        }
        set(id) {
            SharedPrefsHelper.putPref(id, GPS_ID_KEY, "config")
        }

    fun hasLive(): Boolean {
        return vipLevel > 0
    }

    /**
     * True for any VIP level above 0 or for a chat-companion user type.
     */
    fun isLiveOrVip(): Boolean {
        return vipLevel > 0 || isFemaleHost()
    }

    fun markMainPrompt() {
        SharedPrefsHelper.put(true, MAIN_PROMPT_KEY)
    }

    fun isMainPromptShown(): Boolean {
        return SharedPrefsHelper.get(MAIN_PROMPT_KEY, false) as Boolean
    }

    /**
     * Stored as strings and parsed back by the latitude and longitude getters, which default to
     * "0.0".
     */
    fun saveLocation(latitude: Double, longitude: Double) {
        SharedPrefsHelper.put(latitude.toString(), LATITUDE_KEY)
        SharedPrefsHelper.put(longitude.toString(), LONGITUDE_KEY)
    }

    val latitude: Double
        get() = (SharedPrefsHelper.get(LATITUDE_KEY, "0.0") as String).toDouble()

    val longitude: Double
        get() = (SharedPrefsHelper.get(LONGITUDE_KEY, "0.0") as String).toDouble()

    /**
     * Uses a 10-minute window. If "lastSendRechargeTime" was never written, the last time is 0, so
     * the check passes.
     */
    fun isRechargeCooldownOver(): Boolean {
        val lastSendTime = prefs.getLong("lastSendRechargeTime", 0L)
        val currentTime = System.currentTimeMillis()
        return currentTime - lastSendTime > 10 * 60 * 1000
    }

    /**
     * Fills Configs.mContext from the application context on first use, then opens the named file
     * with MODE_MULTI_PROCESS.
     */
    fun getNamedPrefs(name: String): SharedPreferences {
        if (Configs.mContext == null) {
            Configs.mContext = BMApplication.getContext()
        }
        return Configs.mContext!!.getSharedPreferences(name, Context.MODE_MULTI_PROCESS)
    }

    /**
     * Parses the setting JSON with Gson on every access; an empty setting gives false.
     */
    val isMultiLiveEnabled: Boolean
        get() {
            if (setting == "") {
                return false
            }
            val multilive_report = Gson().fromJson(
                setting,
                UserSettings::class.java
            ).multilive_report
            return multilive_report == 1
        }

    /**
     * Returns 50 when setting is empty; otherwise it returns the parsed value.
     */
    val liveVipDialogRatio: Int
        get() {
            if (setting == "") {
                return 50
            }
            return Gson().fromJson(
                setting,
                UserSettings::class.java
            ).liveVipDialogRatio
        }

    /**
     * Read from SwitchConfig.switches, not from the setting JSON.
     */
    val isMultiSwitchOn: Boolean
        get() {
            return SwitchConfig.switches.getMulitSwitch() == 1
        }

    val isMatchSwitchOn: Boolean
        get() {
            return SwitchConfig.switches.getMatchSwitch() == 1
        }

    val isAnySwitchOn: Boolean
        get() {
            return this.isMultiSwitchOn || this.isMatchSwitchOn
        }

    val isOpenSwitch: Boolean
        get() {
            if (setting == "") {
                return false
            }
            val openSwitch = Gson().fromJson(
                setting,
                UserSettings::class.java
            ).openSwitch
            return openSwitch == 1
        }

    /**
     * Read from the uid-named store, which onLoginSuccess fills from the login info's lv value; it
     * is true only when the stored value is 1.
     */
    val isInBlackList: Boolean
        get() {
            return SharedPrefsHelper.getPref(IN_BLACK_LIST_KEY, 0, this.uidString) == 1
        }

    /**
     * True for any value other than 1, including 0 and null.
     */
    val isStrategyAlertOff: Boolean
        get() {
            return noStratege != 1
        }

    /**
     * Unlike the other setting-based flags, an empty setting gives true here.
     */
    val isStrategyAlertOn: Boolean
        get() {
            if (setting == "") {
                return true
            }
            val strategyAlert = Gson().fromJson(
                setting,
                UserSettings::class.java
            ).strategyAlert
            return strategyAlert == 1
        }

    /**
     * Writes the prefs key that the detectedCountry getter prefers, marks the country as not
     * checked in Configs and updates the cached value at once.
     */
    fun saveCountry(country: String) {
        this.prefs.edit().putString(COUNTRY_KEY, country).apply()
        Configs.setCountryChecked(false)
        detectedCountry = country
    }

    fun saveQuickGiftHidden(id: Long) {
        this.prefs.edit().putBoolean("showQuickGift" + uid + "_" + id, false).apply()
    }

    /**
     * Defaults to true, so the quick gift shows until saveQuickGiftHidden has stored false for
     * this uid and id.
     */
    fun isQuickGiftShown(id: Long): Boolean {
        return this.prefs.getBoolean("showQuickGift" + uid + "_" + id, true)
    }

    /**
     * Updates the cache first, then writes synchronously with commit, so the returned Boolean
     * reports whether the write succeeded.
     */
    fun saveMarqueeStopTime(): Boolean {
        val now = System.currentTimeMillis()
        lastMarqueeStop = now
        return prefs.edit().putLong("marqueeMsg_Stop_$uid", now).commit()
    }

    /**
     * Loads from prefs only while the cache holds -1; a time that was never saved gives 0.
     */
    fun getMarqueeStopTime(): Long {
        if (lastMarqueeStop == -1L) {
            lastMarqueeStop = prefs.getLong("marqueeMsg_Stop_$uid", 0L)
        }
        return lastMarqueeStop
    }

    /**
     * The window is 30 minutes (1800000 ms). With no saved stop time the value is 0, so this
     * returns true.
     */
    fun isMarqueeStopExpired(): Boolean {
        return System.currentTimeMillis() - getMarqueeStopTime() > 30 * 60 * 1000
    }

    val moreCountry: Boolean
        get() = SharedPrefsHelper.getPref(MORE_COUNTRY_KEY, false, "config")

    fun saveMoreCountry(more: Boolean): Boolean {
        return SharedPrefsHelper.putPref(more, MORE_COUNTRY_KEY, "config")
    }

    val banner: String
        get() = getNamedPrefs("config").getString("banner", "") ?: ""

    /**
     * An empty string gives null rather than an empty list; the TypeToken lets Gson build a List
     * of BannerModel.
     */
    fun parseBannerList(bannerListJson: String): List<BannerModel>? {
        return if (bannerListJson.isNotEmpty()) Gson().fromJson(
            bannerListJson,
            object : TypeToken<List<BannerModel>>() {}.type
        ) else null
    }

    fun saveBanner(bannerListJson: String) {
        getNamedPrefs("config").edit().putString("banner", bannerListJson).apply()
    }

    fun saveBannerPos(pos: Int) {
        getNamedPrefs("config").edit().putInt("bannerPos", pos).apply()
    }

    /**
     * Saved in the store named by the current uid string, so it should run after uid is set.
     */
    fun saveBlackListFlag(black: Int?): Boolean {
        return SharedPrefsHelper.putPref(black, IN_BLACK_LIST_KEY, this.uidString)
    }

    fun saveLocalDevelopExtraInfo(extraInfo: String): Boolean {
        return SharedPrefsHelper.putPref(extraInfo, LOCAL_DEVELOP_EXTRA_KEY, this.uidString)
    }

    /**
     * An empty stored value gives null; otherwise the stored string is parsed as a JSONObject.
     */
    fun getLocalDevelopExtraInfo(): JSONObject? {
        val extraInfo = SharedPrefsHelper.getPref(LOCAL_DEVELOP_EXTRA_KEY, "", this.uidString)
        return if (!extraInfo.isNullOrEmpty()) JSONObject(extraInfo) else null
    }

    /**
     * An empty list returns early and keeps the data already stored. Otherwise it saves a JSON
     * array of objects with templateId, question and answerList, in the uid-named store.
     */
    fun saveMatchResponseData(list: List<StrategyQaOuterClass.StrategyQa>) {
        try {
            if (list.isEmpty()) {
                return
            }
            val array = JSONArray()
            for (qa in list) {
                val item = JSONObject()
                item.put("templateId", qa.templateId)
                item.put("question", qa.question)
                val answers = JSONArray()
                for (answer in qa.answerListList) {
                    answers.put(answer)
                }
                item.put("answerList", answers)
                array.put(item)
            }
            SharedPrefsHelper.putPref(array.toString(), MATCH_RESPONSE_KEY, uidString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reverses saveMatchResponseData. Any parse failure, including an item without answerList
     * reaching the !!, is caught and gives an empty list.
     */
    fun getMatchResponseData(): List<StrategyQaOuterClass.StrategyQa> {
        return try {
            val data = SharedPrefsHelper.getPref(MATCH_RESPONSE_KEY, "", uidString)
            if (data.isNotEmpty()) {
                val array = JSONArray(data)
                val list = ArrayList<StrategyQaOuterClass.StrategyQa>()
                for (i in 0 until array.length()) {
                    // A new builder from the default instance, so each item starts with all fields
                    // empty.
                    val builder = StrategyQaOuterClass.StrategyQa.getDefaultInstance().newBuilderForType()
                    val item = array.get(i) as JSONObject
                    builder.setTemplateId(item.optLong("templateId"))
                    builder.setQuestion(item.optString("question"))
                    val answerArray = item.optJSONArray("answerList")
                    val answers = ArrayList<String>()
                    for (j in 0 until answerArray!!.length()) {
                        answers.add(answerArray.get(j).toString())
                    }
                    builder.addAllAnswerList(answers)
                    list.add(builder.build())
                }
                list
            } else {
                ArrayList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }
}
