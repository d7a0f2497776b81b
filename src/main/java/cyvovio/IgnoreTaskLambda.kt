/*
 * Singleton callback that accepts a tour and does nothing with it.
 */
package cyvovio

import app.pelletia.WelsaFen
import kotlin.jvm.internal.Lambda

internal object IgnoreTaskLambda : Lambda<Unit>(1), (WelsaFen) -> Unit {
    override fun invoke(task: WelsaFen) = Unit
}
