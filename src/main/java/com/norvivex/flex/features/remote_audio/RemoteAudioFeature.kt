package com.norvivex.flex.features.remote_audio

import app.context.FeatureId
import app.remote.RemoteRequestFeature

/**
 * Remote audio (ambience listening): another user asks to listen to this device's surroundings.
 * Its requests, answers and the stop travel as remote_audio_* user notifications through
 * [notifier], the feature's message channel; the answer comes from the app API
 * (RemoteAudioAcceptConsumer) or at once when the user always accepts.
 */
class RemoteAudioFeature :
    RemoteRequestFeature(FeatureId.RemoteAudio, "remote_audio", "remote_control_audio_accept_always")
