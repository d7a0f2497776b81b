package app.di2

import appcontext.ContextHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * Factory for ContextHolder
 *
 * Gets the Android context through the Koin Android scope extension.
 */
object ContextHolderFactory : Function2<Scope, ParametersHolder, ContextHolder> {

    /**
     * Needs an Android context registered in Koin, or resolution fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContextHolder {
        // b resolves the Android context from a Koin Scope
        val context = scope.androidContext()
        return ContextHolder(context)
    }
}
