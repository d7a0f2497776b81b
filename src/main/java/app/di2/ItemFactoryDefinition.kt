/*
 * Koin definition that returns a freshly constructed ShortcutFactory, with no scope lookups and no
 * caller parameters.
 */
package app.di2

import app.communication.shortcut.ShortcutFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ItemFactoryDefinition : Function2<Scope, ParametersHolder, ShortcutFactory> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ShortcutFactory {
		return ShortcutFactory()
	}
}
