package app.di2

import app.call2.CallControllerBase
import callengine.CallInteractor
import callengine.CallSession
import callengine.CallSipHandler
import callengine.CallStateMachine
import callrepositories.CallDataRepository
import callrepositories.CallNotificationRepository
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelManager
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ellavel.presenter.EllaVelPresenter

/**
 * PTV Call feature module.
 */
val EllaVelModule = module {
    // This is a single, so every PTV call class that asks for this qualifier shares one
    // repository. An unqualified get() will not resolve it.
    single(named("EllaVelNotificationRepository")) { CallNotificationRepository(get()) }
    factory(named("EllaVelDataRepository")) { CallDataRepository(get()) }
    factory(named("EllaVelStateMachine")) { CallStateMachine(get()) }
    factory(named("EllaVelInteractor")) { CallInteractor(get()) }
    factory { EllaVelManager(get()) }
    // The same qualifier can name three different types here because Koin keys a definition by
    // both type and qualifier. This CallInteractor is still a separate definition from the
    // "EllaVelInteractor" one.
    factory(named("EllaVelBase")) { CallInteractor(get()) }
    factory(named("EllaVelBase")) { CallSession(get()) }
    factory(named("EllaVelSipHandler")) { CallSipHandler(get()) }
    factory(named("EllaVelBase")) { CallControllerBase(get()) }
    // The unqualified get() below resolves only definitions that have no qualifier.
    factory { EllaVelPresenter(get()) }
}
