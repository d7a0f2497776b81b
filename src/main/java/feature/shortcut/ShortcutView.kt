/*
 * Callbacks a shortcut presenter uses to set tile text, active state, stroke color and toasts.
 */
package feature.shortcut

interface ShortcutView {
    fun setInactive()
    fun setActive()
    fun hideDeleteButton()
    fun showSuccessToast()
    fun setTitleAndChannel(title: String, channelName: String)

    fun showFailedToast()
    fun setupStrokeColor(color: String)
    fun setupText(title: String)
    fun showDisabledToast()
}
