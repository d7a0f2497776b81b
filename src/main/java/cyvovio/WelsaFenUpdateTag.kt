/*
 * Singleton holding the fixed tag that LogLoadErrorLambda passes to handleError.
 */
package cyvovio

import kotlin.jvm.internal.Lambda

internal object WelsaFenUpdateTag : Lambda<String>(0), () -> String {
    override fun invoke() = "subscribeToEvents.getWelsaFenUpdate"
}
