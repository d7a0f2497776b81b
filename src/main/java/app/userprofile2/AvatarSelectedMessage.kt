/*
 * When invoked, builds log text reporting an avatar image selection, including the model's string
 * form.
 */
package app.userprofile2

import app.userprofile.model.UserProfileModel

internal class AvatarSelectedMessage(private val model: UserProfileModel) : () -> String {
    override operator fun invoke() = buildString {
        append("onAvatarImageSelected: ")
        append("model=").append(model)
    }
}
