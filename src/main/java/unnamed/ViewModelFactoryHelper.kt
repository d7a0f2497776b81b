/*
 * Resolves a ViewModel of the given Java class through Koin's resolveViewModel, first rejecting a
 * null viewModelStore with a NullPointerException whose text names message.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder

object ViewModelFactoryHelper {
    fun createViewModel(
        clazz: Class<out ViewModel>,
        viewModelStore: ViewModelStore?,
        message: String,
        store: ViewModelStore,
        extras: CreationExtras,
        qualifier: Qualifier?,
        scope: Scope,
        parameters: (() -> ParametersHolder)?
    ): ViewModel {
        // Koin's resolveViewModel takes a KClass, so the Java class is converted before the null
        // check.
        val kClass = clazz.kotlin
        // A null viewModelStore throws before creation, though the separate store argument is
        // what gets passed on.
        if (viewModelStore == null) throw NullPointerException("$message must not be null")
        // The key argument is null, so Koin uses its default key; extras, qualifier, scope and the
        // optional parameters lambda are forwarded unchanged.
        return resolveViewModel(kClass, store, null, extras, qualifier, scope, parameters)
    }
}
