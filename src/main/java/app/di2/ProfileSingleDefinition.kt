/*
 * Koin definition that constructs a new ProfileStore with no arguments on each call, ignoring both
 * the scope and the parameters.
 */
package app.di2

import app.profile.ProfileStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileSingleDefinition : Function2<Scope, ParametersHolder, ProfileStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileStore = ProfileStore()
}
