package features.videostreams.capture

import app.audio2.PhoneControl

/** The stream player stops: the audio service's video player use ends ([PhoneControl.unpair]). */
internal fun PhoneControl.stopPlayer() = unpair()

/** A stream is picked for playing: [PhoneControl.setPair] with the capture flag [ongoing] and the player flag [focus]. */
internal fun PhoneControl.requestPlayerOngoing(ongoing: Boolean, focus: Boolean) = setPair(ongoing, focus)
