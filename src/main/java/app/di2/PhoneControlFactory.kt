/*
 * Hands Koin the PhoneControl module from AppComponentHolder.getModule instead of resolving it
 * from the scope, and ignores the scope and parameters arguments.
 */
package app.di2

import app.di.AppComponentHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.audio2.PhoneControl

/**
 * Factory for PhoneControl
 *
 * Returns AppComponentHolder.getModule(PhoneControl.class)
 */
object PhoneControlFactory : Function2<Scope, ParametersHolder, PhoneControl> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneControl {
        return AppComponentHolder.getModule(PhoneControl::class.java)
    }
}
