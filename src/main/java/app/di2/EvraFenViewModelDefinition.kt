/*
 * Koin definition for EvraFenViewModel that combines a caller-supplied CallType, four scope
 * bindings and two FeatureHelper2 instances created here for UserListFeature and
 * UserProfileFeature.
 */
package app.di2

import app.channel.DownloadTask
import app.evrafen.EvraFenViewModel
import app.context.CallType
import app.context.FeatureHelper2
import app.diff2.SchedulerProvider
import app.profile.UserProfileFeature
import app.userlist.UserListFeature
import app.util.StringResolver
import app.workgroups.WorkgroupsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EvraFenViewModelDefinition : Function2<Scope, ParametersHolder, EvraFenViewModel> {
    /**
     * Callers must pass the CallType as parameter 0, or Koin fails the resolution; the two
     * FeatureHelper2 objects are constructed directly on each invocation rather than resolved from
     * the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EvraFenViewModel =
        EvraFenViewModel(
            selectionType = parameters.get<CallType>(0),
            downloadTask = scope.get(DownloadTask::class, null, null),
            callGroupRepo = scope.get(WorkgroupsUseCase::class, null, null),
            userListSource = FeatureHelper2(UserListFeature::class.java),
            roleSource = FeatureHelper2(UserProfileFeature::class.java),
            resourceProvider = scope.get(StringResolver::class, null, null),
            settings = scope.get(SchedulerProvider::class, null, null),
        )
}
