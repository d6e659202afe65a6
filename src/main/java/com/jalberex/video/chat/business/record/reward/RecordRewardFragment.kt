/*
 * Empty BaseFragment subclass with no fields or behaviour of its own.
 */
package com.jalberex.video.chat.business.record.reward

import com.jalberex.video.chat.base.BaseFragment

class RecordRewardFragment : BaseFragment()
