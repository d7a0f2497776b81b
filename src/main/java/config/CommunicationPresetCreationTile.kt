/*
 * Config tile that carries only its position and a communication preset type.
 */
package config

import app.alert.CommunicationPresetType

data class CommunicationPresetCreationTile(
	override val position: Int,
	val type: CommunicationPresetType,
) : ConfigTile()
