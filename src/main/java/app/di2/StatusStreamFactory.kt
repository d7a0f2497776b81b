/*
 * Builds a BestSignalSourceImpl from the scope's ProviderFactory and a mode stream derived from
 * the current user observable.
 */
package app.di2

import app.beacon.provider.BestSignalSourceImpl
import app.beacon.provider.ProviderFactory
import app.provider.UserManager
import com.norvivex.flex.AppSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for BestSignalSourceImpl
 *
 * Maps the current user stream through ModelToStateMapper and drops consecutive duplicates.
 */
object StatusStreamFactory : Function2<Scope, ParametersHolder, BestSignalSourceImpl> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): BestSignalSourceImpl {
        val providerFactory = scope.get<ProviderFactory>(ProviderFactory::class, null, null)
        val userManager = scope.get<UserManager>(UserManager::class, null, null)
        val userObservable = userManager.observeCurrentUser()
        // Each user value is mapped by ModelToStateMapper and cast to AppSettings.BtbtMode, then
        // consecutive equal modes are dropped, so A, A, B, A arrives as A, B, A. A mapped value
        // that is not a BtbtMode ends the stream with a ClassCastException error.
        val statusFlow = userObservable.map(ModelToStateMapper).cast(AppSettings.BtbtMode::class.java)
            .distinctUntilChanged()
        return BestSignalSourceImpl(providerFactory, statusFlow)
    }
}
