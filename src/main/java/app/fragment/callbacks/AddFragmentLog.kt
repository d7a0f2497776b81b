/*
 * Builds, only when invoked, a log line naming the given previous fragment, or null.
 */
package app.fragment.callbacks

import com.norvivex.flex.features.broadcast_call.view.BroadcastCallFragment

class AddFragmentLog(private val oldFragment: BroadcastCallFragment?) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilder("addFragment: oldFragment = ")
        builder.append(oldFragment)
        return builder.toString()
    }
}
