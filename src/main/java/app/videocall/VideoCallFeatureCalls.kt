package app.videocall

import android.content.Intent
import app.util.IntentUtils
import com.norvivex.flex.features.video_call_norvivex.dialog.VideoCallViewModel
import headset.IntentExtras
import history.PendingCall

/** The pending call's callback once the call is set up ([PendingCall.onSuccessfulCallCallback]). */
internal val PendingCall.onSuccess: () -> Unit
    get() = onSuccessfulCallCallback

/** Readies a call screen intent for a start from the application context ([IntentUtils.prepareCallIntent]). */
internal fun IntentExtras.prepare(intent: Intent): Intent = IntentUtils.prepareCallIntent(intent)

/**
 * The GSM call state changed: once a GSM call is established (the tracker reports it muting), the
 * video call ends, as the individual call does on a GSM call.
 */
internal fun VideoCallViewModel.establishCall() {
    if (tracker.isMuted()) {
        interactor.endCall()
    }
}
