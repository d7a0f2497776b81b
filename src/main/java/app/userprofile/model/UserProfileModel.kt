package app.userprofile.model

import androidx.annotation.ColorInt

/**
 * Holds one profile's display data; toString prints colors as six hex digits with alpha dropped,
 * so 0xFF336699 shows as #336699.
 */
data class UserProfileModel(
	val avatarBase64 : String?,
	@ColorInt val backgroundColor : Int,
	@ColorInt val textColor : Int,
	val otherFields : List<ProfileEntry>
) {
	// Colors are printed as hex, the avatar data only with its first 32 characters
	override fun toString() : String =
		"UserProfileModel(backgroundColor=${String.format("#%06X", backgroundColor and 0xFFFFFF)}, " +
			"textColor=${String.format("#%06X", textColor and 0xFFFFFF)}, " +
			"avatarBase64=${avatarBase64?.let { it.take(32) + "..." }}, " +
			"otherFields=$otherFields)"
}
