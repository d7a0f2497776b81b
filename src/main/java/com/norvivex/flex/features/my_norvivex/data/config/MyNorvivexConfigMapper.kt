/*
 * Converts the user's tile configuration between three forms: shortcut and banner objects used by
 * the app, the domain model MyNorvivexConfig, and a versioned JSON string. The from* methods build
 * tiles from the app's shortcut lists, and the to* methods split a config back into status-message
 * shortcuts, preset shortcuts and action banners. Action banners carry only a title and icon
 * resource pair, so FeatureResources tables translate that pair to and from a stable feature name
 * or CommunicationPresetType. JSON goes through private DTOs, so the model classes need no
 * serialization annotations. The tables are built once in a companion object and shared by every
 * mapper instance.
 */
package com.norvivex.flex.features.my_norvivex.data.config

import android.content.Context
import ui.banner.BaseBanner
import com.norvivex.flex.novatek.R
import app.alert.CommunicationPresetType
import config.CommunicationPresetActionTile
import config.CommunicationPresetCreationTile
import config.ConfigTile
import config.FeatureTile
import config.MyNorvivexConfig
import config.StatusMessageActionTile
import config.TileComparator
import config.TileShortcutComparator
import ui.banner.EventBanner
import app.context.FeatureId
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import app.analytics.AutoTagLogger
import app.ui.support.findKeyByValue
import shortcut.preset.CommunicationPresetShortcutPresenter
import shortcut.PresetShortcut
import app.shortcut.StatusMessageShortcutPresenter
import statusmessage.StatusMessageShortcutEntity
import app.fileio.UserNameProvider
import java.util.Date

/**
 * The user provider stamps the owner on shortcuts rebuilt from a config, and the context is used
 * only to decide whether the action-banner input is logged.
 */
