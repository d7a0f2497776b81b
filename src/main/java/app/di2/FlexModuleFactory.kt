/*
 * Creates a fresh FlexModule on each call, ignoring both the scope and the supplied parameters.
 */
package app.di2

import com.norvivex.flex.FlexModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FlexModuleFactory : Function2<Scope, ParametersHolder, FlexModule> {
    override fun invoke(scope: Scope, params: ParametersHolder): FlexModule =
        FlexModule()
}
