/*
 * Maps each MessageRepository.Feature category to the StatusCategoryFactory that builds its status
 * tree. Each factory is created lazily on its first request and reused afterwards. The constructor
 * dependencies go only to the factories that take them; for example, settings reaches only
 * LicensedFeatureCategoryFactory, and notifier reaches only MapStatusFactory.
 */
package app.featurestatus

import android.content.res.Resources
import app.features.FeatureManager
import app.provider.UserManager
import clients.TtsControl
import com.norvivex.flex.SettingsStore

class FeatureStatusRegistry(
    val settings: LwpCategoryContext,
    val featureManager: FeatureManager,
    val userManager: UserManager,
    val notifier: SettingsStore,
    val deviceStore: TtsControl,
    val resources: Resources,
) : MessageRepository {
    /**
     * The field names do not follow the categories, so rely on the when in factoryFor for which
     * factory serves which category. Each lazy uses Kotlin's default synchronized mode, so a
     * factory is built at most once even if several threads request it.
     */
    val featureGateCache = lazy { LicensedFeatureCategoryFactory(featureManager, userManager, settings) }
    val userFeatures = lazy { EmergencyOutgoingCategoryFactory(userManager, resources) }
    val featureStatusCache = lazy { ChannelsCategoryFactory(featureManager) }
    val remoteFeatures = lazy { MapStatusFactory(featureManager, userManager, notifier, resources) }
    val remoteControlCache = lazy { RemoteControlStatusFactory(featureManager, userManager) }
    val videoFeatures = lazy { MiscStatusFactory(featureManager, userManager, deviceStore, resources) }

    override fun factoryFor(feature: MessageRepository.Feature): StatusCategoryFactory {
        // The when is exhaustive over Feature, so adding a category without a branch fails to compile.
        val factory = when (feature) {
            MessageRepository.Feature.LICENSED -> featureGateCache.value
            MessageRepository.Feature.EMERGENCY -> userFeatures.value
            MessageRepository.Feature.CHANNELS -> featureStatusCache.value
            MessageRepository.Feature.MAP -> remoteFeatures.value
            MessageRepository.Feature.REMOTE_CONTROL -> remoteControlCache.value
            MessageRepository.Feature.MISCELLANEOUS -> videoFeatures.value
        }
        return factory
    }
}
