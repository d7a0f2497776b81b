/*
 * Koin definition function that builds a ListeningGroupsConfigMapper around a Gson instance.
 */
package app.di2

import com.google.gson.GsonBuilder
import com.norvivex.flex.mappers.ListeningGroupsConfigMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ListeningGroupsConfigFactory : (Scope, ParametersHolder) -> ListeningGroupsConfigMapper
{
    // Each call makes a new default Gson from GsonBuilder, so none is shared.
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ListeningGroupsConfigMapper { return ListeningGroupsConfigMapper(GsonBuilder().create()) }
}
