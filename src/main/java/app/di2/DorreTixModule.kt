package app.di2

import app.call2.CallControllerBase
import callengine.CallInteractor
import callengine.CallSession
import callengine.CallSipHandler
import callengine.CallStateMachine
import callrepositories.CallDataRepository
import callrepositories.CallNotificationRepository
import org.koin.core.qualifier.named
import org.koin.dsl.module
import dorretix.DorreTixManager
import app.ptt.call.PtvMViewModel

val DorreTixModule = module {
    // The PTV and PTV-M modules build the same engine types. Distinct qualifier prefixes keep the
    // two features' definitions apart when both modules are loaded.
    single(named("DorreTixNotificationRepository")) { CallNotificationRepository(get()) }
    factory(named("DorreTixDataRepository")) { CallDataRepository(get()) }
    factory(named("DorreTixStateMachine")) { CallStateMachine(get()) }
    factory(named("DorreTixInteractor")) { CallInteractor(get()) }
    factory { DorreTixManager(get()) }
    // "DorreTixBase" labels three different types, which is allowed because lookup uses type plus
    // qualifier. This interactor is separate from the "DorreTixInteractor" definition.
    factory(named("DorreTixBase")) { CallInteractor(get()) }
    factory(named("DorreTixBase")) { CallSession(get()) }
    factory(named("DorreTixSipHandler")) { CallSipHandler(get()) }
    factory(named("DorreTixBase")) { CallControllerBase(get()) }
    factory { PtvMViewModel(get()) }
}