class MyNorvivexConfigMapper(
	private val getCurrentUserUuidUseCase: UserNameProvider,
	val appContext: Context?
) {
	/**
	 * Unknown keys are ignored, so older builds can read configs written by newer ones. With
	 * explicitNulls off, a null customTitle or statusMessageId is left out when writing, and a
	 * missing key reads back as null.
	 */
	private val json = Json {
		isLenient = true
		ignoreUnknownKeys = true
		explicitNulls = false
	}

	// type handling
	private fun CommunicationPresetType.toStringType(): String = when (this) {
		// These strings are what is stored as commType in JSON. Renaming an enum constant leaves
		// saved data readable, but changing a string here breaks configs already written.
		CommunicationPresetType.VideoStream -> "VideoStream"
		CommunicationPresetType.Fdx -> "Fdx"
		CommunicationPresetType.Ptv -> "Ptv"
		CommunicationPresetType.Ptvm -> "Ptvm"
		CommunicationPresetType.Adhoc -> "Adhoc"
		CommunicationPresetType.Route -> "Route"
		CommunicationPresetType.Broadcast -> "Broadcast"
		CommunicationPresetType.MassMessage -> "MassMessage"
		CommunicationPresetType.Individual -> "Individual"
	}

	/**
	 * An unknown string throws IllegalStateException, and that exception surfaces from fromJson
	 * when a stored commType is not recognised.
	 */
	private fun String.toCommunicationPresetType(): CommunicationPresetType = when (this) {
		"VideoStream" -> CommunicationPresetType.VideoStream
		"Fdx" -> CommunicationPresetType.Fdx
		"Ptv" -> CommunicationPresetType.Ptv
		"Ptvm" -> CommunicationPresetType.Ptvm
		"Adhoc" -> CommunicationPresetType.Adhoc
		"Route" -> CommunicationPresetType.Route
		"Broadcast" -> CommunicationPresetType.Broadcast
		"MassMessage" -> CommunicationPresetType.MassMessage
		"Individual" -> CommunicationPresetType.Individual
		else -> error("Invalid string type")
	}

	// API
	fun fromStatusMessageShortcuts(shortcuts: List<StatusMessageShortcutPresenter>): List<ConfigTile> {
		// Order and position are taken from the wrapper, not from the inner shortcut.
		return shortcuts.map {
			val shortcut = it.presenter
			StatusMessageActionTile(
				position = it.position,
				channelId = shortcut.channelId,
				color = shortcut.color,
				statusMessageId = shortcut.statusMessageId,
				title = shortcut.title
			)
		}
	}

	/**
	 * This is paired with toCommPresetShortcuts. For example, useCustomTitle=false with
	 * customTitle "Team" becomes null here, and later becomes useCustomTitle=false with
	 * customTitle "" again.
	 */
	fun fromCommPresetShortcuts(shortcuts: List<CommunicationPresetShortcutPresenter>): List<ConfigTile> {
		return shortcuts.map {
			val shortcut = it.preset
			CommunicationPresetActionTile(
				position = it.rank,
				customTitle = if (shortcut.useCustomTitle) shortcut.customTitle else null,
				type = shortcut.type,
				userIds = shortcut.userIds,
				channelIds = shortcut.channelIds
			)
		}
	}

	/**
	 * The full input, hidden banners included, is logged sorted, but only when a context is
	 * present.
	 */
	fun fromActionShortcuts(shortcuts: List<BaseBanner>): List<ConfigTile> {
		appContext?.let {
			AutoTagLogger.info {
				"fromActionShortcuts: shortcuts=" +
						shortcuts
							.sortedWith(TileShortcutComparator())
							.joinToString("\n", "\n") {
								// The formatter reads appContext from this mapper; the lambda runs
								// only when it is non-null.
								ShortcutEntryFormatter(this).invoke(it)
							}
			}
		}
		// Hidden banners never become tiles.
		return shortcuts
			.filter { it.visible }
			.mapNotNull {
				// A banner is identified only by its title and icon resource IDs. This relies on
				// FeatureResources comparing by value.
				val resources = FeatureResources(it.titleRes, it.iconRes)
				// Feature names are tried first. A pair that also matches a preset type therefore
				// becomes a FeatureTile.
				val featureName = FeatureResources.resourcesByName.findKeyByValue(resources)
				if (featureName != null) {
					FeatureTile(
						position = it.rank,
						featureName = featureName,
					)
				} else {
					// If neither table holds the pair, the result is null and mapNotNull drops the
					// banner.
					FeatureResources.resourcesByType
						.findKeyByValue(resources)
						?.let { type ->
							CommunicationPresetCreationTile(
								position = it.rank,
								type = type,
							)
						}
				}
			}
			.also { list ->
				AutoTagLogger.info {
					"fromActionShortcuts: mapped shortcuts=" +
							list.sortedWith(TileComparator()).joinToString("\n", "\n")
				}
			}
	}

	/**
	 * Throws on malformed JSON, on missing non-nullable fields, or on an unrecognised commType.
	 */
	fun fromJson(jsonString: String): MyNorvivexConfig {
		// The sealed TileDto hierarchy is decoded polymorphically by kotlinx.serialization. Each
		// tile's class is read from the default "type" discriminator, whose value is the DTO
		// class's serial name.
		val dto = json.decodeFromString(MyNorvivexConfigDto.serializer(), jsonString)
		return dto.toModel()
	}

	/**
	 * Only status-message tiles are used, and every entity gets a null id and shortlisted=true.
	 */
	fun toStatusMessageShortcuts(config: MyNorvivexConfig): List<StatusMessageShortcutEntity> {
		// Each entity produced in this call is owned by the name read once here.
		val currentUserId = getCurrentUserUuidUseCase.displayName()

		return config.tiles
			.filterIsInstance<StatusMessageActionTile>()
			.map { tile ->
				StatusMessageShortcutEntity(
					id = null,
					ownerUserUuid = currentUserId,
					position = tile.position,
					shortlisted = true,
					channelId = tile.channelId,
					color = tile.color,
					statusMessageId = tile.statusMessageId,
					title = tile.title,
				)
			}
	}

	/**
	 * A null customTitle turns off the custom title and stores an empty string, which reverses
	 * fromCommPresetShortcuts.
	 */
	fun toCommPresetShortcuts(config: MyNorvivexConfig): List<PresetShortcut> {
		val currentUserId = getCurrentUserUuidUseCase.displayName()

		return config.tiles.filterIsInstance<CommunicationPresetActionTile>().map { tile ->
			PresetShortcut(
				id = null,
				ownerUserUuid = currentUserId,
				position = tile.position,
				useCustomTitle = tile.customTitle != null,
				customTitle = tile.customTitle ?: "",
				type = tile.type,
				userIds = tile.userIds,
				channelIds = tile.channelIds
			)
		}

	}

	/**
	 * Only creation tiles and feature tiles become banners. Action tiles are handled by the two
	 * shortcut methods above.
	 */
	fun toActionShortcuts(config: MyNorvivexConfig): List<BaseBanner> {
		return config.tiles.mapNotNull { tile ->
			when (tile) {
				is CommunicationPresetCreationTile -> {
					// The key is built from the tile's own type, so the lookup only checks that
					// the type's resource pair is in the table and returns a type with that same
					// pair.
					FeatureResources.resourcesByType
						.findKeyByValue(FeatureResources(tile.type.titleResId, tile.type.iconResId))?.let { type ->
							EventBanner(
								titleResId = type.titleResId,
								iconResId = type.iconResId,
							)
						}
				}

				is FeatureTile -> {
					// A featureName missing from the table, for example one written by a newer
					// build, gives null, and the tile is skipped.
					FeatureResources.resourcesByName[tile.featureName]?.let { resources ->
						EventBanner(
							titleResId = resources.titleResId,
							iconResId = resources.iconResId,
						)
					}
				}

				is CommunicationPresetActionTile -> {
					// Preset action tiles return to the app through toCommPresetShortcuts, not as
					// banners.
					null
				}

				is StatusMessageActionTile -> {
					// Status-message tiles return to the app through toStatusMessageShortcuts, not
					// as banners.
					null
				}

			}?.apply {
				// This applies only to banners that were created. Each banner takes the tile's
				// position as its rank and is always shown, even if it was hidden before
				// fromActionShortcuts.
				rank = tile.position
				visible = true
			}
		}
	}

	// mapping
	fun toJson(myNorvivexConfig: MyNorvivexConfig): String {
		// serializationVersion is written as 1 because toDto never sets it.
		return json.encodeToString(MyNorvivexConfigDto.serializer(), myNorvivexConfig.toDto())
	}

	// dto
	@Serializable
	private data class MyNorvivexConfigDto(
		@Required val serializationVersion: Int = 1,
		val timestamp: Long,
		val tiles: List<TileDto>
	)

	/**
	 * The serial name of each subclass appears in stored JSON. Renaming or moving these classes
	 * therefore changes the discriminator and makes existing configs unreadable.
	 */
	@Serializable
	sealed class TileDto {
		abstract val position: Int
	}

	/**
	 * The type field is serialized as commType so it does not clash with the default "type" class
	 * discriminator.
	 */
	@Serializable
	private data class CommunicationPresetActionTileDto(
		override val position: Int,
		val customTitle: String?,
		@SerialName("commType") val type: String,
		val userIds: List<Int>,
		val channelIds: List<Int>
	) : TileDto()

	@Serializable
	private data class CommunicationPresetCreationTileDto(
		override val position: Int,
		@SerialName("commType") val type: String
	) : TileDto()

	@Serializable
	private data class FeatureTileDto(
		override val position: Int,
		val featureName: String
	) : TileDto()

	@Serializable
	private data class StatusMessageActionTileDto(
		override val position: Int,
		val channelId: Int,
		val color: String,
		val statusMessageId: Int?,
		val title: String
	) : TileDto()

	/**
	 * This is the lookup key that links a banner's resource pair to a name or preset type.
	 * Equality and hash use only the two IDs, in the same way as the generated data class members.
	 */
	private data class FeatureResources(
		val titleResId: Int,
		val iconResId: Int,
	) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is FeatureResources) return false
			if (titleResId != other.titleResId) return false
			return iconResId == other.iconResId
		}

		override fun hashCode(): Int {
			var result = titleResId
			result = 31 * result + iconResId
			return result
		}

		companion object {
			/**
			 * FeatureId values without a branch are skipped, so such features can never be saved
			 * as FeatureTile. The string keys are stored in JSON and must stay stable.
			 */
			val resourcesByName: Map<String, FeatureResources> = buildMap {
				FeatureId.values().forEach { id ->
					when(id) {
						FeatureId.ChatNew ->
							put("ChatNew", FeatureResources(R.string.feature_user_chat_title, R.drawable.ic_send_message_inactive))

						FeatureId.Chat ->
							put("Chat", FeatureResources(R.string.feature_user_chat_title, R.drawable.ic_send_message_inactive))

						FeatureId.UserList ->
							put("UserList", FeatureResources(R.string.feature_user_list_title, R.drawable.ic_users_inactive))

						FeatureId.ChannelList ->
							put("ChannelList", FeatureResources(R.string.feature_channel_list_title, R.drawable.ic_groups_inactive))

						FeatureId.Logout ->
							put("Logout", FeatureResources(R.string.logout, R.drawable.ic_logout_inactive))

						FeatureId.HistoryList ->
							put("HistoryList", FeatureResources(R.string.feature_history_list_title, R.drawable.ic_history_inactive))

						FeatureId.Map ->
							put("Map", FeatureResources(R.string.feature_osm_title, R.drawable.ic_map_menu_inactive))

						FeatureId.Indoor ->
							put("Indoor", FeatureResources(R.string.title_activity_in_house, R.drawable.ic_indoor_inactive))

						FeatureId.FirstToAnswerCallRequest ->
							put("FirstToAnswerCallRequest", FeatureResources(R.string.call_request_fta, R.drawable.ic_call_request))

						FeatureId.FeaturesStatus ->
							put("FeaturesStatus", FeatureResources(R.string.features_status, R.drawable.ic_feature_status_inactive))

						FeatureId.QrScan ->
							put("QrScan", FeatureResources(R.string.feature_qr_title, R.drawable.ic_action_qrscan_inactive))

						FeatureId.E2EE ->
							put("E2EE", FeatureResources(R.string.feature_e2e_title, R.drawable.ic_e2e_inactive))

						FeatureId.PrivacyPolicy ->
							put("PrivacyPolicy", FeatureResources(R.string.privacy_policy, R.drawable.ic_prvacy_policy_inactive))

						FeatureId.CalriRen ->
							put("CalriRen", FeatureResources(R.string.Yellow_alarm, R.drawable.ic_action_yellow_alarm_active))

						FeatureId.Nfc ->
							put("Nfc", FeatureResources(R.string.feature_nfc_title, R.drawable.ic_action_nfc_inactive))

						FeatureId.EmergencyJournal ->
							put("EmergencyJournal", FeatureResources(R.string.emergency_journal, R.drawable.ic_emergency_journal_inactive))

						FeatureId.ResetPassword ->
							put("ResetPassword", FeatureResources(R.string.reset_password, R.drawable.ic_reset_password_inactive))

						FeatureId.TrafficRecord ->
							put("TrafficRecord", FeatureResources(R.string.feature_traffic_usage, R.drawable.ic_network_inactive))

						FeatureId.EmergencyCall ->
							put("EmergencyCall", FeatureResources(R.string.emergency_call, R.drawable.ic_emergency_menu_inactive))

						FeatureId.BeldaRix ->
							put("BeldaRix", FeatureResources(R.string.action_beacon_placement, R.drawable.ic_map_goto))

						FeatureId.HighCallRequest ->
							put("HighCallRequest", FeatureResources(R.string.call_request_high, R.drawable.ic_call_request))

						FeatureId.WelsaFen ->
							put("WelsaFen", FeatureResources(R.string.guard_toor, R.drawable.ic_action_welsafen_inactive))

						FeatureId.TaskManager ->
							put("TaskManager", FeatureResources(R.string.task_manager, R.drawable.ic_taskmanager_inactive))

						FeatureId.DebugTools ->
							put("DebugTools", FeatureResources(R.string.action_debug_tools_title, R.drawable.ic_settings_inactive))

						FeatureId.Settings ->
							put("Settings", FeatureResources(R.string.action_settings_title, R.drawable.ic_settings_inactive))

						FeatureId.StatusMessage ->
							put("StatusMessage", FeatureResources(R.string.shortcuts_add_status_message, R.drawable.selector_action_messages))

						FeatureId.NormalCallRequest ->
							put("NormalCallRequest", FeatureResources(R.string.call_request_normal, R.drawable.ic_call_request))

						FeatureId.VideoRecorderCamera ->
							put("VideoRecorderCamera", FeatureResources(R.string.feature_video_recorder_camera_title, R.drawable.ic_video_recorder_camera))

						FeatureId.NetworkCamera ->
							put("NetworkCamera", FeatureResources(R.string.feature_network_camera_title, R.drawable.ic_video_call_user))

						FeatureId.About ->
							put("About", FeatureResources(R.string.about, R.drawable.ic_about_inactive))

						FeatureId.MuteButton ->
							put("MuteButton", FeatureResources(R.string.mute_button_title, R.drawable.ic_mute_on))

						FeatureId.ToggleAudioButton ->
							put("ToggleAudioButton", FeatureResources(R.string.audio_button_title, R.drawable.ic_accessory))

						else -> Unit
					}
				}
			}
			/**
			 * Each preset type is mapped to its primary title and icon. Reverse lookups in
			 * fromActionShortcuts and toActionShortcuts search this map by value.
			 */
			val resourcesByType = CommunicationPresetType.values().associate { type ->
				type to FeatureResources(type.titleResId, type.iconResId)
			}
			private val secondaryResourcesByType = CommunicationPresetType.values().associate { type ->
				type to FeatureResources(type.secondaryTitleResId, type.iconResId)
			}
		}
	}

	// mapping

	private fun MyNorvivexConfig.toDto(): MyNorvivexConfigDto {
		// updatedAt is stored as epoch milliseconds. Tile order is kept as it is.
		return MyNorvivexConfigDto(
			timestamp = updatedAt.time,
			tiles = tiles.map { tile ->
				tile.toDto()
			}
		)
	}

	private fun MyNorvivexConfigDto.toModel(): MyNorvivexConfig {
		// No check is made on serializationVersion when reading, and the stored milliseconds
		// become updatedAt again.
		return MyNorvivexConfig(
			updatedAt = Date(timestamp),
			tiles = tiles.map { tile ->
				tile.toModel()
			}
		)
	}

	/**
	 * The when has no else branch, so adding a ConfigTile subtype will not compile until a DTO and
	 * a branch here are added.
	 */
	private fun ConfigTile.toDto(): TileDto {
		return when (this) {
			is CommunicationPresetCreationTile -> CommunicationPresetCreationTileDto(
				position = position,
				type = type.toStringType()
			)

			is CommunicationPresetActionTile -> CommunicationPresetActionTileDto(
				position = position,
				customTitle = customTitle,
				type = type.toStringType(),
				userIds = userIds,
				channelIds = channelIds
			)

			is FeatureTile -> FeatureTileDto(
				position = position,
				featureName = featureName
			)

			is StatusMessageActionTile -> StatusMessageActionTileDto(
				position = position,
				channelId = channelId,
				color = color,
				statusMessageId = statusMessageId,
				title = title
			)
		}
	}

	/**
	 * This is the inverse of ConfigTile.toDto, and only commType needs converting, which it does
	 * through toCommunicationPresetType.
	 */
	private fun TileDto.toModel(): ConfigTile {
		return when (this) {
			is CommunicationPresetCreationTileDto -> CommunicationPresetCreationTile(
				position = position,
				type = this.type.toCommunicationPresetType()
			)

			is CommunicationPresetActionTileDto -> CommunicationPresetActionTile(
				position = position,
				customTitle = this.customTitle,
				type = this.type.toCommunicationPresetType(),
				userIds = userIds,
				channelIds = channelIds
			)

			is FeatureTileDto -> FeatureTile(
				position = position,
				featureName = featureName
			)

			is StatusMessageActionTileDto -> StatusMessageActionTile(
				position = position,
				channelId = channelId,
				color = color,
				statusMessageId = statusMessageId,
				title = title
			)
		}
	}
}
