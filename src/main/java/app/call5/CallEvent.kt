/*
 * Declares a call-event channel that fires CallCommand objects and can be stopped, and nests the
 * command classes it carries. Handlers elsewhere in this package are registered per command class,
 * such as Ringing, IncomingCall and Hangup. Accept, ChannelPrepared and EventStop allow a null
 * session, and code reading them treats null specially.
 */
package app.call5

import app.di.MessageChannel
import app.model2.UserEntry
import app.state.timed.CallCommand
import util.Stoppable

interface CallEvent: MessageChannel, Stoppable {

  fun fire(command: CallCommand)

  /**
   * ## Обёртки для событий автомата
   */

  class Accept(val session: UserEntry?) : CallCommand

  class ChannelPrepared(val session: UserEntry?) : CallCommand

  class Disconnect : CallCommand

  class OutgoingRinging(val session: UserEntry) : CallCommand

  /**
   * IncomingCallHandler passes onComplete unchanged into the ringing state it creates.
   */
  class IncomingCall(
    val session: UserEntry,
    val onComplete: () -> Unit
  ) : CallCommand

  /**
   * The session is the peer whose ring arrived; handlers read it back to answer busy.
   */
  class Ringing(val session: UserEntry) : CallCommand

  class VideoStateChanged(
    val session: UserEntry,
    val enabled: Boolean
  ) : CallCommand

  class AudioStateChanged(
    val session: UserEntry,
    val enabled: Boolean
  ) : CallCommand

  class RestoreCall : CallCommand

  class Hangup(val session: UserEntry) : CallCommand

  class LocalVideoToggled(val enabled: Boolean) : CallCommand

  class RemoteVideoToggled(val enabled: Boolean) : CallCommand

  /**
   * A null session makes StopEventHandler reset and send stop whatever the current or peer user
   * is; enabled defaults to true.
   */
  class EventStop(
    val session: UserEntry?,
    val enabled: Boolean = true
  ) : CallCommand
}
