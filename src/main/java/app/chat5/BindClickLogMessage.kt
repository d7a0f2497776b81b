/*
 * Supplies the fixed debug text for row clicks as a reusable lambda object.
 */
package app.chat5

object BindClickLogMessage : ()->String {

    override fun invoke() = "bind onClick"
}
