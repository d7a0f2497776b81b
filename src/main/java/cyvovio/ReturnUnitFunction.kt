package cyvovio

import kotlin.jvm.internal.Lambda

/**
 * Singleton no-argument callback that does nothing and returns Unit.
 */
internal object ReturnUnitFunction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        Unit
    }
}
