/*
 * Builder for status bar styling. with(activity) starts it, and transparentStatusBar() sets a flag
 * and returns the same builder; nothing touches the window until init().
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * Collects status bar options for an activity; init() applies them.
 */
class WindowBar private constructor(private val activity: Activity) {
    private var transparentStatusBar = false

    fun transparentStatusBar(): WindowBar {
        transparentStatusBar = true
        return this
    }

    /**
     * The layout flags let content draw under the status bar while insets stay stable; without the
     * flag, init changes nothing.
     */
    fun init() {
        if (transparentStatusBar) {
            val window = activity.window
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    companion object {
        fun with(activity: Activity): WindowBar = WindowBar(activity)
    }
}
