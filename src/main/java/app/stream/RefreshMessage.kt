/*
 * Fixed log text for a player refresh from menu or debug toggle.
 */
package app.stream

object RefreshMessage: () -> String {
    override fun invoke(): String = "onRefresh"
}
