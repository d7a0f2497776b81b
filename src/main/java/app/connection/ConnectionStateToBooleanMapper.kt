/*
 * Treats zero as disconnected; any other value, e.g. 3 or -1, yields true.
 */
package app.connection

internal object ConnectionStateToBooleanMapper : kotlin.jvm.functions.Function1<Int, Boolean> {
    override fun invoke(connectionState: Int): Boolean {
        return connectionState != 0
    }
}
