package app.features

/**
 * Maps each feature class to the condition that gates it. Registering the same class again
 * replaces its earlier condition.
 */
abstract class FeatureMap : HashMap<Class<*>, FeatureCondition>() {
    fun register(featureClass: Class<*>, condition: FeatureCondition) {
        put(featureClass, condition)
    }
}
