// Stand-in for the XPopup library's CenterPopupView (not served here): a popup centred over its
// activity.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
