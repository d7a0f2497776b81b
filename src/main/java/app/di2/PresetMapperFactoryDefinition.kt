/*
 * Koin definition building CommunicationPresetShortcutMapper with a Gson made here from a default
 * GsonBuilder, so it uses neither a Gson registered in the scope nor that Gson's settings.
 */
package app.di2

import com.norvivex.flex.features.communication_preset_shortcut.data.CommunicationPresetShortcutMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.google.gson.GsonBuilder

object PresetMapperFactoryDefinition : Function2<Scope, ParametersHolder, CommunicationPresetShortcutMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommunicationPresetShortcutMapper = CommunicationPresetShortcutMapper(GsonBuilder().create())
}
