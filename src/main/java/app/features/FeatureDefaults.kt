/*
 * Holds one shared FeatureCondition whose invertBit is true; its other arguments keep their
 * defaults.
 */
package app.features

object DefaultFeatureConfig {
    val DEFAULT_CONFIG =
        FeatureCondition(invertBit = true)
}
