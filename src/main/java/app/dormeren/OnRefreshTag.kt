/*
 * Supplies the constant tag string "onRefresh" each time it is invoked.
 */
package app.dormeren

object OnRefreshTag : Function0<String> {
    override fun invoke(): String {
        return "onRefresh"
    }
}
