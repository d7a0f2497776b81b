/*
 * Koin definition that constructs a new ShortcutMapper with no arguments on each call, without
 * using the scope.
 */
package app.di2

import app.shortcut.ShortcutMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PresetFactoryDefinition : Function2<Scope, ParametersHolder, ShortcutMapper> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ShortcutMapper = ShortcutMapper()
}
