package cyvovio

import kotlin.jvm.internal.Lambda

/**
 * Public singleton no-argument callback with the same no-op behaviour as ReturnUnitFunction.
 */
object ReturnUnitLambda : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        Unit
    }
}
