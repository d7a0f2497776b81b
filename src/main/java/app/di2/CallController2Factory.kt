/*
 * Wires a CallController2 from three fixed literals, a call event dispatcher and notification
 * messages looked up by StringKey, and four unnamed bindings. Every dependency is resolved from
 * the scope each time the factory is invoked.
 */
package app.di2

import audio.mute.GsmAudioMuteUseCase
import call.control.ChannelController
import call.control.CallController
import app.call.ActiveCallStream
import app.call2.CallController2
import app.call2.CallEventDispatcher
import app.call6.CallManager2.CallMode
import app.call2.EventNames
import keys.StringKey
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Fixed to PTV mode with the "ptv call #" label and false flag; these lookups use StringKey, not
 * named().
 */
object CallController2Factory : Function2<Scope, ParametersHolder, CallController2> {
  /**
   * Each StringKey lookup matches only a binding registered under that exact key string; a
   * mismatch makes the lookup throw when this factory runs.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): CallController2 = CallController2(
      CallMode.PTV,
      "ptv call #",
      false,
      scope.get<CallEventDispatcher>(
          StringKey("EllaVelStateMachine"),
      ),
      scope.get<ActiveCallStream>(),
      scope.get<EventNames>(
          StringKey("EllaVelNotificationMessages"),
      ),
      scope.get<CallController>(),
      scope.get<ChannelController>(),
      scope.get<GsmAudioMuteUseCase>(),
  )
}
