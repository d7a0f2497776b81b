/*
 * Decides, for each configured feature type, whether the registry enables or disables it, then
 * signals readiness through the owner's latch. Each feature passes through an ordered chain: SDK
 * bounds, a fixed rule for the privacy policy item, local mode, removal flags, server conditions,
 * then user conditions. The first branch that settles a feature skips the rest. Server conditions
 * are read from the config store. User conditions are read from the given entry, or from a fresh
 * default entry when it is null.
 */
package app.features

import android.os.Build
import app.analytics.AutoTagLogger
import app.context.LwpChecker
import app.events.PrivacyPolicyItem
import app.feature.ConfigReaderFunction
import app.feature.ConfigResolver
import app.feature.InitAllDoneMessage
import app.feature.InitAllMessage
import app.feature.InitFeatureMessage
import app.config.flags.ConfigStore
import app.mute.MuteActionProvider
import app.model2.UserEntry
import app.feature.resetpassword.ResetPasswordFeature
import app.settings.SettingsMenuItem
import ui.sensorcheck.SensorCheckFeature
import app.ui.support.isNovatekDefault
import io.reactivex.functions.Consumer
import minenix.MineNixFeature
import reactive.CalriRenFeature
import java.util.concurrent.CountDownLatch

internal class FeatureCheckConsumer(
		private val owner: FeatureManager,
		private val settings: UserEntry?,
		private val removeDisabled: Boolean
) : Consumer<Int?> {

	override fun accept(value: Int?) {
		val manager = owner

		val registry = manager.registry
		val isLocalMode = manager.settings.isLocalMode()
		AutoTagLogger.debug(InitAllMessage)

		val validSettings = settings ?: UserEntry()
		val isLwpAllowed = LwpChecker.isLwpAllowed(registry.serviceManagers)
		val configStore = registry.serviceManagers.getComponent(ConfigStore::class.java)
		val serverConfig = ConfigResolver(configStore)
		val localConfig = ConfigReaderFunction(validSettings)
		for (featureType in registry.featuresConfig.keys) {
			val condition = registry.featuresConfig[featureType] ?: FeatureCondition()
			AutoTagLogger.verbose(InitFeatureMessage(featureType))
			//first check system requirements and then user preferred settings
			val sdk = Build.VERSION.SDK_INT
			// A maxSdk of 0 means no upper bound. For example, maxSdk 28 on SDK 30 skips the
			// feature, which leaves its state untouched in the registry.
			if (sdk < condition.minSdk || condition.maxSdk in 1..<sdk) {
				continue
			}
			if (featureType == PrivacyPolicyItem::class.java) {
				if (removeDisabled ) {
					registry.disableFeature(featureType)
				}
				// This device check sets the item's final state after the optional disable above.
				if (isNovatekDefault()) {
					registry.enableFeature(featureType)
				} else {
					registry.disableFeature(featureType)
				}
				continue
			}
			if (isLocalMode) {
				// In local mode only invertBit decides the state, and server and user conditions
				// are never consulted.
				if (condition.invertBit) {
					registry.enableFeature(featureType)
				} else {
					registry.disableFeature(featureType)
				}
				continue
			}
			if (removeDisabled && (featureType == SensorCheckFeature::class.java || featureType == CalriRenFeature::class.java)) {
				if (isLwpAllowed) {
					registry.enableFeature(featureType)
					registry.propagateFeatureState(featureType, true)
				} else {
					registry.propagateFeatureState(featureType, false)
					registry.disableFeature(featureType)
				}
				continue
			}
			// There is no continue here, so these features still reach the checks below and can be
			// enabled there.
			if (removeDisabled && featureType in listOf(SettingsMenuItem::class.java, ResetPasswordFeature::class.java,
							MuteActionProvider::class.java, MineNixFeature::class.java)) {
				registry.disableFeature(featureType)
			}
			if (condition.serverValues.isNotEmpty()) {
				// Without invert one matching server value suffices; with it every one
				// must match.
				val matches = if (!condition.invert) {
					condition.serverValues.any { it.matches(serverConfig) }
				} else {
					condition.serverValues.all { it.matches(serverConfig) }
				}
				if (!matches) {
					registry.disableFeature(featureType)
					continue
				}
			}
			// With invert, every user value must match. An empty list matches, so the feature is
			// then enabled.
			if (condition.invert) {
				val matches = condition.userValues.all { it.matches(localConfig) }
				if (matches) {
					registry.enableFeature(featureType)
				} else {
					registry.disableFeature(featureType)
				}
			} else {
				val existsAlready = condition.userValues.any { it.matches(localConfig) }
				if (existsAlready) {
					// The enabled state is kept only when enableFeature returns non-null.
					// Otherwise control falls through, and since userValues is non-empty here, the
					// feature gets disabled.
					if (registry.enableFeature(featureType) != null) {
						continue
					}
				}
				// Having no user conditions means the feature is enabled by default.
				if (condition.userValues.isEmpty()) {
					registry.enableFeature(featureType)
				} else {
					registry.disableFeature(featureType)
				}
			}
		}
		AutoTagLogger.debug(InitAllDoneMessage)
		// The latch is created if it is missing, so this single countDown always opens a count-1
		// latch for any waiters.
		if (manager.readyLatch == null) {
			manager.readyLatch = CountDownLatch(1)
		}
		manager.readyLatch?.countDown()
	}
}
