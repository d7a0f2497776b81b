/*
 * Koin definition that makes a DownloadDirProvider from the Android context stored in Koin; it
 * takes no other dependencies.
 */
package app.di2

import app.util.DownloadDirProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextProviderDefinition :
    Function2<Scope, ParametersHolder, DownloadDirProvider> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DownloadDirProvider {
        return DownloadDirProvider(scope.androidContext())
    }
}
