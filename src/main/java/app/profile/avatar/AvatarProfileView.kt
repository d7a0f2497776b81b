package app.profile.avatar

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.userprofile.model.ProfileItem

interface AvatarProfileView {

    /**
     * Отобразить список источников медиа
     * @param sources список ресурсов медиа источников
     * @param selected выбранный ресурс
     */
    fun showImageSources(sources: List<ProfileItem>, selected: ProfileItem)

    /**
     * Отобразить [selected] в [sources]
     */
    fun showSelectedSource(sources: List<ProfileItem>, selected: ProfileItem)

    /**
     * Показать сообщение из ресурса строки [messageRes]
     */
    fun showMessage(@StringRes messageRes: Int)

    /**
     * Shows the user's name [username].
     */
    fun showUserName(username: String)

    /**
     * Установить цвет круга [color]
     */
    fun setCircleColor(@ColorInt color: Int)

    /**
     * Установить цвет текста [color]
     */
    fun setTextColor(@ColorInt color: Int)

    /**
     * Shows the user as online or offline.
     */
    fun setOnlineStatus(online: Boolean)

    /**
     * Profile fields can be edited only on the signed-in user's own profile.
     */
    fun setEditingEnabled(enabled: Boolean)

    /**
     * Показать аватар пользователя по объекту [bitmap]
     */
    fun showAvatar(bitmap: Bitmap?)
}
