package com.norvivex.flex.features.video_call_norvivex.norvivex_video

import app.audio2.PhoneControl

/** The stored mute state the video screen's speaker follows ([PhoneControl.isMuted]). */
internal fun PhoneControl.isSpeakerMuted(): Boolean = isMuted()
