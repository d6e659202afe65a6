/*
 * Checks the record screens and two helper dialogs under Robolectric. Screens must host their
 * fragment, resumed, under a transparent status bar. The test helper dialog must mirror and toggle
 * the IM switch and report environment choices. It must also open the country picker, show the
 * picked country and validate the user type before saving. The profile dialog must run its
 * configured option and fall back to a default label.
 */
package com.jalberex.video.chat.widget.dialog

import android.graphics.Color
import android.os.Looper
import android.widget.ListView
import androidx.core.content.ContextCompat
import com.jalberex.video.chat.base.BaseActivity
import com.jalberex.video.chat.business.record.reward.RecordRewardActivity
import com.jalberex.video.chat.business.record.reward.RecordRewardFragment
import com.jalberex.video.chat.business.record.voice.photograph.VoicePhotoActivity
import com.jalberex.video.chat.business.record.voice.photograph.VoicePhotoFragment
import com.jalberex.video.chat.business.selectcountry.SelectCountryPhoneAreaCodeActivity
import com.videochat.jgnchat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.CountryInfo
import unnamed.SelectedCountryHolder
import unnamed.UserConfig

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Runs all work pending on the main looper, such as LiveData posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : BaseActivity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    @Test
    fun screensShowTheirFragmentUnderATransparentStatusBar() {
        for ((screen, fragment) in listOf(
            RecordRewardActivity::class.java to RecordRewardFragment::class.java,
            VoicePhotoActivity::class.java to VoicePhotoFragment::class.java
        )) {
            val activity = open(screen)
            // The status bar color must be exactly Color.TRANSPARENT.
            assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
            // The screen hosts its fragment in android.R.id.content; !! fails the test when none
            // is there.
            val shown = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
            assertEquals(fragment, shown.javaClass)
            // isResumed confirms that the fragment followed the activity through setup() to the
            // resumed state.
            assertTrue(shown.isResumed)
        }
    }

    @Test
    fun testHelperDialogSwitchesAndEnvironment() {
        val activity = open(RecordRewardActivity::class.java)
        val chosen = ArrayList<String>()
        // onclick receives the chosen option string on each confirm.
        val dialog = AppTestHelperDialog(activity, 0).apply { onclick = { _, option -> chosen.add(option) } }
        dialog.show()
        with(dialog.binding) {
            // The title text, including its number, is expected verbatim.
            assertEquals("switch environment:5000", testHelperTitle.text.toString())
            // The IM switch shows UserConfig.isConnectImOn() when the dialog opens, and toggling
            // it writes the new state straight back.
            assertEquals(UserConfig.isConnectImOn(), testHelperImSwitch.isChecked)
            testHelperImSwitch.toggle()
            assertEquals(testHelperImSwitch.isChecked, UserConfig.isConnectImOn())
            // Confirming before any choice reports an empty option, and choosing stage first
            // reports "stage", which gives ["", "stage"].
            testHelperConfirm.performClick()
            testHelperStage.performClick()
            testHelperConfirm.performClick()
        }
        assertEquals(listOf("", "stage"), chosen)
    }

    @Test
    fun testHelperDialogPicksCountryAndSavesUserType() {
        val activity = open(RecordRewardActivity::class.java)
        var confirmed = 0
        val dialog = AppTestHelperDialog(activity).apply { onclick = { _, _ -> confirmed++ } }
        dialog.show()
        val b = dialog.binding
        b.testHelperChooseCountry.performClick()
        // The country button starts the picker through startActivity, which Robolectric records
        // instead of launching.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SelectCountryPhoneAreaCodeActivity::class.java.name, started.component!!.className)

        // The picker is built from the recorded Intent, so it sees the same extras.
        val picker = Robolectric.buildActivity(SelectCountryPhoneAreaCodeActivity::class.java, started).setup().get()
        val list = picker.findViewById<ListView>(R.id.country_list)
        // Country rows load asynchronously, so this polls up to 100 times, idling the looper and
        // sleeping 50 ms each time, about five seconds at most.
        for (i in 0 until 100) {
            idle()
            if (list.adapter != null) break
            Thread.sleep(50)
        }
        // Rows read as the name, " +" and the area code, so United States with 1 gives "United
        // States +1"; first throws if no row matches.
        val us = (0 until list.adapter.count).first { list.adapter.getItem(it) == "United States +1" }
        // With a null view, performItemClick still fires the list's item click listener for that
        // position.
        list.performItemClick(null, us, 0)
        assertTrue(picker.isFinishing)
        // Selecting a row finishes the picker and publishes the choice through
        // SelectedCountryHolder.
        assertEquals(CountryInfo("US", "United States", 1), SelectedCountryHolder.countryInfoLiveData.value)
        // The dialog observes that LiveData; idling delivers the value, so its labels update.
        idle()
        assertEquals("United States", b.testHelperCurrentCountry.text.toString())
        assertEquals("1", b.testHelperCurrentCode.text.toString())
        // Once a country is set, the code label takes the text_black color.
        assertEquals(ContextCompat.getColor(activity, R.color.text_black), b.testHelperCurrentCode.currentTextColor)

        // Confirming with an empty user type shows a toast asking for it and saves nothing, so
        // getLocalDevelopExtraInfo stays null.
        b.testHelperConfirm.performClick()
        assertEquals("input type error, please input your user type", ShadowToast.getTextOfLatestToast())
        assertNull(UserConfig.getLocalDevelopExtraInfo())
        // "3" is rejected with a retry toast and onclick is not called, so confirmed stays 0; "2"
        // below is accepted.
        b.testHelperCurrentInput.setText("3")
        b.testHelperConfirm.performClick()
        assertEquals("input type error, please try again...", ShadowToast.getTextOfLatestToast())
        assertEquals(0, confirmed)
        b.testHelperCurrentInput.setText("2")
        b.testHelperConfirm.performClick()
        // The saved extra info is JSON holding the country code and the user type as a string.
        assertEquals("""{"code":"US","userType":"2"}""", UserConfig.getLocalDevelopExtraInfo().toString())
        assertEquals(1, confirmed)

        // A country with a blank code and area code 0 is refused: a toast appears, and the shown
        // country stays United States.
        SelectedCountryHolder.countryInfoLiveData.value = CountryInfo("", "Nowhere", 0)
        idle()
        assertEquals("country info error, please try again...", ShadowToast.getTextOfLatestToast())
        assertEquals("United States", b.testHelperCurrentCountry.text.toString())
    }

    @Test
    fun profileManagerDialogRunsItsOption() {
        val activity = open(VoicePhotoActivity::class.java)
        var clicked = false
        // setFuncOne returns the dialog, so the call chains onto the constructor; FuncData pairs a
        // label resource with the click action.
        val dialog = ProfileManagerDialog(activity)
            .setFuncOne(ProfileManagerDialog.FuncData(R.string.confirm) { clicked = true })
        dialog.show()
        assertEquals(activity.getString(R.string.confirm), dialog.binding.tvFuncOne.text.toString())
        dialog.binding.tvFuncOne.performClick()
        assertTrue(clicked)
        // Cancel detaches the dialog view, which leaves parent null.
        dialog.binding.tvCancel.performClick()
        assertNull(dialog.parent)

        // Without setFuncOne, the first option shows the profile_manager_func label.
        val plain = ProfileManagerDialog(activity)
        plain.show()
        assertEquals(activity.getString(R.string.profile_manager_func), plain.binding.tvFuncOne.text.toString())
    }
}
