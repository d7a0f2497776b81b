/*
 * Koin definition function that builds a ListeningGroupsRepository from the scope's UserManager
 * and ListeningGroupsConfigMapper.
 */
package app.di2

import app.provider.UserManager
import com.norvivex.flex.mappers.ListeningGroupsConfigMapper
import listening.groups.ListeningGroupsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CacheFactory2 : (Scope, ParametersHolder) -> ListeningGroupsRepository
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : ListeningGroupsRepository
    {
        // The mapper is resolved like any other dependency, so it needs its own registered
        // definition.
        return ListeningGroupsRepository(scope.get(UserManager::class, null, null), scope.get(ListeningGroupsConfigMapper::class, null, null))
    }
}
