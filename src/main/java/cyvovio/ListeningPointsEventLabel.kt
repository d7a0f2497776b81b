/*
 * Provides the fixed log label for listening-points event subscription errors.
 */
package cyvovio

internal object ListeningPointsEventLabel : Function0<String> {
    override fun invoke(): String = "subscribeToEvents.getListeningPointsEvents"
}
