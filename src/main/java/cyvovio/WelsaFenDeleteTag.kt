/*
 * Singleton holding the fixed tag that LogWelsaFenDeleteError passes to handleError.
 */
package cyvovio

import kotlin.jvm.internal.Lambda

internal object WelsaFenDeleteTag : Lambda<String>(0), () -> String {
    override fun invoke() = "subscribeToEvents.getWelsaFenDelete"
}
