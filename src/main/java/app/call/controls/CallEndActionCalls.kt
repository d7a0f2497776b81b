package app.call.controls

import unnamed.BooleanStateHolder

/**
 * The step [CallEndAction] runs on the video recorder feature: [BooleanStateHolder.refresh], which
 * runs the feature's nav entry and so opens the recorder camera.
 */
internal fun BooleanStateHolder.endCall() = refresh()
