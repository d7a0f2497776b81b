package com.norvivex.flex.features.video_recorder

import androidx.lifecycle.ViewModel
import app.di.AppComponentHolder
import app.analytics.AutoTagLogger
import app.call6.CallManager2

/**
 * Connects UI display logic with business logic.
 *
 */
class VideoRecorderViewModel : ViewModel() {

    /**
     * Internal dependencies.
     */
    private val recorderApi by lazy { AppComponentHolder.getModule(CallManager2 :: class.java) }

    /** The recorder session the camera screen drives. */
    val session: CallManager2 get() = recorderApi

    init {
        AutoTagLogger.debug { "=> init" }
    }

    /**
     * @see ViewModel.onCleared
     */
    override fun onCleared() {
        // Marks the camera fragment as stopped only when the config does not ask to keep recording
        // after this view model is cleared.
        VideoRecorderCameraFragment.setStopped(!recorderApi.config.keepRecording)
        AutoTagLogger.debug { "<= onCleared" }
    }

}
