/*
 * Combines the emergency state, the recording state and the current user's isAmfecEnabled flag
 * into one mute flag. The flag is true only with no emergency, recording on and the user flag set;
 * it is stored in repository.isMute, logged, then returned.
 */
package audio.mute

import app.analytics.AutoTagLogger
import app.model2.UserEntry
import app.model2.isAmfecEnabled

internal class MuteStateCombiner(private val repository: AudioMuteRepository) : Function3<Boolean, Boolean, UserEntry, Boolean> {

    override fun invoke(emergencyInOrOut: Boolean, recOn: Boolean, currentUser: UserEntry): Boolean {
        repository.isMute = !emergencyInOrOut && recOn && currentUser.isAmfecEnabled
        AutoTagLogger.debug {
            "=GetAudioExternalAppUseCase isMute=${repository.isMute} emergencyInOrOut=$emergencyInOrOut recOn=$recOn audioAutoMuteOnExternalCalls=${currentUser.isAmfecEnabled}"
        }
        return repository.isMute
    }
}
