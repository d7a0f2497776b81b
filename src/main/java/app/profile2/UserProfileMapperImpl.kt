/*
 * Turns a profile schema and a profile's raw values into a UserProfileModel, and builds the avatar
 * maps sent back in DTOs. mapToProfile gets the fields from UserProfileMetaParser, filters them
 * and reads each kept field's value from the profile. It then reads the Avatar value for colours
 * or a raw string. Missing or unreadable colours fall back to the resource colours from the
 * default getters.
 */
package app.profile2

import android.content.res.Resources
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.analytics.AutoTagLogger
import app.userprofile.model.ProfileEntry
import app.userprofile.model.SchemaField
import app.userprofile.model.UserProfileModel
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import com.google.gson.reflect.TypeToken
import com.norvivex.flex.features.user_profile.mapper.dto.UserProfileColorsDto
import com.norvivex.flex.novatek.R
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import userprofile.UserProfileRepository
import com.google.gson.Gson

class UserProfileMapperImpl(
    private val gson: Gson,
    private val resources: Resources
) : UserProfileMapper {

    override fun mapToProfile(
        schema: UserProfileSchema,
        profile: UserProfile,
        avatarAsEntry: Boolean
    ): UserProfileModel {
        val fluctuating = setOf("Status", "Role")
        val schemaFields = UserProfileMetaParser.parseFields(schema, gson)
        val entries = mutableListOf<ProfileEntry>()
        // With avatarAsEntry false, nameless fields and Status and Role are dropped. Either way,
        // only fields whose show is exactly true survive, so a null show is dropped too.
        val filteredProfileSchema = schemaFields.filter { field ->
            avatarAsEntry || (field.name != null && field.name !in fluctuating)
        }.filter { field -> field.show == true }
        val mutableList = filteredProfileSchema.toMutableList()
        // For the repository's empty schema, a Status field is appended so Status is still read
        // from the profile.
        if (schema == UserProfileRepository.emptySchema) {
            mutableList.add(SchemaField("Status", true, "string"))
        }
        val list = mutableList.mapNotNull { it.name }
        // Names are read in schema order. A name absent from the profile or mapped to null adds no
        // entry, and a repeated name adds one entry each time.
        list.forEach {
            profile.profile[it]?.toString()?.let { value ->
                entries.add(ProfileEntry(it, value))
            }
        }

        // Аватар: цвета из backgroundColor/textColor (Map или JSON-строка), при ошибке разбора строки — буква
        var letterItem: String? = null
        var backgroundColor: Int? = null
        var textColor: Int? = null
        // Avatar may be a Map or a JSON string holding backgroundColor and textColor. For example,
        // backgroundColor "#00FF00" with no textColor gives a green background and the default
        // text colour.
        profile.profile["Avatar"]?.let { avatarItem ->
            AutoTagLogger.info { "parseAvatar: value=${(avatarItem as? String)?.take(64)?.let { "$it..." } ?: avatarItem}" }
            var bg: String? = null
            var tc: String? = null
            // A string gson cannot read as a map, or a colour value that is not a string, throws.
            // The catch then keeps the raw string as avatarBase64, and a Map avatar gets null.
            try {
                when (avatarItem) {
                    is Map<*, *> -> {
                        bg = (avatarItem["backgroundColor"] as String?)
                        tc = (avatarItem["textColor"] as String?)
                    }
                    is String -> {
                        val type = object : TypeToken<Map<String, Any>>() {}.type
                        val data: Map<*, *> = gson.fromJson(avatarItem, type)
                        bg = (data["backgroundColor"] as String?)
                        tc = (data["textColor"] as String?)
                    }
                    else -> {
                        letterItem = avatarItem as? String
                    }
                }
            } catch (e: Exception) {
                letterItem = avatarItem as? String
            }
            // These run after a caught failure too, so a colour read before the throw is still
            // used.
            backgroundColor = parseColorOrNull(bg)
            textColor = parseColorOrNull(tc)
        }
        return UserProfileModel(
            avatarBase64 = letterItem,
            backgroundColor = backgroundColor ?: getDefaultBackgroundColor(),
            textColor = textColor ?: getDefaultTextColor(),
            otherFields = entries,
        ).also { 
            AutoTagLogger.info { "mapToProfile=$it" }
        }
    }

    /**
     * Standard Base64 of the raw bytes under the Avatar key.
     */
    @OptIn(ExperimentalEncodingApi::class)
    override fun parseAvatarBytes(avatarBytes: ByteArray): Map<String, Any> =
        mapOf("Avatar" to Base64.encode(avatarBytes))

    /**
     * Masking with 0xFFFFFF drops alpha, so 0xFF00FF00 becomes "#00FF00".
     */
    override fun avatarFromColors(backgroundColor: Int, textColor: Int): Map<String, Any> =
        mapOf(
            "Avatar" to UserProfileColorsDto(
                backgroundColor = "#%06X".format(0xFFFFFF and backgroundColor),
                textColor = "#%06X".format(0xFFFFFF and textColor)
            )
        )

    @ColorInt
    override fun getDefaultBackgroundColor(): Int = resolveColor(R.color.green_3)

    @ColorInt
    override fun getDefaultTextColor(): Int = resolveColor(R.color.green_4)

    /**
     * API 23 and later use getColor with a null theme; older versions use the deprecated
     * one-argument form.
     */
    @ColorInt
    private fun resolveColor(@ColorRes colorRes: Int): Int =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            resources.getColor(colorRes, null)
        } else {
            @Suppress("DEPRECATION") resources.getColor(colorRes)
        }

    /**
     * Returns null for null or for text Color.parseColor rejects, logging it, so the caller uses
     * the default.
     */
    private fun parseColorOrNull(color: String?): Int? {
        if (color == null) return null
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            AutoTagLogger.info { "parseAvatar: parseColor[$color] exception=$e" }
            null
        }
    }
}
