package app.di2

import app.util.FileSource
import app.diff2.SchedulerProvider
import com.norvivex.flex.app.main.view.UserConfigFileUseCase
import org.koin.android.ext.koin.b
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContextViewDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The untyped lookup comes from the Android extension, which supplies the application
        // context.
        val context = scope.b()
        val schedulerProvider = scope.b<SchedulerProvider>(SchedulerProvider::class)
        val fileSource = scope.b<FileSource>(FileSource::class)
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
