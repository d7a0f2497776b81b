package callrequest

import app.audio2.PhoneControl

/**
 * Plays the feedback sound [soundId] once ([PhoneControl.playEventSound]): 18 when call requests
 * became active, 19 when none is left, the on/off pair the mute feedback plays too.
 */
internal fun PhoneControl.updateSetting(soundId: Int) = playEventSound(soundId)
