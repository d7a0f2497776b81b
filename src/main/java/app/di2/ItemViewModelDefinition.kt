/*
 * Koin definition for UserFilterViewModel that reads two call parameters and takes five more
 * dependencies from the scope.
 */
package app.di2

import app.alert.CommunicationPresetType
import app.emergency.userfilter.UserFilterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ItemViewModelDefinition :
    Function2<Scope, ParametersHolder, UserFilterViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): UserFilterViewModel {
        val presetType = parameters.elementAt<CommunicationPresetType>(0, CommunicationPresetType::class)
        val maxUsers = parameters.elementAt<Int>(1, Int::class)
        // Index 0 must hold the CommunicationPresetType and index 1 the Int; a null from either
        // lookup fails at !!.
        return UserFilterViewModel(presetType!!, maxUsers!!, scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}
