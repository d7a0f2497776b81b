package flags

import app.context.NavScreen
import app.di.AppComponentHolder
import app.features.FeatureManager

/** True while the signed-in user's rights have [feature] switched on. */
fun FeatureToggles.isEnabled(feature: Class<out NavScreen>): Boolean =
    AppComponentHolder.getModule(FeatureManager::class.java).isFeatureEnabled(feature)
