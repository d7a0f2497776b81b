/*
 * Maps each feature class to its FeatureCondition; subclasses fill it by calling register.
 */
package app.features

import app.context.NavScreen

abstract class FeatureMap : HashMap<Class<out NavScreen>, FeatureCondition>() {
    fun register(featureClass: Class<out NavScreen>, condition: FeatureCondition = FeatureCondition()) {
        // put replaces any condition registered earlier for the same class.
        put(featureClass, condition)
    }
}
