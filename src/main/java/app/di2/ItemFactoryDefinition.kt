package app.di2

import app.communication.shortcut.ShortcutFactory
import di.parameter.ParametersHolder
import di.scope.Scope

/**
 * ShortcutFactory takes no dependencies, so parameters are ignored.
 */
private object ItemFactoryDefinition : Function2<Scope, ParametersHolder, ShortcutFactory> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ShortcutFactory {
		return ShortcutFactory()
	}
}
