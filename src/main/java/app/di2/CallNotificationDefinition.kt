package app.di2

import app.call2.EventNames
import call.control.CallSignalerImpl
import keys.StringKey
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The event names must be the set registered under the "DorreTixNotificationMessages" key.
 */
internal class CallNotificationDefinition : Function2<Scope, ParametersHolder, CallSignalerImpl> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): CallSignalerImpl {
		return CallSignalerImpl(scope.get<EventNames>(qualifier = StringKey("DorreTixNotificationMessages")))
	}
}
