/*
 * Builds a BeaconImporter for Koin from the context, beacon repository and scheduler provider. It
 * also receives the current-user observation mapped through BaseLoginFragment.getHeaderOrDefault,
 * so each user update is transformed before the importer sees it.
 */
package app.di2

import app.beacon.importer.BeaconImporter
import app.beacon2.BeaconRepository
import app.provider.UserManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageRepositoryDefinition :
    Function2<Scope, ParametersHolder, BeaconImporter> by({ scope, _ ->
        BeaconImporter(
            context = scope.androidContext(),
            store = scope.get<BeaconRepository>(),
            userWithUpdatesFlowable = scope.get<UserManager>()
                .observeCurrentUser()
                .map(BaseLoginFragment::getHeaderOrDefault),
            schedulerProvider = scope.get(),
        )
    })
