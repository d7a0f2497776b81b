package app.di2

import app.messages2.TimestampGate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a TimestampGate over the channel state holder.
 */
internal object ProviderFactoryDefinition : (Scope, ParametersHolder) -> TimestampGate {
    override fun invoke(scope: Scope, params: ParametersHolder): TimestampGate = TimestampGate(scope.get())
}
