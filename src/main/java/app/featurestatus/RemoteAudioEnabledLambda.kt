/*
 * Reports remote audio as on only when RemoteAudioFeature is enabled and the current user has
 * isAmbienceListening set. The && means the user is not read when the feature is off.
 */
package app.featurestatus

import app.model2.isAmbienceListening
import com.norvivex.flex.features.remote_audio.RemoteAudioFeature

class RemoteAudioEnabledLambda(private val owner: RemoteControlStatusFactory) : Function0<Boolean> {
    override operator fun invoke(): Boolean {
        val remoteAudioFeature = owner.featureManager
            .isFeatureEnabled(RemoteAudioFeature::class.java)
        return remoteAudioFeature && owner.userManager.currentUser.isAmbienceListening
    }
}
