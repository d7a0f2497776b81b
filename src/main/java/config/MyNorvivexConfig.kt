/*
 * Config snapshot holding its last update time and its list of tiles.
 */
package config

import java.util.Date

data class MyNorvivexConfig(
	val updatedAt: Date,
	val tiles: List<ConfigTile>,
)
