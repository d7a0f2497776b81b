/*
 * Koin definition creating an ImageFileStore from the Koin-registered Android context alone,
 * without reading call parameters.
 */
package app.di2

import app.files.ImageFileStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextServiceDefinition :
    Function2<Scope, ParametersHolder, ImageFileStore> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ImageFileStore {
        return ImageFileStore(scope.androidContext())
    }
}
