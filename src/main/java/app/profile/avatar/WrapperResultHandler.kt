package app.profile.avatar

/**
 * Shows the item from the result and always reports it as handled.
 */
internal class WrapperResultHandler(
    private val fragment: AvatarFragment
) : (AvatarFragment.ResultWrapper) -> Boolean {

    override fun invoke(wrapper: AvatarFragment.ResultWrapper): Boolean {
        fragment.avatarListener?.setStatus(wrapper.item)
        return true
    }
}
