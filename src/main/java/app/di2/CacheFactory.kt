/*
 * Koin definition function that builds a LoadPageByIdUseCase from the scope's scheduler provider,
 * call controller and chat data repository.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.messages2.LoadPageByIdUseCase
import call.control.CallController
import app.chat6.ChatDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CacheFactory : (Scope, ParametersHolder) -> LoadPageByIdUseCase
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : LoadPageByIdUseCase
    {
        // Arguments resolve left to right, so any missing unqualified definition fails before
        // construction.
        return LoadPageByIdUseCase(scope.get(SchedulerProvider::class, null, null), scope.get(CallController::class, null, null), scope.get(ChatDataRepository::class, null, null))
    }
}
