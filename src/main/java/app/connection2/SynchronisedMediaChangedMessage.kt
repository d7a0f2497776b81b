/*
 * Returns a fixed log text for a media connection change while synchronised.
 */
package app.connection2

object SynchronisedMediaChangedMessage : Function0<String> {
    override fun invoke(): String = "StateSynchronised EventOnMediaConnectionChanged"
}
