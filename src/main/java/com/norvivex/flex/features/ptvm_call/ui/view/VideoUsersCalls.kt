package com.norvivex.flex.features.ptvm_call.ui.view

import app.audio2.PhoneControl
import app.context.FeatureHelper2
import app.dorretix.DorreTixController

/**
 * Whether another participant of the running push-to-video call sends video: camera on and its
 * playback not switched off (the own user, serviceUser, plays in the capture view, not the player).
 * Read from the call session's participants (the audio manager keeps none).
 */
internal fun PhoneControl.hasVideoUsers(): Boolean =
    FeatureHelper2(DorreTixController::class.java).getFeature()?.callSession?.getListener()?.avatarMap?.values
        ?.any { !it.user.serviceUser && it.isCamera && !it.isCameraPlaybackDisabled } ?: false
