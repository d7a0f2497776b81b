package ellavel.presenter

import app.call.log.FeatureContract
import app.call2.CallControllerBase

/** The push-to-video feature's call controller ([FeatureContract.callState]), as the reset action names it. */
internal val FeatureContract.callController: CallControllerBase
    get() = callState
