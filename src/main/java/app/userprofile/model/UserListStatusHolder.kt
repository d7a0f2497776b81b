/*
 * Per-user display state: the chosen role and status, optional colors and an optional Base64
 * avatar.
 */
package app.userprofile.model

import androidx.annotation.ColorInt

data class UserListStatusHolder(
    val userId: Int,
    val selectedRole: Role,
    val selectedStatus: ProfileItem,
    @ColorInt
    val backgroundColor: Int?,
    @ColorInt
    val textColor: Int?,
    val avatarBase64: String?
)
