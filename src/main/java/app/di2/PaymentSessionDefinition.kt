package app.di2

import app.diff2.SchedulerProvider
import app.messages2.LoadExpiredPage
import call.control.CallController
import app.chat6.ChatDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the scheduler, call controller and chat repository in the order the constructor
 * expects.
 */
internal class PaymentSessionDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return LoadExpiredPage(
            scope.b<SchedulerProvider>(SchedulerProvider::class),
            scope.b<CallController>(CallController::class),
            scope.b<ChatDataRepository>(ChatDataRepository::class)
        )
    }

    companion object {
        internal val instance = PaymentSessionDefinition()
    }
}
