/*
 * Supplies the fixed log text for a check event in the synchronised state.
 */
package app.connection2

object StateSynchronisedCheckMessage: Function0<String> {
    override fun invoke(): String = "StateSynchronised EventCheck"
}
