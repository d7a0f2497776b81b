/*
 * Routes an incoming Intent to the active screen according to which feature interfaces that screen
 * implements. Map screens receive the intent extras first. The activity's shared launch handling
 * then always runs. After that, remote audio, remote video control and video stream screens act on
 * the selectUserId, channelId, mode and stop extras. A screen that implements several of these
 * interfaces gets each matching step, in that order.
 */
package com.norvivex.flex.app.main.view

import android.content.Intent
import app.analytics.AutoTagLogger
import app.context.NavScreen
import app.model2.UserEntry
import app.videostreams.IntentLogger
import com.norvivex.flex.app.videostreams.VideoMode
import app.videostreams.VideoStreamsFeature
import features.map.actions.MapFeature
import com.norvivex.flex.features.remote_audio.RemoteAudioFeature
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature
import features.remoteaudio.IncomingAudioStopLog

internal fun handleIntent(intent: Intent, e: MainDrawerActivity, runner: NavScreen) {
    if (runner is MapFeature) {
        val mapPresenter = runner.mapPresenter
        // Extras are null when the intent carries none, and in that case the map presenter is not
        // called.
        intent.extras?.let { bundle ->
            mapPresenter.handleIntentBundle(bundle)
        }
    }
    MainDrawerActivity.handleLaunchFeature(intent, e, runner)


    if (runner is RemoteAudioFeature) {
        // A missing selectUserId reads as -1. If no user matches, an empty UserEntry becomes the
        // target.
        val to = e.userManager.getUser(intent.getIntExtra("selectUserId", -1)) ?: UserEntry()
        runner.notifier.sendCommand(to, "remote_audio_stopped", ByteArray(0))
        AutoTagLogger.verbose { IncomingAudioStopLog(to) }

    }

    if (runner is RemoteVideoControlFeature) {
        val user = e.userManager.getUser(intent.getIntExtra("selectUserId", -1)) ?: UserEntry()
        runner.stopRemoteUserVideo(user)
    }

    if (runner is VideoStreamsFeature) {
        AutoTagLogger.debug { IntentLogger(intent) }
        // Without a channelId extra the channel is -1, which is the same value as the getIntExtra
        // default.
        val channelId = if (intent.hasExtra("channelId")) {
            intent.getIntExtra("channelId", -1)
        } else {
            -1
        }

        val mode = if (intent.hasExtra("mode")) {
            // The mode extra must hold a valid VideoMode ordinal, because values() is indexed
            // directly. When there is no mode extra, VN_NO is used.
            VideoMode.values()[intent.getIntExtra("mode", 0)]
        } else {
            VideoMode.VN_NO
        }
        // A missing stop extra means start, so the start branch of each mode is taken.
        val stop = if (intent.hasExtra("stop")) {
            intent.getBooleanExtra("stop", false)
        } else {
            false
        }

        // Only the modes at positions 1 and 2 of VideoMode are acted upon
        when (mode.ordinal) {
            1 -> if (!stop) {
                checkNotNull(runner.controller).let { }
            } else {
                runner.controller.stopCapture();
            }

            2 -> if (!stop) {
                runner.controller.start(channelId);
            } else {
                runner.controller.stop();
            }

            else -> Unit
        }
    }
}
