package com.quavalin.pps.service.function

import android.view.View

/**
 * Where a played stream is drawn, when isRender is set.
 */
class StreamPlayingView(var isRender: Boolean = false, var renderLayout: View? = null)
