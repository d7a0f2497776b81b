/*
 * Builds a log line only when invoked, listing the four integer values and the state of the given
 * TAMessage.
 */
package app.model2

import com.norvivex.flex.NorvivexProto

internal class MapStateLogger(
    private val cuid: Int,
    private val sid: Int,
    private val rid: Int,
    private val dir: Int,
    private val message: NorvivexProto.TAMessage,
) : () -> String {
    override fun invoke(): String =
        StringBuilder("map cuid=").append(cuid).append(" sid=").append(sid)
            .append(" rid=").append(rid).append(" dir=").append(dir).append(" state=").append(message.state).toString()
}
