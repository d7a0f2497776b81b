package app.di2

import app.call2.CallControllerBase
import app.call2.CallSubscriptions
import app.diff2.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

object DorreTixFactory : (Scope, ParametersHolder) -> CallSubscriptions
{
    // The controller must be resolved with the "DorreTixBase" qualifier; an unqualified
    // CallControllerBase would not match.
    override operator fun invoke(scope:Scope, it:ParametersHolder) : CallSubscriptions { return CallSubscriptions(scope.get(SchedulerProvider::class, null, null), scope.get(CallControllerBase::class, StringQualifier("DorreTixBase"), null)) }
}
