/*
 * Config tile for a communication preset action, with an optional custom title and target user and
 * channel ids.
 */
package config

import app.alert.CommunicationPresetType

data class CommunicationPresetActionTile(
	override val position: Int,
	val customTitle: String?,
	val type: CommunicationPresetType,
	val userIds: List<Int>,
	val channelIds: List<Int>,
) : ConfigTile()
