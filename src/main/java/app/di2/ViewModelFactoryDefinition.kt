/*
 * Koin definition that builds MultiSendViewModel2 from the scope's SettingsStore,
 * SchedulerProvider and ConfigObservable, in that constructor order, with no caller parameters.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.messages2.ConfigObservable
import com.norvivex.flex.SettingsStore
import chat.multisend.search.MultiSendViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ViewModelFactoryDefinition : Function2<Scope, ParametersHolder, MultiSendViewModel2> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): MultiSendViewModel2 {
		return MultiSendViewModel2(scope.get<SettingsStore>(), scope.get<SchedulerProvider>(), scope.get<ConfigObservable>())
	}
}
