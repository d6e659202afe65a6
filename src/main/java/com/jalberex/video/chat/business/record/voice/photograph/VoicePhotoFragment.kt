/*
 * BaseFragment subclass that adds no fields or behaviour.
 */
package com.jalberex.video.chat.business.record.voice.photograph

import com.jalberex.video.chat.base.BaseFragment

class VoicePhotoFragment : BaseFragment()
