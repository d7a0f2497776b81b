/*
 * Builds a UserConfigFileUseCase from the Android context plus a FileSource and a
 * SchedulerProvider resolved from the scope.
 */
package app.di2

import app.util.FileSource
import app.diff2.SchedulerProvider
import com.norvivex.flex.app.main.view.UserConfigFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

internal class ContextViewDefinition : (Scope, ParametersHolder) -> UserConfigFileUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): UserConfigFileUseCase {
        // androidContext() requires the Koin application to have been started with an Android
        // context. The constructor takes fileSource before schedulerProvider, the reverse of the
        // order in which they are resolved.
        val context = scope.androidContext()
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class)
        val fileSource = scope.get<FileSource>(FileSource::class)
        return UserConfigFileUseCase(
            context,
            fileSource,
            schedulerProvider
        )
    }

    companion object {
        internal val instance = ContextViewDefinition()
    }
}
