/*
 * View contract a presenter drives to show a profile status, avatar image bytes or a background
 * and text color pair, or to clear the avatar.
 */
package app.userprofile2

import androidx.annotation.ColorInt
import app.userprofile.model.ProfileItem

interface AvatarView2 {
    fun setStatus(status: ProfileItem)

    fun setAvatarImage(avatarImage: ByteArray)

    fun setAvatarColors(@ColorInt backgroundColor: Int, @ColorInt textColor: Int)

    fun clearAvatar()
}
