/*
 * Looks up the PhoneControl module from AppComponentHolder on each invoke and returns it.
 */
package app.calls

import app.audio2.PhoneControl
import app.di.AppComponentHolder
import kotlin.jvm.internal.Lambda

internal object ResolveCallServiceLambda :
    Lambda<PhoneControl>(0),
    () -> PhoneControl {
    override fun invoke(): PhoneControl {
        return AppComponentHolder.getModule(PhoneControl::class.java)
    }
}
