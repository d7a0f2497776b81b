/*
 * Singleton supplier of a fixed log tag, built without any captured state.
 */
package cyvovio

import kotlin.jvm.internal.Lambda

internal object LoadListeningPointsTag : Lambda<String>(0), () -> String {
    override fun invoke() = "loadListeningPoints"
}
