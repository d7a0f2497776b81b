/*
 * Builds, only when invoked, a log line with the adapter's selected position.
 */
package app.drawer2

class ScrollSelectedLog(val adapter: DrawerAdapter) : Function0<Any?>
{
    override fun invoke() = "scrollToSelectedItem pos=${adapter.selectedPosition}"
}
