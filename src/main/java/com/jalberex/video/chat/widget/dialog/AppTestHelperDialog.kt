/*
 * A centered popup for test settings. It shows and toggles the IM connection flag, preselects an
 * environment radio button by index, and records the environment picked later as a string. Opening
 * the country picker arms the shared country LiveData observer, and a valid country fills the
 * labels and turns on saving. Confirm checks the typed user type, saves the code and type as JSON
 * once a country is chosen, then passes the dialog and environment string to onclick.
 */
package com.jalberex.video.chat.widget.dialog

import android.content.Context
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.jalberex.video.chat.business.selectcountry.SelectCountryPhoneAreaCodeActivity
import com.jalberex.video.chat.databinding.DialogTestHelperBinding
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.videochat.jgnchat.R
import org.json.JSONObject
import unnamed.NavigatorUtils
import unnamed.SelectedCountryHolder
import unnamed.UserConfig

class AppTestHelperDialog(
    private val dialogContext: Context,
    var currentEnvironment: Int = 0
) : CenterPopupView(dialogContext) {

    var onclick: ((popupView: BasePopupView, optionText: String) -> Unit)? = null

    lateinit var binding: DialogTestHelperBinding

    /**
     * Stays "" until the user changes the radio selection, because the preselection in onCreate
     * runs before the listener is attached; confirming without a change passes "".
     */
    private var optionType: String = ""

    /**
     * Set only after the picker has been opened, so the value the LiveData already holds when
     * observation starts is ignored.
     */
    private var isAlreadyEnterChooseCodePage = false

    /**
     * Set once a country with both a code and a name arrives; it makes the user type required on
     * confirm and gates saveInfo.
     */
    private var alreadyChooseCountry = false

    // 允许输入的用户类型
    private val userType: Array<String> = arrayOf("1", "2")

    /**
     * A field, so keys put in one save stay in every later save from this dialog instance.
     */
    private val info: JSONObject = JSONObject()

    override fun getImplLayoutId(): Int = R.layout.dialog_test_helper

    private fun jumpToSelectCountryPage() {
        NavigatorUtils.startActivity(context, SelectCountryPhoneAreaCodeActivity::class.java)
    }

    // 保存所选国家码和用户类型
    private fun saveInfo(currentUserType: String = "") {
        // The label is only checked for text. The stored code comes from the current LiveData
        // value and becomes "" if that value or its code is null. An empty user type leaves any
        // earlier userType key in place.
        if (binding.testHelperCurrentCode.text.isNotEmpty()) {
            info.put("code", SelectedCountryHolder.countryInfoLiveData.value?.countryCode ?: "")
        }
        if (currentUserType.isNotEmpty()) {
            info.put("userType", currentUserType)
        }
        UserConfig.saveLocalDevelopExtraInfo(info.toString())
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogTestHelperBinding.bind(popupImplView)

        binding.apply {
            testHelperImSwitch.isChecked = UserConfig.isConnectImOn()
            testHelperImSwitch.setOnCheckedChangeListener { _, isChecked ->
                UserConfig.setNeedConnectIm(isChecked)
            }
            testHelperTitle.text = "switch environment:5000"
            testHelperChooseCountry.setOnClickListener {
                jumpToSelectCountryPage()
                isAlreadyEnterChooseCodePage = true
            }

            // The bounds check means an index of -1, or of childCount or more, checks nothing
            // instead of throwing; the cast expects every child to be a RadioButton.
            if (currentEnvironment >= 0 && currentEnvironment < testHelperEnvironmentGroup.childCount) {
                val childView = testHelperEnvironmentGroup.getChildAt(currentEnvironment) as RadioButton
                childView.isChecked = true
            }

            testHelperEnvironmentGroup.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == testHelperProduct.id) {
                    optionType = "product"
                } else if (checkedId == testHelperStage.id) {
                    optionType = "stage"
                } else if (checkedId == testHelperDev.id) {
                    optionType = "dev"
                }
            }

            testHelperConfirm.setOnClickListener {
                val inputUserType = testHelperCurrentInput.text.trim().toString()
                // After a country is chosen, blank input is rejected; without a country, blank
                // input passes and nothing is saved.
                if (inputUserType.isEmpty() && alreadyChooseCountry) {
                    Toast.makeText(
                        dialogContext,
                        "input type error, please input your user type",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                // Only "1" or "2" pass; for example, "3" shows the toast and aborts.
                if (inputUserType.isNotEmpty() && !userType.contains(inputUserType)) {
                    Toast.makeText(
                        dialogContext,
                        "input type error, please try again...",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                if (alreadyChooseCountry) {
                    saveInfo(inputUserType)
                }
                // Fires even when no country was chosen; the popup does not dismiss itself here.
                onclick?.invoke(this@AppTestHelperDialog, optionType)
            }
        }

        // The cast requires the dialog to be built with a LifecycleOwner context such as an
        // activity, otherwise this throws ClassCastException.
        SelectedCountryHolder.countryInfoLiveData.observe(dialogContext as LifecycleOwner) { countryBean ->
            if (!isAlreadyEnterChooseCodePage) {
                return@observe
            }
            if (countryBean.countryCode.isNullOrEmpty() || countryBean.countryName.isNullOrEmpty()) {
                Toast.makeText(
                    dialogContext,
                    "country info error, please try again...",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                alreadyChooseCountry = true
                binding.apply {
                    testHelperCurrentCountry.text = countryBean.countryName
                    testHelperCurrentCountry.setTextColor(ContextCompat.getColor(context, R.color.text_black))
                    testHelperCurrentCode.text = "${countryBean.areaCode}"
                    testHelperCurrentCode.setTextColor(ContextCompat.getColor(context, R.color.text_black))
                }
            }
        }
    }
}
