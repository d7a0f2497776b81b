package app.call.controls

import app.bringtofront2.MuteButtonContract

/** The hot button panel's mute click: toggles the mute ([MuteButtonContract.toggleMute]). */
internal fun MuteButtonContract.stopSession() = toggleMute()
