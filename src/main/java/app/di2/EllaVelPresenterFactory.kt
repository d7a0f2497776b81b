/*
 * Builds EllaVelPresenter from seven dependencies in the scope: the scheduler, a feature
 * controller, the connection API, the user manager, the PTT manager, the phone control and the
 * call manager. Only the feature controller lookup supplies definition parameters, and the
 * incoming parameters are never forwarded.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.audio2.PhoneControl
import app.call6.CallManager2
import app.context.FeatureController
import app.provider.UserManager
import app.ptt4.PttManager
import connection.ConnectionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ellavel.presenter.EllaVelPresenter

/**
 * Uses the fully qualified FeatureController type with EllaVelFeatureControllerParameters to get
 * the PTV-specific controller.
 */
object EllaVelPresenterFactory : Function2<Scope, ParametersHolder, EllaVelPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): EllaVelPresenter {
        // EllaVelFeatureControllerParameters fills the parameters slot, not the qualifier slot, so
        // it goes to the FeatureController definition as its input.
        return EllaVelPresenter(scope.get(SchedulerProvider::class, null, null), scope.get(app.context.FeatureController::class, null, EllaVelFeatureControllerParameters), scope.get(ConnectionApi::class, null, null), scope.get(UserManager::class, null, null), scope.get(PttManager::class, null, null), scope.get(PhoneControl::class, null, null), scope.get(CallManager2::class, null, null))
    }
}
