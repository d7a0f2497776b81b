package features.videostreams.capture

import app.audio2.PhoneControl

/** The stream player stops: the audio service gives the audio focus back. */
internal fun PhoneControl.stopPlayer() = setAudioFocus(false)

/**
 * A stream is picked for playing: the audio service takes the audio focus when [focus] is set;
 * [ongoing] has no counterpart in the audio service.
 */
internal fun PhoneControl.requestPlayerOngoing(ongoing: Boolean, focus: Boolean) = setAudioFocus(focus)
