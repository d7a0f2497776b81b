/*
 * Builds a ReportNameUseCase from three unqualified scope lookups, SchedulerProvider,
 * ImageFileController and CallController, in the constructor's argument order; if any of them has
 * no binding, Koin's get fails when this definition runs.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.files.ImageFileController
import app.messages2.ReportNameUseCase
import call.control.CallController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentViewModelFactory : Function2<Scope, ParametersHolder, ReportNameUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): ReportNameUseCase =
        ReportNameUseCase(
            scope.get(SchedulerProvider::class, null, null),
            scope.get(ImageFileController::class, null, null),
            scope.get(CallController::class, null, null)
        )
}
