/*
 * Builds a log line from the adapter's selectedPosition, read only when invoked.
 */
package app.drawer2

class SelectCurrentItemLog(private val adapter: DrawerAdapter) : () -> String {

    override fun invoke() = StringBuilder()
        .append("selectCurrentItem pos=")
        .append(adapter.selectedPosition)
        .toString()
}
