/*
 * Forwards the chosen status item to the avatar listener and always reports the choice as handled.
 */
package app.profile.avatar

internal class WrapperResultHandler(
    private val fragment: AvatarFragment
) : (UserProfileFragment.SingleChoiceStatusItem) -> Boolean {

    override fun invoke(wrapper: UserProfileFragment.SingleChoiceStatusItem): Boolean {
        fragment.avatarListener?.setStatus(wrapper.item)
        return true
    }
}
