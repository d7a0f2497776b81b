/*
 * Supplies a new Placeholder with no dependencies or parameters. The companion instance is the
 * stateless lambda a module can register.
 */
package app.di2

import com.norvivex.flex.app.main.view.Placeholder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MainViewDefinition : (Scope, ParametersHolder) -> Placeholder {
    override fun invoke(scope: Scope, params: ParametersHolder): Placeholder {
        return Placeholder()
    }

    companion object {
        internal val instance = MainViewDefinition()
    }
}
