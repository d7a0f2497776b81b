package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

object ViewModelFactoryHelper {
    fun createViewModel(
        clazz: Class<*>,
        viewModelStore: ViewModelStore?,
        message: String,
        factory: ViewModelStore,
        extras: CreationExtras,
        key: qs.a_2,
        onClear: ss.a_2,
        body: () -> Any?
    ): ViewModel {
        // Converted to a Kotlin class because the creation call takes a KClass.
        val kClass = clazz.kotlin
        // A null store throws before creation, though the separate factory store is what gets
        // passed on.
        if (viewModelStore == null) throw NullPointerException("$message must not be null")
        return hs.a_2.a(kClass, factory, extras, key, onClear, body)
    }
}
