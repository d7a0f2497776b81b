package app.di2

import app.bringtofront.PttReceiverViewModel
import org.koin.android.ext.koin.a
import ps.ParametersHolder
import ss.Scope

internal object PttReceiverViewModelDefinition : Function2<Scope, ParametersHolder, PttReceiverViewModel> {
    /**
     * The only argument is the context obtained through scope.a().
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PttReceiverViewModel =
        PttReceiverViewModel(scope.a())
}
