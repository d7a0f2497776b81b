/*
 * Formats a state for logging, putting the items= part on its own line.
 */
package app.channels.ui

class StateLog(val state: ChannelListState) : Function0<Any> {
    override fun invoke(): Any {
        return "onStart: state\n$state".replace(", items=", "\nitems=")
    }
}
