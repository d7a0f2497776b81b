/*
 * Config tile naming a single feature at a given position.
 */
package config

data class FeatureTile(
	override val position: Int,
	val featureName: String,
) : ConfigTile()
