/*
 * Builds the bind log line only when invoked, with the position, the published selection and the
 * selected position.
 */
package app.drawer2

class BindViewHolderLog(val position: Int, val adapter: DrawerAdapter) : Function0<Any?>
{
    override fun invoke() = "onBindViewHolder pos=$position rxSelPos=${adapter.selectionSubject.value} selectedItem=${adapter.selectedPosition} "
}
