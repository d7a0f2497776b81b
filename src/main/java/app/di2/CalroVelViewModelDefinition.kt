/*
 * Koin definition that assembles a CallViewModel from seven dependencies resolved in the scope:
 * three preset use cases, a user observer, a GSM audio mute use case, a user mapper and a
 * SchedulerProvider.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.presets.ui.ListIdUseCase
import app.presets.ui.PresetListUseCase
import app.presets.ui.StatusStreamUseCase
import app.user.mapping.UserMapper
import audio.mute.GsmAudioMuteUseCase
import com.norvivex.flex.features.fdx_call.presentation.view.CallViewModel
import usecase.ObserveUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CalroVelViewModelDefinition : Function2<Scope, ParametersHolder, CallViewModel> {
    /**
     * Nothing is read from the parameters holder, and each dependency is the unqualified binding
     * of its type, so one missing binding fails this factory before the view model is constructed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CallViewModel =
        CallViewModel(
            presetListUseCase = scope.get(PresetListUseCase::class, null, null),
            listIdUseCase = scope.get(ListIdUseCase::class, null, null),
            statusStreamUseCase = scope.get(StatusStreamUseCase::class, null, null),
            observeUserUseCase = scope.get(ObserveUserUseCase::class, null, null),
            gsmAudioMuteUseCase = scope.get(GsmAudioMuteUseCase::class, null, null),
            userMapper = scope.get(UserMapper::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
        )
}
