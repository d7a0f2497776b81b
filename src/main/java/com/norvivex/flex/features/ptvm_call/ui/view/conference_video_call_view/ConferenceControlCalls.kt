package com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view

import app.call2.CallControllerBase
import app.call2.CallListener
import app.model2.UserEntry

/** The call the conference view acts on: the controller itself. */
internal val CallControllerBase.callType: CallControllerBase
    get() = this

/** The controller's user state listener ([CallControllerBase.getListener]). */
internal val CallControllerBase.listener: CallListener
    get() = getListener()

/** A participant's audio was switched off (or on) in the conference view: the call keeps the participant's mic state. */
internal fun CallListener.onRemoteAudioChanged(user: UserEntry, audioDisabled: Boolean) =
    setUserMicEnabled(user, !audioDisabled)

/** A participant's video was switched off (or on) in the conference view: the call keeps the participant's camera state. */
internal fun CallListener.onRemoteVideoChanged(user: UserEntry, videoDisabled: Boolean) =
    setUserVideoEnabled(user, !videoDisabled)
