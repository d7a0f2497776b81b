/*
 * Inflater for bindings whose static inflate takes a parent and an attach flag; it invokes that
 * method reflectively with a null receiver, passes all three arguments through, and casts the
 * result.
 */
package app.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method

@RestrictTo
internal class FullInflateViewBindingFactory<VB : ViewBinding>(inflate: Method) : ViewBindingInflater<VB>(inflate) {

    override fun inflate(layoutInflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): VB {
        val binding = inflate.invoke(null, layoutInflater, container, attachToParent)
        @Suppress("UNCHECKED_CAST")
        return binding as VB
    }
}
