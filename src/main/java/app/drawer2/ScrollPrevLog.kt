/*
 * Builds a log line with selectedPosition minus one, so 0 reports -1.
 */
package app.drawer2

class ScrollPrevLog(val adapter: DrawerAdapter) : Function0<Any?>
{
    override fun invoke() = "scrollToPrevItem pos=${adapter.selectedPosition - 1}"
}
