/*
 * Resolves and caches an inflater over each binding class's static inflate method. The
 * three-argument overload is tried first, and the two-argument merge form is used only when it is
 * absent. The reflective lookup happens once per class, and later calls reuse the cached inflater.
 */
package app.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.viewbinding.ViewBinding
import java.util.LinkedHashMap

internal object ViewBindingRegistry {

    private val cache = LinkedHashMap<Class<*>, ViewBindingInflater<*>>()

    @RestrictTo
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> inflaterFor(viewBindingClass: Class<T>): ViewBindingInflater<T> {
        return cache.getOrPut(viewBindingClass) {
            try {
                val inflate = viewBindingClass.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
                FullInflateViewBindingFactory<T>(inflate)
            } catch (_: NoSuchMethodException) {
                val inflate = viewBindingClass.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java
                )
                MergeInflateViewBindingFactory<T>(inflate)
            }
        } as ViewBindingInflater<T>
    }
}
