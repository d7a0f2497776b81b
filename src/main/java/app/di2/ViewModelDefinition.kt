/*
 * Koin definition for PtvMViewModel, where the caller must pass a Boolean as parameter 0. The
 * FeatureController is resolved with FeatureLookup as its parameters and cast to
 * FeatureController<NavScreen>. Because of generic erasure, that cast does not check the type
 * argument at runtime. The remaining six dependencies come straight from the scope.
 */
package app.di2

import app.bringtofront2.MuteController
import app.call6.CallManager2
import app.context.FeatureController
import app.context.NavScreen
import app.diff2.SchedulerProvider
import app.provider.UserManager
import app.ptt4.PttManager
import app.ptt.call.PtvMViewModel
import app.audio2.PhoneControl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ViewModelDefinition : Function2<Scope, ParametersHolder, PtvMViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): PtvMViewModel {
		return PtvMViewModel(
			parameters.elementAt(0, Boolean::class),
			@Suppress("UNCHECKED_CAST")
			(scope.get<FeatureController<*>>(parameters = FeatureLookup) as FeatureController<NavScreen>),
			scope.get<UserManager>(),
			scope.get<PttManager>(),
			scope.get<PhoneControl>(),
			scope.get<CallManager2>(),
			scope.get<SchedulerProvider>(),
			scope.get<MuteController>(),
		)
	}
}
