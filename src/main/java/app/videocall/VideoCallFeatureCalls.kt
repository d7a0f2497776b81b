package app.videocall

import android.content.Intent
import app.util.IntentUtils
import headset.IntentExtras
import history.PendingCall

/** The pending call's callback once the call is set up ([PendingCall.onSuccessfulCallCallback]). */
internal val PendingCall.onSuccess: () -> Unit
    get() = onSuccessfulCallCallback

/** Readies a call screen intent for a start from the application context ([IntentUtils.prepareCallIntent]). */
internal fun IntentExtras.prepare(intent: Intent): Intent = IntentUtils.prepareCallIntent(intent)
