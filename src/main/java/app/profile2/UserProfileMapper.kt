package app.profile2

import androidx.annotation.ColorInt
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import app.userprofile.model.UserProfileModel

/**
 * Converts between profile DTOs and the UI model and builds avatar payloads.
 */
interface UserProfileMapper {

    /** Преобразует схему и профиль в UserProfileModel. avatarAsEntry — не исключать поля Status, Role и поля без имени. */
    fun mapToProfile(
        schema: UserProfileSchema,
        profile: UserProfile,
        avatarAsEntry: Boolean
    ): UserProfileModel

    /** Байты аватара (Base64 в JSON) в Map { "Avatar": "base64string" } для DTO. */
    fun parseAvatarBytes(bytes: ByteArray): Map<String, Any>

    /** Цвета аватара в Map { "Avatar": UserProfileColorsDto(bg, text) } для DTO. */
    fun avatarFromColors(backgroundColor: Int, textColor: Int): Map<String, Any>

    /**
     * Used when the profile has no avatar colour or it cannot be parsed.
     */
    @ColorInt
    fun getDefaultBackgroundColor(): Int

    @ColorInt
    fun getDefaultTextColor(): Int
}
