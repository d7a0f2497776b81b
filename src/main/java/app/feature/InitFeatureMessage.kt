/*
 * Builds "initAll: " plus the class's simple name on each call; e.g. SensorCheckFeature gives
 * "initAll: SensorCheckFeature".
 */
package app.feature

import app.context.NavScreen

class InitFeatureMessage(val featureClass: Class<out NavScreen>) : () -> Any? {
    override fun invoke(): Any? {
        return "initAll: " + featureClass.simpleName
    }
}
