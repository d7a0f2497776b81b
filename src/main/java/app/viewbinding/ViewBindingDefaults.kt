/*
 * Holds a shared callback that ignores the binding it receives.
 */
package app.viewbinding

import androidx.annotation.RestrictTo
import androidx.viewbinding.ViewBinding

@RestrictTo
internal object ViewBindingDefaults {

    val NO_OP_CALLBACK: (ViewBinding) -> Unit = {}
}
