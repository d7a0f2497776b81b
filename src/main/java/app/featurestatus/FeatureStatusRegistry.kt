package app.featurestatus

import android.content.res.Resources
import app.features.FeatureManager
import app.provider.UserManager
import clients.TtsControl
import store.SettingsStore

/**
 * Maps each message kind to its status category factory, building each factory lazily on first
 * request.
 */
class FeatureStatusRegistry(
    val settings: LwpCategoryContext,
    val featureManager: FeatureManager,
    val userManager: UserManager,
    val notifier: SettingsStore,
    val deviceStore: TtsControl,
    val resources: Resources,
) : MessageRepository {
    /**
     * Lazy delegates create each factory at most once, and only when its kind is first requested.
     */
    val featureGateCache = lazy { LicensedFeatureCategoryFactory(featureManager, userManager, settings) }
    val userFeatures = lazy { EmergencyOutgoingCategoryFactory(userManager, resources) }
    val featureStatusCache = lazy { ChannelsCategoryFactory(featureManager) }
    val remoteFeatures = lazy { MapStatusFactory(featureManager, userManager, notifier, resources) }
    val remoteControlCache = lazy { RemoteControlStatusFactory(featureManager, userManager) }
    val videoFeatures = lazy { MiscStatusFactory(featureManager, userManager, deviceStore, resources) }

    override fun categoryFor(kind: MessageRepository.Kind): StatusCategoryFactory {
        // The when is exhaustive over Kind, so adding a kind without a branch fails to compile.
        val factory = when (kind) {
            MessageRepository.Kind.MIGRATION_STATE -> featureGateCache.value
            MessageRepository.Kind.CLINIC_VISIT -> userFeatures.value
            MessageRepository.Kind.INSIGHT -> featureStatusCache.value
            MessageRepository.Kind.LAB_RESULT -> remoteFeatures.value
            MessageRepository.Kind.PRESCRIPTION -> remoteControlCache.value
            MessageRepository.Kind.SCAN_REPORT -> videoFeatures.value
        }
        return factory
    }
}
