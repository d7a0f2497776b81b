/*
 * Assembles CommunicationActionsImpl from three scope services, a RemoteConfigSync and eight
 * feature providers. Six of the providers are FeatureHelper2 objects built here, each for a fixed
 * feature class. The other two are FeatureController instances from the scope, told apart only by
 * the parameters passed to the lookup. Callers receive the result typed as AlertService.
 */
package app.di2

import app.alert.AlertService
import app.alert.AlertStore
import app.alert.CommunicationActionsImpl
import app.call.BrideVelFeature
import app.adhoc.AdhocCallFeature
import app.channel.DownloadTask
import app.channel2.BroadcastCallComponent
import app.chat2.ChatFeature
import app.context.FeatureController
import app.context.FeatureHelper2
import app.provider.UserManager
import app.videostreams.VideoStreamsFeature
import config.RemoteConfigSync
import calrovel.CalroVelFeature
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for CommunicationActionsImpl
 *
 * Uses AlertStore, UserManager, DownloadTask, RemoteConfigSync and several
 * FeatureController/FeatureHelper2 components.
 */
object CommunicationActionsFactory : Function2<Scope, ParametersHolder, AlertService> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AlertService {
        val alertStore = scope.get<AlertStore>(AlertStore::class, null, null)
        val userManager = scope.get<UserManager>(UserManager::class, null, null)
        val downloadTask = scope.get<DownloadTask>(DownloadTask::class, null, null)

        // FeatureHelper2 instances for the different feature types
        val broadcastCallProvider = FeatureHelper2(BroadcastCallComponent::class.java)
        val channelsProvider = FeatureHelper2(CalroVelFeature::class.java)
        val contactsProvider = FeatureHelper2(BrideVelFeature::class.java)

        // FeatureController instances resolved with different parameters
        val videoCallProvider = scope.get<FeatureController<*>>(
            FeatureController::class, null, MapboxUtilsProvider)
        val videoMessageProvider = scope.get<FeatureController<*>>(
            FeatureController::class, null, FeatureLookup)

        val videoStreamsProvider = FeatureHelper2(VideoStreamsFeature::class.java)
        val chatProvider = FeatureHelper2(ChatFeature::class.java)
        val presetsProvider = FeatureHelper2(AdhocCallFeature::class.java)

        val remoteConfigSync = scope.get<RemoteConfigSync>(
            RemoteConfigSync::class, null, null)

        // The twelve arguments are positional, so any added provider must go in the slot that the
        // CommunicationActionsImpl constructor expects.
        return CommunicationActionsImpl(
            alertStore, userManager, downloadTask,
            broadcastCallProvider, channelsProvider, contactsProvider, videoCallProvider,
            videoMessageProvider, videoStreamsProvider, chatProvider, presetsProvider,
            remoteConfigSync
        )
    }
}
