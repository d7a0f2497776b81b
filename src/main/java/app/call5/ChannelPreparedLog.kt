/*
 * Supplies the ChannelPrepared log text; the flag is true when the session, or the held user if
 * the session is null, equals the held user.
 */
package app.call5

internal class ChannelPreparedLog(private val event: CallEvent.ChannelPrepared, private val stateHolder: VideoCallController.OutgoingCallState) : () -> Any? {
   override fun invoke(): Any? = "OR EventChannelPrepared " + ((event.session ?: stateHolder.user) == stateHolder.user)
}
