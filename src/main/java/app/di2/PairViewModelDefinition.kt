/*
 * Koin view-model definition that builds an UpdateViewModel from caller-supplied parameters, the
 * application and a scope-resolved repository.
 */
package app.di2

import app.update.UpdateViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PairViewModelDefinition: Function2<Scope, ParametersHolder, UpdateViewModel>
        = {
        scope: Scope, params: ParametersHolder ->
        val (isFeatureSpecificLicensed: Boolean, server: Pair<Boolean, String>) = params
        UpdateViewModel(
               application = scope.androidApplication(),
               forceDownloadByVersionName = server,
               repository = scope.get(),
        )
}
