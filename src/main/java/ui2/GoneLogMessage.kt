/*
 * Lazily builds the log text for a player wrapper going gone, tagged with its hash code and
 * session ID.
 */
package ui2

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper

class GoneLogMessage(
    val wrapper: com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper
) : () -> String {
    override fun invoke() = wrapper.hashCode().toString() + " onGone sessionId=" + wrapper.sessionId
}
