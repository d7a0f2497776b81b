/*
 * Koin definition that builds a MessageUiModelMapper from the Android context alone. Resolution
 * throws if Koin was started without an Android context set.
 */
package app.di2

import app.messagelist.MessageUiModelMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DatabaseSingle : (Scope, ParametersHolder) -> MessageUiModelMapper {
    override fun invoke(scope: Scope, params: ParametersHolder): MessageUiModelMapper {
        return MessageUiModelMapper(
            scope.androidContext()
        )
    }
}
