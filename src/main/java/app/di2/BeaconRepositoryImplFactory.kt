/*
 * Builds a BeaconRepositoryImpl from the scope's BeaconRepository and BestSignalSource, and
 * ignores the passed parameters.
 */
package app.di2

import app.beacon.provider.BestSignalSource
import app.beacon2.BeaconRepositoryImpl
import app.beacon3.BeaconRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for BeaconRepositoryImpl
 *
 * Gets: BeaconRepository, BestSignalSource.
 */
object BeaconRepositoryImplFactory : Function2<Scope, ParametersHolder, BeaconRepositoryImpl> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): BeaconRepositoryImpl {
        val beaconRepository = scope.get<BeaconRepository>(
            BeaconRepository::class, null, null)

        val statusStream = scope.get<BestSignalSource>(BestSignalSource::class, null, null)

        // Both lookups throw if the scope has no unqualified binding for that type, so the factory
        // fails before it constructs anything.
        return BeaconRepositoryImpl(beaconRepository, statusStream)
    }
}
