/*
 * Supplies the constant tag string "syncPoint" each time it is invoked.
 */
package app.dormeren

object SyncPointTag : Function0<String> {
    override fun invoke(): String {
        return "syncPoint"
    }
}
