/*
 * Koin definition for PttPresenter that needs a PresetShortcut from the caller plus three
 * dependencies from the scope.
 */
package app.di2

import app.alert.AlertService
import app.diff2.SchedulerProvider
import app.ptt5.PttPresenter
import shortcut.PresetShortcut
import app.ui.presets.PresetTitleGenerator
import org.koin.ext.getFullName
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ParameterizedDefinition : Function2<Scope, ParametersHolder, PttPresenter> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): PttPresenter {
		// Looks up the PresetShortcut parameter by type rather than by index. If the caller passed
		// none, it fails with a DefinitionParameterException that names the full type.
		val shortcut = parameters.getOrNull<Any>(PresetShortcut::class)
			?: throw DefinitionParameterException("No value found for type '${PresetShortcut::class.getFullName()}'")
		return PttPresenter(shortcut as PresetShortcut, scope.get<AlertService>(), scope.get<PresetTitleGenerator>(), scope.get<SchedulerProvider>())
	}
}
