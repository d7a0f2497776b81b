/*
 * Koin definition that builds a HandlerBinding, passing the scope's PttFeatures binding as its
 * handler and its SchedulerProvider binding as its callback.
 */
package app.di2

import app.device.HandlerBinding
import app.diagnostics.PttFeatures
import app.diff2.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HandlerBindingDefinition : Function2<Scope, ParametersHolder, HandlerBinding> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HandlerBinding =
        HandlerBinding(
            handler = scope.get(PttFeatures::class, null, null),
            callback = scope.get(SchedulerProvider::class, null, null),
        )
}
