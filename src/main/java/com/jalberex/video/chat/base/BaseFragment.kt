/*
 * Common superclass of the app's fragments; adds no behaviour to Fragment.
 */
package com.jalberex.video.chat.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
