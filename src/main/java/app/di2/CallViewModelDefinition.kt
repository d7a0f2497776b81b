/*
 * Creates an EmergencyEventController from two caller-supplied parameters, three streams derived
 * from the emergency feature, and several services. Each stream starts from its own
 * observeFeatures() call on one FeatureHelper2. Two of them are switch-mapped through
 * ProfileIdMapper and SessionUserIdExtractor, and the third is mapped through a
 * TypedFunctionMapper wrapping FeaturesMapper. PhoneControl and ConnectionApi come from
 * AppComponentHolder rather than the Koin scope, so that holder's component must already be set.
 */
package app.di2

import analytics.AnalyticsTracker
import app.adapter.LowBatteryMapFunction
import app.audio2.PhoneControl
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.emergency.events.EmergencyEventController
import app.emergency3.EmergencyFeature
import app.indoor2.TypedFunctionMapper
import app.provider.UserManager
import connection.ConnectionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CallViewModelDefinition : (Scope, ParametersHolder) -> EmergencyEventController {
    override fun invoke(scope: Scope, params: ParametersHolder): EmergencyEventController {
        // Callers must pass a Long at index 0 and a Boolean at index 1, for example
        // parametersOf(42L, true). A missing or mistyped value makes resolution fail.
        val dataId: Long = params.elementAt(0, Long::class)
        val updateListening: Boolean = params.elementAt(1, Boolean::class)
        val emergencyFeature = FeatureHelper2(EmergencyFeature::class.java)
        val featuresForEvents = emergencyFeature.observeFeatures()
        val profileIdMapper = ProfileIdMapper
        // With switchMap, each new feature emission replaces the inner stream built for the
        // previous one, so events only follow the latest features.
        val events = featuresForEvents.switchMap { profileIdMapper(it) }
        val featuresForFinished = emergencyFeature.observeFeatures()
        val sessionUserIdExtractor = SessionUserIdExtractor
        val finished = featuresForFinished.switchMap { sessionUserIdExtractor(it) }
        val featuresForCallbacks = emergencyFeature.observeFeatures()
        val featuresMapper = FeaturesMapper.instance
        val callbacks = featuresForCallbacks.map(TypedFunctionMapper(featuresMapper, 4))
        val userManager = scope.get<UserManager>(UserManager::class)
        // The !! throws a NullPointerException if AppComponentHolder.component has not been set
        // yet.
        val phoneControl = AppComponentHolder.component!!.getComponent(PhoneControl::class.java)
        val connectionApi = AppComponentHolder.component!!.getComponent(ConnectionApi::class.java)
        val analyticsTracker = scope.get<AnalyticsTracker>(AnalyticsTracker::class)
        return EmergencyEventController(
            events,
            finished,
            callbacks,
            userManager,
            phoneControl,
            connectionApi,
            analyticsTracker,
            dataId,
            updateListening
        )
    }

    companion object {
        internal val instance = CallViewModelDefinition()
    }
}
