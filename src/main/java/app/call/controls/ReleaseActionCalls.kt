package app.call.controls

import app.audiobutton.AudioButtonActions

/** The audio button's action from its tile click ("toggle audio"): [AudioButtonActions.toggle]. */
internal fun AudioButtonActions.release() = toggle()
