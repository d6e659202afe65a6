/*
 * A bottom popup with one configurable action row and a cancel row that dismisses it. setFuncOne
 * must be called before the popup is created, since onCreate reads funcData only once; without it
 * the row keeps its layout text and has no listener.
 */
package com.jalberex.video.chat.widget.dialog

import android.content.Context
import android.view.View
import com.jalberex.video.chat.databinding.DialogProfileManagerBinding
import com.lxj.xpopup.core.BottomPopupView
import com.videochat.jgnchat.R

class ProfileManagerDialog(context: Context) : BottomPopupView(context) {

    lateinit var binding: DialogProfileManagerBinding
    private var funcData: FuncData? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_profile_manager

    override fun onCreate() {
        super.onCreate()

        binding = DialogProfileManagerBinding.bind(popupImplView)

        binding.apply {
            funcData?.let {
                tvFuncOne.text = context.resources.getString(it.stringId)
                // The listener is attached as given and does not dismiss the popup.
                tvFuncOne.setOnClickListener(it.onClickListener)
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
        }
    }

    data class FuncData(
        var stringId: Int,
        var onClickListener: View.OnClickListener
    )

    fun setFuncOne(funcData: FuncData): ProfileManagerDialog {
        this.funcData = funcData

        return this
    }

}
