/*
 * Lazily builds the log text for a player wrapper becoming visible, tagged with its hash code and
 * session ID.
 */
package ui2

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper

class VisibleLogMessage(
    val wrapper: com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper
) : () -> String {
    override fun invoke() = wrapper.hashCode().toString() + " onVisible sessionId=" + wrapper.sessionId
}
