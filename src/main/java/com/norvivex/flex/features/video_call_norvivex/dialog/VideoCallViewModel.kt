package com.norvivex.flex.features.video_call_norvivex.dialog

import audio.mute.GsmAudioMuteUseCase
import br.a_2
import app.videocall.VideoCallComponent
import app.di.AppComponentHolder
import app.dialog.DialogManager
import koin.KoinComponent
import koin.inject
import app.util.ViewPresenter

class VideoCallViewModel(
    val interactor: VideoCallComponent
) : ViewPresenter(), KoinComponent {

    /**
     * Data source.
     */
    val state = a_2.c(
        VideoCallState(
            VideoCallState.Status.CONNECTING,
            ""
        )
    )

    /**
     * Internal dependencies.
     */
    private val eventBus = AppComponentHolder.component!!.getComponent(DialogManager::class.java)
    private val tracker : GsmAudioMuteUseCase by inject()
}
