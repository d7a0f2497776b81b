/*
 * Supplies the constant log text recorded for page updates.
 */
package chatlist

internal object UpdatePageNameLogger : Function0<Any?> {
    override fun invoke(): String = "updatePage"
}
