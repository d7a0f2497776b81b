package app.di2

import com.norvivex.flex.FlexModule
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a FlexModule with no dependencies; the parameters holder is ignored.
 */
object FlexModuleFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any =
        FlexModule()
}
