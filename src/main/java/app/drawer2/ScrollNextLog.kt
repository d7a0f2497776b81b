/*
 * Builds a log line with selectedPosition plus one, so 4 reports 5.
 */
package app.drawer2

class ScrollNextLog(val adapter: DrawerAdapter) : Function0<Any?>
{
    override fun invoke() = "scrollToNextItem pos=${adapter.selectedPosition + 1}"
}
