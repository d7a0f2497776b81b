/*
 * Builds a CallController2 in FDX call mode from fixed constructor values and services resolved
 * from the scope; two of those services are picked by string qualifiers. Unlike most sibling
 * definitions, no shared companion instance is declared here.
 */
package app.di2

import app.call.ActiveCallStream
import app.call2.CallEventDispatcher
import app.call2.CallController2
import app.call6.CallManager2.CallMode
import app.call2.EventNames
import audio.mute.GsmAudioMuteUseCase
import call.control.CallController
import call.control.ChannelController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal class CalroVelStateMachineDefinition : (Scope, ParametersHolder) -> CallController2 {
    override fun invoke(scope: Scope, params: ParametersHolder): CallController2 {
        // The qualifier names must match the names under which CallEventDispatcher and EventNames
        // were registered, or resolution fails. The three leading values are passed through
        // unchanged.
        return CallController2(
            CallMode.FDX,
            "fdx call #",
            true,
            scope.get<CallEventDispatcher>(CallEventDispatcher::class, StringQualifier("CalroVelStateMachine")),
            scope.get<ActiveCallStream>(ActiveCallStream::class),
            scope.get<EventNames>(EventNames::class, StringQualifier("CalroVelNotificationMessages")),
            scope.get<CallController>(CallController::class),
            scope.get<ChannelController>(ChannelController::class),
            scope.get<GsmAudioMuteUseCase>(GsmAudioMuteUseCase::class)
        )
    }
}
