/*
 * Sealed base for all config tiles; each subtype supplies its position.
 */
package config

sealed class ConfigTile {
	abstract val position: Int
}
