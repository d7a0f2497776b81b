/*
 * Exposes TtsControl to Koin by fetching it from the global component holder.
 */
package app.di2

import app.di.AppComponentHolder
import clients.TtsControl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scope and params are unused; the instance comes entirely from AppComponentHolder.
 */
val UoProviderDefinition: Function2<Scope, ParametersHolder, TtsControl>
        = {
        scope: Scope, params: ParametersHolder -> AppComponentHolder.getModule(TtsControl::class.java)
}
