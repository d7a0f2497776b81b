/*
 * Presenter for video call state listeners that keeps the latest call state in a BehaviorSubject,
 * so each new subscriber first receives the current value, which starts as CONNECTING with an
 * empty recipient name.
 */
package com.norvivex.flex.features.video_call_norvivex.dialog

import audio.mute.GsmAudioMuteUseCase
import app.videocall.VideoCallComponent
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.util.ViewPresenter
import app.videocall2.VideoCallStateListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.subjects.BehaviorSubject

class VideoCallViewModel(
    val interactor: VideoCallComponent
) : ViewPresenter<VideoCallStateListener>(), KoinComponent {

    /**
     * Data source.
     */
    val state = BehaviorSubject.createDefault(
        VideoCallState(
            VideoCallState.Status.CONNECTING,
            ""
        )
    )

    /**
     * Internal dependencies.
     */
    val eventBus = AppComponentHolder.component!!.getComponent(DialogManager::class.java)
    /**
     * Resolved through Koin on first access, unlike eventBus, which is looked up during
     * construction and throws if AppComponentHolder.component is null.
     */
    val tracker : GsmAudioMuteUseCase by inject()
}
