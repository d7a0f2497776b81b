/*
 * Config tile for a status message action on a single channel.
 */
package config

data class StatusMessageActionTile(
	override val position: Int,
	val channelId: Int,
	val color: String,
	val statusMessageId: Int?,
	val title: String,
) : ConfigTile()
