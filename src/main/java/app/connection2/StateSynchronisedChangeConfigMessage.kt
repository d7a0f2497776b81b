/*
 * Supplies the fixed log text for a config change in the synchronised state.
 */
package app.connection2

object StateSynchronisedChangeConfigMessage: Function0<String> {
    override fun invoke(): String = "StateSynchronised EventChangeConfig"
}
