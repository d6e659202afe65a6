// Stand-in for the XPopup library's BottomPopupView (not served here): a popup at the bottom of
// its activity.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    /**
     * Only moves the content to the bottom; XPopup's BottomPopupView also lets the user drag it
     * down to dismiss.
     */
    @Override
    int popupGravity() {
        return Gravity.BOTTOM;
    }
}
