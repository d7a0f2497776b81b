/*
 * Formats, only when invoked, a log line for an error message resource.
 */
package app.fragment.callbacks

import com.norvivex.flex.features.broadcast_call.view.BroadcastCallFragment

class ShowErrorLog(
    private val callView: BroadcastCallFragment,
    private val messageResId: Int
) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilder("showError: ")
        val resources = callView.context?.resources
        // With no context, such as when the fragment is detached, the integer id itself is
        // appended instead of its text.
        val message = resources?.getString(messageResId) ?: messageResId
        builder.append(message)
        return builder.toString()
    }
}
