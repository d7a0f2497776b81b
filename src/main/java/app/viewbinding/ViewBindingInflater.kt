/*
 * Sealed base holding a binding class's reflected static inflate method; the two subclasses differ
 * in which overload they invoke and how.
 */
package app.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method

@RestrictTo
internal sealed class ViewBindingInflater<VB : ViewBinding>(protected val inflate: Method) {

    abstract fun inflate(layoutInflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): VB
}
