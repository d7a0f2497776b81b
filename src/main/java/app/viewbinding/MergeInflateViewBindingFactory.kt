/*
 * Inflater for bindings whose inflate takes only an inflater and a parent, as merge-root layouts
 * do; such bindings are always attached, so only attachToParent=true is accepted.
 */
package app.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method

@RestrictTo
internal class MergeInflateViewBindingFactory<VB : ViewBinding>(inflate: Method) : ViewBindingInflater<VB>(inflate) {

    override fun inflate(layoutInflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): VB {
        // A false flag throws IllegalArgumentException before any inflation happens.
        require(attachToParent) {
            "${ViewBindingInflater::class.java.simpleName} supports inflate only with attachToParent=true"
        }
        val binding = inflate.invoke(null, layoutInflater, container)
        @Suppress("UNCHECKED_CAST")
        return binding as VB
    }
}
